package utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore

/**
 * Finds the file path behind a uri: a file uri gives its path, a content uri the DATA column of
 * the media store; null when neither is known.
 */
class UriPathResolver(private val contentResolver: ContentResolver) {
    fun getPath(uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) return uri.path
        return try {
            contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
