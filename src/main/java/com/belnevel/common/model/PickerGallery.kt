/*
 * Plain holder pairing an id with an image Uri and optional Bitmap.
 */
package com.belnevel.common.model

import android.graphics.Bitmap
import android.net.Uri

data class PickerGallery(
    var id: String? = null,
    var url: Uri? = null,
    var urlBitmap: Bitmap? = null
)
