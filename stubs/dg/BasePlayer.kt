package dg

import ads.core.Dimensions
import android.view.Surface
import media.MediaPlayer2

/**
 * Stand-in for the base media player of the gift animation player library (AlphaPlayer's player
 * engine base, not served): the engine members a player implements and the listeners its host
 * sets. Only what app.player.ExoMediaPlayer overrides and reads.
 */
abstract class BasePlayer {
    var onErrorListener: MediaPlayer2.OnErrorListener? = null
    var onPreparedListener: MediaPlayer2.OnPreparedListener? = null
    var onCompleteListener: MediaPlayer2.OnCompleteListener? = null
    var onBufferingListener: MediaPlayer2.OnBufferingListener? = null

    abstract fun setSurface(surface: Surface)
    abstract fun createPlayer()
    abstract fun setDataSource(videoUrl: String)
    abstract fun prepareAndPlay()
    abstract fun setLooping(looping: Boolean)
    abstract fun getVideoSize(): Dimensions
    abstract fun getName(): String
    abstract fun onDetach()
    abstract fun pause()
    abstract fun release()
    abstract fun reset()
    abstract fun start()
    abstract fun stop()
}
