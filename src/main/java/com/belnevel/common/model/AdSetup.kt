/*
 * Mutable holder for one optional native ad, null until a load assigns it.
 */
package com.belnevel.common.model

import com.google.android.gms.ads.nativead.NativeAd

data class AdSetup(
    var nativeAd: NativeAd? = null
)
