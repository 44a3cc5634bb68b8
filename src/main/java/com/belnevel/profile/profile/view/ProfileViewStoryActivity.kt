/*
 * Displays one user's story as a looping video with the user's name, thumbnail and badges
 * overlaid. onCreate reads the user, the story and a profile-type flag from intent extras, then
 * hands the user and story to the StoryPresenter. The presenter reports back through the FormView
 * callbacks, which lay out the header, offer the coin store, or start or fail a video call. The
 * ExoPlayer is built once in onCreate, paused and resumed with the activity, and released in
 * onDestroy. The options menu, the complaint sheets and the permission result route further
 * actions back through the same presenter.
 */
package com.belnevel.profile.profile.view

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.login5.ContextBaseView
import app.calls.CallCoinsRepository
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.view.button.LoadingButton
import com.belnevel.store.coin.view.CoinActivity
import app.profile.FormView
import app.profile.StoryView
import app.ui.binding.ProfileViewStoryBinding
import app.dialog.CoinDialog
import app.profile.listeners.EditStoryNameClickListener
import app.profile.listeners.InputButtonEnabler
import app.profile.listeners.StoreVipClickListener
import app.profile.listeners.StoryPlayerListener
import app.profile.listeners.StoryRefreshClickListener
import app.profile.listeners.StoryReportHandler
import app.profile.listeners.StoryUpdateClickListener
import app.permission.AudioCameraPermissionHelper
import app.profile4.StoryPresenter
import app.profile2.ProfileRepository
import presenter.PresenterFactory
import app.user.RepositoryFactory
import app.dialog2.applyStatusBarTheme
import app.dialog2.createComplaintSheet
import app.dialog2.showToast
import app.dialog2.startVideoCall
import watcher.TextWatcherAdapter
import app.helper.ContextWrapperHelper

class ProfileViewStoryActivity : AppCompatActivity(), FormView {
    /**
     * When true, showCreate attaches no click listeners to the thumbnail or title. It defaults to
     * false when the extra is missing.
     */
    private var isTypeActivityProfile: Boolean = false
    /**
     * Assigned first in onCreate; every view access in this class goes through it.
     */
    lateinit var binding: ProfileViewStoryBinding
    /**
     * Assigned at the end of onCreate and used only by onRequestPermissionsResult for request code
     * 1.
     */
    lateinit var permissionCameraAudio: AudioCameraPermissionHelper

    private lateinit var presenter: StoryView
    /**
     * Null until onCreate builds it and again after onDestroy, so every use goes through a safe
     * call.
     */
    private var player: ExoPlayer? = null
    /**
     * Created with the activity and attached to the player in onCreate.
     */
    private val playerListener = StoryPlayerListener(this)
    private var autoPlay = true
    /**
     * Held so that onDestroy can cancel a sheet still showing; each complaint menu selection
     * replaces it.
     */
    private var complaintSheet: BottomSheetDialog? = null


    /**
     * Replaced with a new dialog on every showCounter2 call.
     */
    private var coinDialog: CoinDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileViewStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.show()
        getSupportActionBar()?.setTitle("")
        // Built before the extras are read, because the presenter calls below and
        // onCreateOptionsMenu depend on it.
        presenter = StoryPresenter(
                this@ProfileViewStoryActivity,
                ProfileRepository(
                        PresenterFactory(
                                ContextBaseView(this@ProfileViewStoryActivity, 1), 1)),
            CallCoinsRepository(
                RepositoryFactory(ContextWrapperHelper(this@ProfileViewStoryActivity, 4))))
        // The user extra must be present: if it is missing, the cast to the non-null User type
        // throws.
        val user = intent.getSerializableExtra("key_profile_view_story_user") as User
        val story = intent.getSerializableExtra("key_profile_view_story_story") as Story?
        val typeActivityProfile = intent.getSerializableExtra("key_profile_view_story_type_activity_profile") as Boolean?
        isTypeActivityProfile = typeActivityProfile ?: false
        // Without a story the activity closes before any player is built, so player stays null and
        // the lifecycle overrides do nothing with it.
        if (story == null) {
            finish()
            return
        }

        // These run before getTitle below, which supplies the media URI.
        getPresenter().refresh()
        getPresenter().showUser(user = user)
        getPresenter().showStory(story = story)
        getPresenter().hideStory()
        // Set up the player
        val trackSelector = DefaultTrackSelector(this)
        // Limits track selection to standard-definition video.
        trackSelector.setParameters(trackSelector
            .buildUponParameters()
            .setMaxVideoSizeSd())
        val loadControl = DefaultLoadControl()
        // Extension renderers are used in preference to the built-in ones when both are available.
        val renderersFactory = DefaultRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        player = ExoPlayer.Builder(applicationContext, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
        // autoPlay is true, so playback begins as soon as prepare completes.
        player?.setPlayWhenReady(autoPlay)
        player?.seekTo(0, 0)
        // 1 is ExoPlayer's REPEAT_MODE_ONE, so the single story loops.
        player?.setRepeatMode(1)
        player?.addListener(playerListener)
        binding.video.player = player

        //  Source mídia
        val mediaItem = getPresenter().getTitle()?.let { MediaItem.fromUri(it) }
        // When getTitle returns null, no item is set, but prepare and play still run on an empty
        // playlist.
        if (mediaItem != null) {
            player?.setMediaItem(mediaItem)
        }

        //  Player prepare
        player?.prepare()

        // Player play
        player?.play()

        // Built with both the activity and its base context.
        permissionCameraAudio =
            AudioCameraPermissionHelper(this@ProfileViewStoryActivity, getBaseContext())
    }

    /**
     * The complaint menu appears only when the presenter's user id differs from its token, so it
     * is hidden on the viewer's own story. Returning true always shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (getPresenter().getUserId() != getPresenter().getToken()) {
            menuInflater.inflate(R.menu.menu_profile_view_story, menu)
        }
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Starts the call screen only when config, agoraIo and historic are all present; the remaining
     * values are passed on as they are, including nulls.
     */
    override fun onCallConnected(
        user: User?, config: CallConfig?,
        agoraIo: AgoraIo?, historic: Historic?,
        coin: Coin?, call: Call?,
        story: Story?,
    ) {
        if (config == null || agoraIo == null || historic == null) return
        startVideoCall(
            this@ProfileViewStoryActivity,
            user, config, agoraIo, historic, coin, call, story
        )
    }

    override fun onCallError(message: String) {
        showToast(message, 1)
    }

    /**
     * Shows a fresh coin dialog on each call. Its title comes from coinCount and its subtitle from
     * callCoinValue.
     */
    override fun showCounter2(thumb: String?, callCoinValue: Int?, coinCount: Int?) {
        coinDialog = CoinDialog(this@ProfileViewStoryActivity)
        // Only the positive response opens the coin store, passing the coin count as the coin quantity.
        coinDialog?.setupDialog(R.layout.dialog_coin_without) { responseType ->
            if (responseType == CoinDialog.Action.CONTINUE) {
                val intent = Intent(this@ProfileViewStoryActivity,
                    CoinActivity::class.java)
                intent.putExtra("key_coin_quantity", coinCount)
                startActivity(intent)
            }
        }

        coinDialog?.loadThumb(thumb)
        coinDialog?.setTitle(coinCount)
        coinDialog?.setSubtitle(callCoinValue)
        coinDialog?.setCancelable(true)
        coinDialog?.show()
    }

    /**
     * Fills the story header. imageGroup is loaded into the preview image, which is then made
     * visible, and userThumb is loaded into the thumbnail.
     */
    override fun showCreate(
        userId: String?,
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        userLanguage: String?,
        userVerified: Boolean?,
        userOnline: Boolean?,
        imageGroup: String?,
    ) {
        Glide.with(this@ProfileViewStoryActivity)
            .load(imageGroup)
            .into(binding.imagePreview)
        binding.imagePreview.visibility = View.VISIBLE
        Glide.with(this@ProfileViewStoryActivity)
            .load(userThumb)
            .into(binding.thumb)
        binding.title.text = getString(R.string.name_and_age, userName, userAge)
        // Profile-type screens leave the thumbnail and title without click listeners.
        if (!isTypeActivityProfile) {
            binding.thumb.setOnClickListener(StoryUpdateClickListener(
                this@ProfileViewStoryActivity,
                userId, userName,
                userThumb, userAge,
                userLanguage, userVerified,
                userOnline))

            binding.title.setOnClickListener(StoryRefreshClickListener(
                this@ProfileViewStoryActivity,
                userId, userName,
                userThumb, userAge,
                userLanguage, userVerified,
                userOnline))
        }
        // The verified and online badges are shown only for an explicit true; null hides them.
        if (userVerified == true) {
            binding.checkedImage.visibility = View.VISIBLE
        } else {
            binding.checkedImage.visibility = View.GONE
        }
        if (userOnline == true) {
            binding.onlineImage.visibility = View.VISIBLE
        } else {
            binding.onlineImage.visibility = View.GONE
        }
        // Uses the same own-story test as onCreateOptionsMenu. The call button is hidden, but its
        // listener below is attached regardless.
        if (getPresenter().getUserId() == getPresenter().getToken()) {
            binding.btnCall.visibility = View.GONE
        }
        binding.btnCall.setOnClickListener(StoreVipClickListener(
            this@ProfileViewStoryActivity,
            userId, userThumb, 0))
    }

    /**
     * Opens ProfileViewActivity, passing all seven user fields unchanged as extras under their
     * key_profile_view keys.
     */
    fun openProfileView(
        userId: String?,
        userName: String?,
        userThumb: String?,
        userAge: Int?,
        userLanguage: String?,
        userVerified: Boolean?,
        userOnline: Boolean?
    ){
        val intent = Intent(this@ProfileViewStoryActivity, ProfileViewActivity::class.java)
        intent.putExtra("key_profile_view_user_id", userId)
        intent.putExtra("key_profile_view_user_name", userName)
        intent.putExtra("key_profile_view_user_thumb", userThumb)
        intent.putExtra("key_profile_view_user_age", userAge)
        intent.putExtra("key_profile_view_user_language", userLanguage)
        intent.putExtra("key_profile_view_user_verified", userVerified)
        intent.putExtra("key_profile_view_user_online", userOnline)
        startActivity(intent)
    }

    /**
     * Resumes playback only if the player exists and is not already playing.
     */
    override fun onResume() {
        if (player?.isPlaying == false) {
            player?.play()
        }
        super.onResume()
    }

    /**
     * Pauses playback whenever the activity leaves the foreground.
     */
    override fun onPause() {
        if (player?.isPlaying == true) {
            player?.pause()
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Stops playback, detaches the video surface and releases the player before dropping the
     * reference. It also cancels any open complaint sheet so that the sheet does not outlive the
     * activity.
     */
    override fun onDestroy() {
        player?.setPlayWhenReady(false)
        player?.seekTo(0)
        player?.stop()
        player?.clearVideoSurface()
        player?.release()
        player = null
        complaintSheet?.cancel()
        complaintSheet = null
        super.onDestroy()
    }

    /**
     * Home closes the screen. The complaint item opens a new report sheet and then falls through
     * to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_profile_view_story_complaint -> {
                complaintSheet = createComplaintSheet(
                    StoryReportHandler(this@ProfileViewStoryActivity))
                complaintSheet?.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only request code 1 is handled, and any other code returns before the superclass is called.
     * With permission, the call starts only when a token exists, using that token and the full
     * name; without permission, the presenter is released.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                permissionCameraAudio.checkPermissionsWithCallback(getPresenter().isConnected()) { grantResults ->
                    if (grantResults) {
                        getPresenter().getToken()?.let { getPresenter().startCall(it, getPresenter().getFullName()) }
                    } else {
                        getPresenter().release()
                    }
                }
            }
            else -> return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getPresenter(): StoryView {
        return presenter
    }

    companion object {
        const val FIRST_EVENT_FLAG = 0

        @JvmStatic
        fun showComplaintDialog(activity: ProfileViewStoryActivity, title: String, typeId: Int) {
            val sheet = BottomSheetDialog(activity, R.style.Theme_Livepapo_BottomSheetDialogThemeDark)
            sheet.setContentView(R.layout.sheet_dialog_input_complaint)
            val titleView: TextView? = sheet.findViewById<TextView>(R.id.sheet_dialog_input_complaint_txt_title)
            val text: TextInputEditText? = sheet.findViewById<TextInputEditText>(R.id.sheet_dialog_input_complaint_text_edit)
            val button: LoadingButton? = sheet.findViewById<LoadingButton>(R.id.sheet_dialog_input_complaint_btn_enter)
            text?.requestFocus()
            text?.addTextChangedListener(TextWatcherAdapter(InputButtonEnabler(button, text)))
            titleView?.text = title
            button?.setOnClickListener(EditStoryNameClickListener(activity, sheet, typeId, text))
            sheet.show()
        }
    }
}
