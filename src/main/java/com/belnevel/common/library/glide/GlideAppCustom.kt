/*
 * Registers the app's Glide module, whose default request options ask every image load that
 * doesn't override them to prefer RGB_565 bitmaps.
 */
package com.belnevel.common.library.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class GlideAppCustom : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory; it is only a
        // preference.
        val requestOptions: RequestOptions =
            RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(requestOptions)
    }
}
