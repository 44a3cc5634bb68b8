package com.belnevel.common.model

import ads.NativeAd

/**
 * The ad defaults to null until one is assigned. Unlike the other models, this is not
 * Serializable.
 */
data class AdSetup(
    var nativeAd: NativeAd? = null
)
