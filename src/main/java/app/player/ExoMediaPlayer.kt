package app.player

import android.content.Context
import android.util.Log
import android.view.Surface
import dg.BasePlayer
import e6.a1_2
import e6.b1_2
import e6.c2_2
import e6.m0_2
import e6.m1_2
import e6.o1_2
import e6.o_2
import e6.p1_2
import e6.q_2
import chat.message.r_2
import ads.core.Dimensions

/**
 * Every method reaches exoPlayer, so createPlayer must run first; touching the lateinit field
 * earlier throws UninitializedPropertyAccessException.
 */
class ExoMediaPlayer(private val context: Context) : BasePlayer() {
    private lateinit var exoPlayer : m0_2
    /**
     * Width and height stay 0 until the listener's u callback fires, so getVideoSize returns 0x0
     * before any size is reported.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Read only in setDataSource, so setLooping must come before it to take effect; clearing it
     * later never undoes a repeat mode already set.
     */
    private var looping = false

    override fun setSurface(surface: Surface) {
        // attach the new surface and reset the reported surface size
        exoPlayer.x0()
        exoPlayer.l0()
        exoPlayer.p0(surface)
        exoPlayer.h0(-1, -1)
    }

    override fun createPlayer() {
        // The built player must be an m0_2 or this cast throws ClassCastException.
        exoPlayer = q_2.b_2(context).a() as m0_2
        exoPlayer.O(listener)
    }

    override fun setDataSource(videoUrl: String) {
        val mediaItem: a1_2 = a1_2.c(videoUrl)
        if (looping) {
            // repeat the current item
            exoPlayer.A(1)
        }
        exoPlayer.W(mediaItem)
        reset()
    }

    /**
     * Playback starts once preparation completes; start() sends the same o0(true) without the a()
     * call.
     */
    override fun prepareAndPlay() {
        exoPlayer.a()
        exoPlayer.o0(true)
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
        exoPlayer.o0(false)
    }

    override fun release() {
        exoPlayer.j0()
    }

    override fun reset() {
        exoPlayer.r0()
    }

    override fun start() {
        exoPlayer.o0(true)
    }

    override fun stop() {
        exoPlayer.r0()
    }

    private val listener = object : p1_2.c_2 {
        override fun E0(error: m1_2) {
            // Both numeric codes are always 0, so the stack trace text is the only error detail
            // listeners get.
            onErrorListener?.onError(0, 0, "ExoPlayer on error: " + Log.getStackTraceString(error))
        }

        // Any state other than 3 or 4 is ignored.
        override fun H1(playbackState: Int) {
            when (playbackState) {
                // ready
                3 -> onPreparedListener?.onPrepared()
                // ended
                4 -> {
                    onCompleteListener?.onComplete()
                }
            }
        }

        override fun k0() {
            onBufferingListener?.onBuffering()
        }

        // Overwritten on every size change, so getVideoSize reflects the latest report.
        override fun u(videoSize: r_2) {
            videoWidth = videoSize.a
            videoHeight = videoSize.b
        }

        // The overrides from here on are empty, so only E0, H1, k0 and u reach BasePlayer or its
        // listeners.
        override fun C3(playWhenReady: Boolean, reason: Int) {
        }

        override fun h4(reason: p1_2.a_2) {
        }

        override fun E2(state: Int, playWhenReady: Boolean) {
        }

        override fun v4(playbackParameters: o1_2) {
        }

        override fun w4(tracks: p1_2.b_2) {
        }

        override fun x1(volume: Float) {
        }

        // K3 also receives an m1_2, but only E0 forwards errors to onErrorListener.
        override fun K3(error: m1_2) {
        }

        override fun W3(width: Int, height: Int) {
        }

        override fun F0(repeatMode: Int) {
        }

        override fun I3(error: o_2) {
        }

        override fun N1(audioAttributes: c2_2) {
        }

        override fun g0() {
        }

        override fun p0(message: List<*>) {
        }

        override fun Y2(shuffleModeEnabled: Int) {
        }

        override fun j1(isLoading: Boolean) {
        }

        override fun m0(isPlaying: Boolean) {
        }

        override fun F(cueGroup: w6.a_2) {
        }

        override fun l1(oldPosition: p1_2.d_2, newPosition: p1_2.d_2, reason: Int) {
        }

        override fun c2(isSkipSilenceEnabled: Boolean) {
        }

        override fun x4(shuffleModeEnabled: Boolean) {
        }

        override fun r0() {
        }

        override fun d3(parameters: b1_2) {
        }

        override fun V() {
        }

        override fun t4(mediaItem: a1_2?, reason: Int) {
        }

        override fun U(cues: q7.c_2) {
        }

        override fun F2(playWhenReady: Boolean, reason: Int) {
        }

        override fun H2(playbackState: Int) {
        }
    }
}
