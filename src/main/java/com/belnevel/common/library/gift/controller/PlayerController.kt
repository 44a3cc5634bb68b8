package com.belnevel.common.library.gift.controller

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.callbacks.FilterListener
import app.callbacks.ResultListener
import app.display.RenderConfig
import app.display.RenderViewType
import app.gift.controller.ReleaseCallback
import app.gift.controller.StopCallback
import app.player.ExoMediaPlayer

/**
 * Plays a gift's animation (a video) over the screen it is shown on. GiftView sends it message 2
 * with a RenderConfig to play and message 7 to let it go; the engine draws into the player view's
 * surface. The listener hears the end and buffering, the result listener whether a gift could play.
 */
class PlayerController(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val renderViewType: RenderViewType,
    private val engine: ExoMediaPlayer
) : Handler(Looper.getMainLooper()) {

    /** The listener of the animation's end; set through filterListener. */
    lateinit var listener: FilterListener

    var filterListener: FilterListener?
        get() = if (::listener.isInitialized) listener else null
        set(value) {
            if (value != null) listener = value
        }

    var resultListener: ResultListener? = null

    /** 0 idle, 2 playing, 4 ended, 5 released. */
    var state = 0

    private val playerView = PlayerView(context)

    init {
        engine.createPlayer()
        engine.onCompleteListener = StopCallback(this)
        engine.onBufferingListener = ReleaseCallback(this)
    }

    fun getPlayerView(): PlayerView = playerView

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            2 -> play(msg.obj as RenderConfig)
            7 -> release()
        }
    }

    private fun play(config: RenderConfig) {
        val url = config.mediaUrl
        if (url == null || state == 5) {
            notifyResult(false, "dataSource is invalid!")
            return
        }
        if (state == 2) engine.stop()
        engine.setDataSource(url)
        engine.prepareAndPlay()
        state = 2
        notifyResult(true, "")
    }

    /** Stops the animation and hides it; the result listener hears how it ended. */
    fun stopWithMessage(success: Boolean, message: String) {
        engine.stop()
        playerView.visibility = View.GONE
        notifyResult(success, message)
    }

    fun release() {
        if (state == 5) return
        engine.release()
        state = 5
        removeCallbacksAndMessages(null)
    }

    fun notifyEnd() {
        filterListener?.onFinished()
    }

    fun notifyResult(success: Boolean, message: String?) {
        resultListener?.onResult(success, message, 0, 0, "")
    }

    /** The view the animation is drawn into: its surface goes to the engine once it exists. */
    inner class PlayerView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {
        init {
            surfaceTextureListener = this
            isOpaque = false
        }

        fun addToParent(parent: ViewGroup) {
            if (this.parent == null) parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        fun removeFromParent(parent: ViewGroup) {
            parent.removeView(this)
        }

        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            engine.setSurface(Surface(texture))
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }
}
