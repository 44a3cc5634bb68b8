/*
 * Lists my stories in a three-column grid, with buttons to add a story and to close.
 * onDialogConfirmed is the single way to load the list. It checks the network, shows the
 * no-internet dialog when offline, and otherwise asks the presenter for the stories. It runs once
 * from onCreate and again whenever either launcher returns RESULT_OK. StoryListPresenter reports
 * back through showLoading, showEmpty, showStories and showError, each of which replaces the whole
 * adapter list. getStoryState exposes the cached profile picture and level read from the
 * presenter.
 */
package com.belnevel.storie.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthFactory
import app.dialog.AddPhotoDialog
import app.dialog.NavigationClickListener
import app.dialog2.showNoInternetDialog
import app.login5.ContextBaseView
import app.profile.lists.StoryAdapter
import app.story.StoryManager
import app.story3.StoryListPresenter
import app.story4.StoryActivityLambda
import app.story4.StoryOpenViewLambda
import app.storyview.StoryListView
import com.belnevel.R
import com.belnevel.common.model.Story
import utils.NetworkUtils

/** What the add button checks before opening the camera: a profile picture and the profile level. */
data class StoryState(val profilePicture: String?, val photoCount: Int?)

/**
 * My stories (opened from the profile menu): the list of my posted stories, a button that opens
 * the story camera, and a tap on a story that plays it (where it can be deleted).
 */
class StoryActivity : AppCompatActivity(), StoryListView {

    lateinit var presenter: StoryListPresenter
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    lateinit var storyViewLauncher: ActivityResultLauncher<Intent>
    /**
     * This public field is created in onCreate.
     */
    @JvmField var addPhotoDialog: AddPhotoDialog? = null
    /**
     * The adapter is built when the activity object is constructed, before onCreate runs.
     */
    private val adapter = StoryAdapter(StoryOpenViewLambda(this))
    private lateinit var progress: View
    private lateinit var empty: TextView

    /**
     * This reads the lateinit presenter, so calling it before onCreate throws.
     */
    fun getStoryState() = StoryState(presenter.getUserThumb(), presenter.getUserLevel())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story)
        progress = findViewById(R.id.story_progress)
        empty = findViewById(R.id.story_txt_empty)
        findViewById<RecyclerView>(R.id.story_list).also {
            // The grid has three columns.
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = adapter
        }
        addPhotoDialog = AddPhotoDialog(this)
        presenter = StoryListPresenter(this, StoryManager(AuthFactory(ContextBaseView(this, 1), 1)))
        // A posted or deleted story reloads the list.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) onDialogConfirmed(null)
        }
        storyViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) onDialogConfirmed(null)
        }
        // The add button is handled by a NavigationClickListener built with this activity and the
        // code 6.
        findViewById<View>(R.id.story_btn_add).setOnClickListener(NavigationClickListener(this, 6))
        findViewById<View>(R.id.story_img_close).setOnClickListener { finish() }
        presenter.loadCachedUser()
        // The first load goes through the same network check as every reload.
        onDialogConfirmed(null)
    }

    /** Loads the list, or offers to retry (or close) when there is no connection. */
    fun onDialogConfirmed(@Suppress("UNUSED_PARAMETER") unused: Any?) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternetDialog(StoryActivityLambda(this))
            // Offline, loadStories is not called.
            return
        }
        presenter.loadStories("")
    }

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmpty() {
        // Clearing puts a new empty list into the adapter, so no old stories stay on screen.
        adapter.stories = arrayListOf()
        adapter.notifyDataSetChanged()
        empty.visibility = View.VISIBLE
    }

    override fun showStories(stories: List<Story>) {
        empty.visibility = View.GONE
        // The stories are copied into a new ArrayList, so the adapter's list is separate from the
        // caller's list.
        adapter.stories = ArrayList(stories)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // The check avoids reading an unset lateinit when onCreate ended before the presenter was
        // set.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }
}
