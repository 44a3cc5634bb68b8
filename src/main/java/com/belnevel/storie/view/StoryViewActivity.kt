/*
 * Reads the story's id, creation value, picture URL and video URL from the intent, shows the
 * picture through Glide and plays the video with an ExoPlayer that loops one item inside the
 * StyledPlayerView. The player's state changes reach StoryViewPlayerListener through an anonymous
 * Player.Listener. Choosing delete opens a confirm dialog whose action is a
 * StoryViewPresenterLambda holding this activity. ConfirmPresenter then answers through
 * showLoading, showConfirmed and showError. onDestroy releases the player first and then the
 * presenter.
 */
package com.belnevel.storie.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.auth2.AuthFactory
import app.dialog2.showConfirmDialog
import app.login5.ContextBaseView
import app.story.StoryManager
import app.story3.ConfirmPresenter
import app.story4.StoryMenuInflater
import app.story4.StoryViewPlayerListener
import app.story4.StoryViewPresenterLambda
import app.storyview.ConfirmView
import com.belnevel.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * Plays one of my stories (from StoryActivity) in a loop; its menu deletes it (story/delete) and
 * the screen then finishes with RESULT_OK so that the list reloads.
 */
class StoryViewActivity : AppCompatActivity(), ConfirmView {

    /** Views of activity_story_view. */
    class Binding(val thumbnail: ImageView, val progressIndicator: View, val video: StyledPlayerView, val toolbar: MaterialToolbar)

    lateinit var binding: Binding
    lateinit var presenter: ConfirmPresenter
    @JvmField var menu: Menu? = null
    /**
     * Empty, not null, when the intent has no key_story_view_id_url extra; storyCreated follows
     * the same rule.
     */
    var storyId: String = ""
    var storyCreated: String = ""
    /**
     * Created in onCreate, then released and set to null in onDestroy, so it lives only while this
     * screen does.
     */
    private var player: ExoPlayer? = null
    private val playerListener = StoryViewPlayerListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_view)
        binding = Binding(
            findViewById(R.id.story_view_img_thumb), findViewById(R.id.story_view_progress),
            findViewById(R.id.story_view_video), findViewById(R.id.story_view_toolbar)
        )
        setSupportActionBar(binding.toolbar)
        presenter = ConfirmPresenter(this, StoryManager(AuthFactory(ContextBaseView(this, 1), 1)))
        storyId = intent.getStringExtra("key_story_view_id_url").orEmpty()
        storyCreated = intent.getStringExtra("key_story_view_create_url").orEmpty()
        Glide.with(this).load(intent.getStringExtra("key_story_view_image_url")).into(binding.thumbnail)
        player = ExoPlayer.Builder(applicationContext).build().also {
            // REPEAT_MODE_ONE restarts the single media item each time it ends.
            it.repeatMode = Player.REPEAT_MODE_ONE
            // The player's state goes to the story listener, which hides the picture once ready.
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) = playerListener.onPlaybackStateChanged(state)
            })
            binding.video.player = it
            // With no video URL, no media item is set and the player has nothing to play.
            intent.getStringExtra("key_story_view_video_url")?.let { url -> it.setMediaItem(MediaItem.fromUri(url)) }
            // playWhenReady is set before prepare, so playback begins as soon as enough is
            // buffered, with no later play call.
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Stored before StoryMenuInflater runs, so the menu is in place while the inflater works
        // with this activity.
        this.menu = menu
        StoryMenuInflater(false, this).run()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_story_delete) return super.onOptionsItemSelected(item)
        // Nothing is deleted in this method; the dialog's action object receives this activity.
        showConfirmDialog(
            getString(R.string.story_delete_title), getString(R.string.story_delete_message), true,
            getString(R.string.story_delete), getString(R.string.story_return), StoryViewPresenterLambda(this)
        )
        return true
    }

    override fun showLoading(loading: Boolean) {
        binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showConfirmed() {
        // RESULT_OK is set before finish so that the calling screen receives it.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The screen stays open after an error, so the delete can be chosen again from the menu.
     */
    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        // isInitialized guards against a destroy that comes before onCreate has assigned the
        // presenter.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }
}
