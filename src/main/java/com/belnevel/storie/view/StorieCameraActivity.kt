/*
 * Records a story clip on a GL camera view and passes the result on through helper classes.
 * onCreate wraps the views in a CameraBinding and registers the upload launcher, whose results go
 * to a DispatchHandler. It also hands the close, switch and filter icons to listener classes that
 * each get this activity and a code. The record button's callbacks start a clip into a new file in
 * the cache and end it through a CallbackRouter. The public @JvmField flags and videoUri are the
 * state those helpers and the timer can read and change. onResume and onPause are passed on to the
 * camera view.
 */
package com.belnevel.storie.view

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ads.core.CameraBinding
import app.camera2.DispatchHandler
import app.dialog.ActivityClickListener
import app.dialog.DialogActionClickListener
import app.story4.StoryCameraTimer
import app.camera2.CallbackRouter
import com.belnevel.R
import com.belnevel.common.view.camera.CameraVideoButton
import org.wysaid.view.CameraRecordGLSurfaceView
import java.io.File

/**
 * Story camera (GPUImage recording view): records a short clip, optionally after a 3 s countdown
 * and with a colour filter, then opens StoryUploadActivity with the clip. Finishes with
 * "key_story_intent_story_video_url" when the story was posted.
 */
class StorieCameraActivity : AppCompatActivity() {

    lateinit var binding: CameraBinding
    /**
     * The launcher is registered in onCreate, because AndroidX only accepts registration before
     * the activity is started.
     */
    lateinit var uploadLauncher: ActivityResultLauncher<Intent>

    /** 0 back camera, 1 front camera (switched by the switch button). */
    @JvmField var mode = 0
    /**
     * applyFilter does not change this flag.
     */
    @JvmField var filterEnabled = false
    /**
     * endClip is skipped while this is false.
     */
    @JvmField var isRecording = false
    @JvmField var isRecordingFinished = false
    @JvmField var hasRecordingResult = false
    /**
     * While this is true, the timer icon cannot start another countdown. Nothing in this class
     * resets it.
     */
    @JvmField var isCountingDown = false
    @JvmField var countdownFinished = false
    /**
     * This is replaced with the new file's Uri each time a clip starts.
     */
    @JvmField var videoUri: Uri? = null

    /**
     * The view is cast on every access, and a view of another type would throw ClassCastException.
     */
    private val camera: CameraRecordGLSurfaceView
        get() = binding.cameraView as CameraRecordGLSurfaceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storie_camera)
        binding = CameraBinding(
            findViewById(R.id.storie_camera_root), findViewById(R.id.storie_camera_view),
            findViewById(R.id.storie_camera_btn_record), findViewById(R.id.storie_camera_txt_countdown),
            findViewById(R.id.storie_camera_img_filter), findViewById(R.id.storie_camera_img_switch),
            findViewById(R.id.storie_camera_img_timer), findViewById(R.id.storie_camera_img_close)
        )
        uploadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            DispatchHandler(this, INITIAL_STATE).onActivityResult(it)
        }
        binding.closeIcon.setOnClickListener(DialogActionClickListener(this, 6))
        // This listener is named with its full package because it is not imported.
        binding.switchIcon.setOnClickListener(ui.listener.ActionClickListener(this, 10))
        binding.filterIcon.setOnClickListener(ActivityClickListener(this, 8))
        binding.timerIcon.setOnClickListener {
            // A tap is ignored during a countdown or a recording.
            if (!isCountingDown && !isRecording) {
                isCountingDown = true
                binding.countdownText.visibility = View.VISIBLE
                StoryCameraTimer(this).start()
            }
        }
        // The record button is given MAX_DURATION as its clip length.
        binding.cameraVideoButton.setVideoDuration(MAX_DURATION)
        binding.cameraVideoButton.actionListener = object : CameraVideoButton.ActionListener {
            override fun onRecordStart() = startClip()
            // Ending a recording and capturing a photo both go to endClip. It returns at once when
            // nothing is recording, so a capture alone does nothing.
            override fun onRecordEnd() = endClip()
            override fun onCapturePhoto() = endClip()
            override fun onPressDown() {}
            override fun onCaptureCancel() {}
            override fun onLongPressStart() {}
        }
    }

    private fun startClip() {
        // mkdirs creates the folder if needed and does no harm when it already exists.
        val dir = File(cacheDir, "stories").apply { mkdirs() }
        // The name includes the current time in milliseconds, so each clip gets a new file.
        val file = File(dir, "STORY_" + System.currentTimeMillis() + ".mp4")
        videoUri = Uri.fromFile(file)
        isRecording = true
        isRecordingFinished = false
        // Any countdown text is hidden once recording starts.
        binding.countdownText.visibility = View.GONE
        camera.startRecording(file.path, null)
    }

    private fun endClip() {
        if (!isRecording) return
        // isRecording is not cleared here.
        camera.endRecording(CallbackRouter(this, INIT_FLAG))
    }

    /** Turning the filter on gives the camera a colour filter and tints the icon. */
    fun applyFilter() {
        camera.setFilterWithConfig(FILTER)
        // The MULTIPLY tint marks the icon as on.
        binding.filterIcon.setColorFilter(ContextCompat.getColor(this, R.color.story_filter_on), PorterDuff.Mode.MULTIPLY)
    }

    override fun onResume() {
        super.onResume()
        camera.onResume()
    }

    override fun onPause() {
        // The camera is paused before super.onPause.
        camera.onPause()
        super.onPause()
    }

    companion object {
        /**
         * All three codes are 0, and MAX_DURATION and FILTER are passed straight to the button and
         * to the camera's filter.
         */
        const val INIT_FLAG = 0
        const val DEFAULT_STATE = 0
        const val INITIAL_STATE = 0
        const val MAX_DURATION = 15000L
        const val FILTER = "@adjust saturation 0.4"
    }
}
