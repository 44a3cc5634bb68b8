/*
 * Hosts a media player view inside an inflated layout so a gift animation can play over other
 * content. initPlayer must run first: it builds the PlayerController with a GL texture render view
 * and an ExoMediaPlayer engine, and until then the other methods do nothing, as they null-check
 * the controller. The controller's player view is added to or removed from the layout's
 * RelativeLayout, and playback is driven by numbered messages sent to the controller.
 */
package com.belnevel.common.view.gift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import builder.PlayerBuilder
import app.callbacks.FilterListener
import app.callbacks.ResultListener
import com.belnevel.R
import com.belnevel.common.library.gift.controller.PlayerController
import app.display.RenderConfig
import app.display.RenderViewType
import app.display.ScaleMode
import app.player.ExoMediaPlayer

class GiftView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private var controller: PlayerController? = null
    private val parentView: RelativeLayout

    init {
        val layout = getResourceLayout()
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layout, this)
        // Parent into which the controller's player view is added and from which it is removed.
        parentView = findViewById(R.id.view_gift_rl)
    }

    fun attachPlayerView() {
        controller?.getPlayerView()?.addToParent(parentView)
    }

    fun detachPlayerView() {
        controller?.getPlayerView()?.removeFromParent(parentView)
    }

    fun initPlayer(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        filterListener: FilterListener,
        resultListener: ResultListener
    ) {
        // The builder only carries context, lifecycle owner and render type into the controller;
        // the passed context, not the view's, is used.
        val playerBuilder = PlayerBuilder(context, lifecycleOwner)
        playerBuilder.renderViewType = RenderViewType.GL_TEXTURE_VIEW
        val engine = ExoMediaPlayer(context)
        controller = PlayerController(
            playerBuilder.context,
            playerBuilder.lifecycleOwner,
            playerBuilder.renderViewType,
            engine
        )
        controller?.filterListener = filterListener
        controller?.resultListener = resultListener
    }

    fun releasePlayer() {
        controller?.let {
            it.getPlayerView().removeFromParent(parentView)
            // Detaches the view and then sends message 7 with no payload; the controller is kept,
            // so the other methods still reach it.
            it.sendMessage(it.obtainMessage(7, null))
        }
    }

    fun setDataSource(mediaUrl: String?) {
        val config: RenderConfig = RenderConfig()
        config.mediaUrl = mediaUrl
        config.scaleMode = ScaleMode.ScaleAspectFitCenter
        config.muted = false

        // Null URL or no controller returns without touching the player.
        if (mediaUrl == null ||
            controller == null
        )
            return

        controller?.let {
            if (mediaUrl != null) {
                it.getPlayerView().setVisibility(View.VISIBLE)
                it.getPlayerView().bringToFront()
                // Shows the player view above its siblings and sends the config as message 2.
                it.sendMessage(it.obtainMessage(2, config))
            } else {
                it.notifyEnd()
                it.notifyResult(false, "dataSource is invalid!")
            }
        }
    }

    private fun getResourceLayout(): Int {
        return R.layout.view_gift
    }
}
