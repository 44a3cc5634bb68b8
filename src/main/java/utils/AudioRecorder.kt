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
    fun startRecording(filePath: String) {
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

            // A failure to prepare or start is swallowed, leaving recorder set but not recording.
            try {
                prepare()
                start()
            } catch (io: IOException) {
            } catch (ile: IllegalStateException) {
            }
        }
    }
}
