/*
 * Adapts an ExoPlayer instance to the BasePlayer contract, mapping each control call onto the
 * wrapped player and turning ExoPlayer listener events into the base class's prepared, complete,
 * buffering and error listeners. createPlayer() must run first, because every other call uses the
 * lateinit player. The looping flag needs the order setLooping(), then setDataSource(), then
 * prepareAndPlay(). The video size is cached from listener events.
 */
package app.player

import android.content.Context
import android.util.Log
import android.view.Surface
import dg.BasePlayer
import com.google.android.exoplayer2.ExoPlayer as m0_2
import com.google.android.exoplayer2.MediaItem as a1_2
import com.google.android.exoplayer2.PlaybackException as m1_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize as r_2
import ads.core.Dimensions

class ExoMediaPlayer(private val context: Context) : BasePlayer() {
    /**
     * Set only in createPlayer(); any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var exoPlayer : m0_2
    /**
     * Both stay 0 until the first video size event arrives.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private var looping = false

    override fun setSurface(surface: Surface) {
        // attach the new surface and reset the reported surface size
        exoPlayer.setVideoSurface(surface)
    }

    override fun createPlayer() {
        exoPlayer = m0_2.Builder(context).build()
        exoPlayer.addListener(listener)
    }

    override fun setDataSource(videoUrl: String) {
        val mediaItem: a1_2 = a1_2.fromUri(videoUrl)
        // The flag is read only here, so setLooping() after setDataSource() does not affect the
        // item already set.
        if (looping) {
            // repeat the current item
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        }
        exoPlayer.setMediaItem(mediaItem)
        // Stops the player after the item is set, so prepareAndPlay() is needed to load and start
        // it.
        reset()
    }

    /**
     * Playback starts once preparation completes; start() sets playWhenReady without preparing.
     */
    override fun prepareAndPlay() {
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun getVideoSize(): Dimensions {
        return Dimensions(
            videoWidth, videoHeight)
    }

    override fun getName(): String {
        return "GiftExoPlayer"
    }

    override fun onDetach() {
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun reset() {
        exoPlayer.stop()
    }

    override fun start() {
        exoPlayer.playWhenReady = true
    }

    override fun stop() {
        exoPlayer.stop()
    }

    private val listener = object : Player.Listener {
        override fun onPlayerError(error: m1_2) {
            // Both codes are passed as 0; the full stack trace travels in the message text.
            onErrorListener?.onError(0, 0, "ExoPlayer on error: " + Log.getStackTraceString(error))
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // ready
                3 -> onPreparedListener?.onPrepared()
                // ended
                4 -> {
                    onCompleteListener?.onComplete()
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            // Only the start of loading is reported; the change back to false is ignored.
            if (isLoading) onBufferingListener?.onBuffering()
        }

        override fun onVideoSizeChanged(videoSize: r_2) {
            videoWidth = videoSize.width
            videoHeight = videoSize.height
        }
    }
}
