package com.belnevel.storie.view

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.auth2.AuthFactory
import app.core.DispatchRunnable
import app.dialog.ActivityClickListener
import app.dialog2.UploadActionClickListener
import app.login5.ContextBaseView
import app.story.StoryManager
import app.story3.SubmitPresenter
import app.story4.StoryImageTarget
import app.storyview.SubmitView
import com.belnevel.R
import com.bumptech.glide.Glide
import viewbinding.ProfileVerificationStartImageBinding

/**
 * Shows the recorded clip's first frame and posts the clip as a story (story/save). Finishes with
 * "key_story_upload_intent_screen_story" once the story is posted.
 */
class StoryUploadActivity : AppCompatActivity(), SubmitView {

    lateinit var binding: ProfileVerificationStartImageBinding
    lateinit var presenter: SubmitPresenter
    @JvmField var mediaUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_upload)
        binding = ProfileVerificationStartImageBinding(
            findViewById(R.id.story_upload_root), findViewById(R.id.story_upload_btn_send),
            findViewById(R.id.story_upload_img_thumb), findViewById(R.id.story_upload_img_close), null
        )
        presenter = SubmitPresenter(this, StoryManager(AuthFactory(ContextBaseView(this, 1), 1)))
        mediaUri = intent.getStringExtra("key_story_camera_uri")?.let(Uri::parse)
        binding.toolbar.setOnClickListener(ActivityClickListener(this, 9))
        binding.button.isEnabled = false
        // The clip's first frame is the story's picture; it is encoded before the button is enabled.
        Glide.with(this).asBitmap().load(mediaUri).into(StoryImageTarget(this))
    }

    /** The first frame as base64 JPEG, or null when the clip gives no picture. */
    fun onImageEncoded(image: String?) {
        if (isFinishing) return
        binding.button.isEnabled = true
        binding.button.setOnClickListener(UploadActionClickListener(this, image, DEFAULT_VALUE))
    }

    override fun onSubmitSuccess() {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, E))
    }

    override fun showError(message: String) {
        binding.button.isEnabled = true
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val INIT_FLAG = 0
        /** UploadActionClickListener's story upload case (its default branch). */
        const val DEFAULT_VALUE = 3
        /** DispatchRunnable's "story posted" case (its default branch). */
        const val E = 9
    }
}
