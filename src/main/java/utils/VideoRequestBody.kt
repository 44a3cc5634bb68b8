package utils

import java.io.File
import java.io.FileInputStream
import iq.g_2
import uo.a_2
import vp.c0_2
import vp.v_2

class VideoRequestBody(val mFile: File) : c0_2() {
    val progress = a_2<Int>()
    val mediaType = "video/*"

    override fun b(): v_2? {
        return v_2.d.b(mediaType)
    }

    override fun c(sink: g_2) {
        val inputStream = FileInputStream(mFile)
        // Reads 10 KiB at a time; the percentage is uploaded*100/fileLength truncated, so 15,360
        // of 40,960 bytes gives 37.
        val buff = ByteArray(1024 * 10)
        var read: Int
        var uploaded: Long = 0
        val fileLength = mFile.length()

        try {
            while (inputStream.read(buff).also { read = it } != -1) {
                uploaded += read
                sink.write(buff, 0, read)

                progress.a(((uploaded.toDouble() / fileLength) * 100).toInt())
            }
        } catch (e: Exception) {
            // The error goes to progress before rethrowing, so observers learn of it even if the
            // caller swallows it.
            e.printStackTrace()
            progress.e(e)
            throw e
        } finally {
            // The stream is closed even when writing fails. The error goes to progress and is
            // then rethrown.
            inputStream.close()
        }
    }
}
