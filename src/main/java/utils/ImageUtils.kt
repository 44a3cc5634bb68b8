/*
 * Turns images into Base64 JPEG text, rotating the pixels upright from the EXIF orientation tag
 * first. readBase64 decodes a file path directly, while readImageAsBase64 loads through the
 * ContentResolver. Both then take the angle from getExifRotation, call rotateBitmap when it is not
 * zero, and finish with encodeBase64. getOutputPath chooses the folder for new media, and
 * deleteFile removes a file.
 */
package utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import androidx.exifinterface.media.ExifInterface as a_2

class ImageUtils(val resolver: ContentResolver) {

    /**
     * Decodes the file at uri.path; any exception while rotating or encoding is printed and gives
     * null.
     */
    fun readBase64(uri: Uri): String? {
        var bitmap = BitmapFactory.decodeFile(uri.path)
        try {
            val orientation = uri.path?.let { getExifRotation(it) }
            if (orientation == null || orientation != 0) {
                bitmap = bitmap?.let { orientation?.let { it1 -> rotateBitmap(it, it1) } }!!
            }
            return encodeBase64(this, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * preRotate on a fresh matrix is a plain rotation by angle degrees; createBitmap applies it to
     * the whole source with filtering, so 90 or 270 swaps width and height.
     */
    fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.preRotate(angle.toFloat())
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * Maps the orientation tag to 90, 180 or 270 for the three rotate values; normal, missing,
     * mirrored or unknown tags give 0, as does an unreadable file.
     */
    fun getExifRotation(path: String): Int {
        val exifReader: a_2
        var rotationDegrees = 0
        val exifRotation: Int
        try {
            exifReader = a_2(path)
            exifRotation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
            return 0
        }
        when (exifRotation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationDegrees = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationDegrees = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationDegrees = 270
        }
        return rotationDegrees
    }

    companion object {
        /** The app's own folder for the media a screen takes: the media directory, else files. */
        @JvmStatic
        fun getOutputPath(context: android.content.Context): java.io.File {
            // Uses a subfolder named after the app_name string inside the first external media
            // directory, creating it if missing.
            val directory = context.externalMediaDirs.firstOrNull()?.let {
                java.io.File(it, context.getString(com.belnevel.R.string.app_name)).also { dir -> dir.mkdirs() }
            }
            // There may be no media directory or mkdirs may fail, so the existence check falls
            // back to internal filesDir.
            return if (directory != null && directory.exists()) directory else context.filesDir
        }

        /**
         * Returns false when the file is absent or can't be deleted.
         */
        @JvmStatic
        fun deleteFile(path: String): Boolean = java.io.File(path).delete()

        /**
         * Loads through the resolver, so content Uris work; only IOException is caught, and a null
         * bitmap gives null.
         */
        @JvmStatic
        fun readImageAsBase64(imageUtils: ImageUtils, uri: Uri): String? {
            var result: String? = null
            try {
                // MediaStore.getBitmap is used below API 28 and ImageDecoder from 28 on.
                var bitmap: Bitmap?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    bitmap = MediaStore.Images.Media.getBitmap(imageUtils.resolver, uri)
                } else {
                    val source = ImageDecoder.createSource(imageUtils.resolver, uri)
                    bitmap = ImageDecoder.decodeBitmap(source)
                }
                if (bitmap != null) {
                    // The angle is read from the file at uri.path; a nonzero angle rotates, and
                    // zero keeps the decoded bitmap.
                    val orientation = uri.path?.let { imageUtils.getExifRotation(it) }
                    if (orientation == null || orientation != 0) {
                        bitmap = orientation?.let { imageUtils.rotateBitmap(bitmap!!, it) }
                    }
                    if (bitmap != null) {
                        result = encodeBase64(
                            imageUtils,
                            bitmap
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun encodeBase64(imageUtils: ImageUtils, bitmap: Bitmap): String {
            val out = ByteArrayOutputStream()
            // JPEG quality 50 trades detail for size; Base64.DEFAULT wraps lines, so the string
            // contains newlines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
        }

    }

}
