package utils

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.IOException

class AudioRecorder(var context: Context?) {
    var recorder: MediaRecorder? = null

    fun releaseRecorder() {
        recorder?.run {
            reset()
            release()
        }
        recorder = null
    }

    fun stopRecording() {
        recorder?.run {
            // stop() finalizes the file. It throws when no audio was received (stopped right after
            // start, or start failed); the recorder is released either way.
            try {
                stop()
            } catch (e: RuntimeException) {
            }
            releaseRecorder()
        }
    }
    /** Returns whether the recording started. */
    fun startRecording(filePath: String): Boolean {
        // The Context constructor exists from API 31, and context must be non-null there.
        recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context!!)
        } else {
            MediaRecorder()
        }

        // MediaRecorder requires the source before the output format, and the format before the
        // encoder and file. Any other order throws IllegalStateException.
        recorder?.run {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(16000)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(filePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // A failure to prepare or start (start throws RuntimeException, e.g. when the
            // microphone is busy) releases the recorder and returns false.
            try {
                prepare()
                start()
            } catch (io: IOException) {
                releaseRecorder()
                return false
            } catch (e: RuntimeException) {
                releaseRecorder()
                return false
            }
        }
        return true
    }
}
