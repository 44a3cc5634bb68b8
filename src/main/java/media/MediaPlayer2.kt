/*
 * Abstracts a media player behind one contract: callers set a data source and a surface, prepare
 * synchronously or asynchronously, then drive playback with start, pause, stop, reset and release.
 * Outcomes come back through the four nested single-method listener interfaces.
 */
package media

import ads.core.Dimensions
import android.view.Surface
import java.io.IOException

interface MediaPlayer2 {
    fun setLooping(looping: Boolean)
    /**
     * Declared to throw Exception, so Java callers must handle it; Kotlin callers are not forced
     * to.
     */
    @Throws(Exception::class)
    fun getDataSource(): Dimensions?
    fun getDataSourceUri(): String?
    fun getPosition()
    fun setSurface(surface: Surface?)
    @Throws(Exception::class)
    fun prepare()
    @Throws(IOException::class)
    fun setDataSource(dataSource: String)
    /**
     * Unlike prepare, this declares no exception; readiness and failure come through the prepared
     * and error listeners.
     */
    fun prepareAsync()
    fun setOnPreparedListener(listener: OnPreparedListener?)
    fun setOnErrorListener(listener: OnErrorListener?)
    fun setOnBufferingListener(listener: OnBufferingListener?)
    fun setOnCompletionListener(listener: OnCompleteListener?)
    fun start()
    fun pause()
    fun stop()
    fun reset()
    fun release()

    interface OnPreparedListener {
        fun onPrepared()
    }

    interface OnBufferingListener {
        fun onBuffering()
    }

    interface OnCompleteListener {
        fun onComplete()
    }

    interface OnErrorListener {
        /**
         * Receives two integer codes together with a message for the failure.
         */
        fun onError(what: Int, extra: Int, errorMessage: String)
    }
}
