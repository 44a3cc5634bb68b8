/*
 * Adapts one object to many callback interfaces: each override casts target to the type its caller
 * needs and forwards the call, so a router built with the wrong target for the callback it serves
 * fails with ClassCastException. Only b, d and onActivityResult branch on kind. The other
 * overrides ignore kind and trust that target matches their interface. d hands its completer to
 * other code and returns a label string, while i builds and shows a native ad dialog.
 */
package app.camera2

import ads.AdDismissListener
import ads.NativeAdDialog
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.AuthCallback
import capture.CapturePermissionCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.belnevel.R
import com.belnevel.common.model.Photo
import com.belnevel.picker.view.PickerGalleryActivity
import com.belnevel.profile.profile.view.ProfileEditActivity
import com.belnevel.storie.view.StorieCameraActivity
import com.belnevel.interaction.view.ILikeActivity
import org.wysaid.view.CameraRecordGLSurfaceView
import video.online.VideoOnlineFragment
import app.camera2.c0_2
import app.camera2.h_2
import app.camera2.u0_2
import app.camera2.u_2
import app.camera2.v_2
import app.camera2.z_2
import ui.ClickAction
import ads.core.mv

/**
 * Routes a callback to the handler selected by [kind]; [target] carries
 * the object the handler works on.
 */
class CallbackRouter(@JvmField val target: Any?, @JvmField val kind: Int) :
    n0.b_2.c_2, androidx.lifecycle.s_2, d8.n_2.a_2, j6.a_2.d_2, wa.a_2, be.j_2,
    ae.r_2.a_2, w8.b_2.c_2, ho.b_2, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?>,
    wa.c_2, v3.h_2, CameraRecordGLSurfaceView.b_2 {

    /**
     * The value is passed through unchanged to the target function; the cast is unchecked, so a
     * wrong function type fails only when it is invoked.
     */
    override fun a(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Unit
        callback(value)
    }

    /**
     * Kind 5 hands target to value's I3. Every other kind ignores target and calls s() on value.
     */
    override fun b(value: Any?) {
        when (kind) {
            5 -> {
                val playbackInfo = target as e6.o_2
                (value as e6.p1_2.c_2).I3(playbackInfo)
            }

            else -> (value as f6.b_2).s()
        }
    }

    override fun c() {
        // The registration's Firestore task was cancelled (RegisterRepository).
        (target as AuthCallback).onCancel()
    }

    /**
     * Each branch arranges for the completer to be finished by other code rather than completing
     * it here. The returned string is only a label, and any kind other than 0, 2 and 3 takes the
     * last branch.
     */
    override fun d(completer: n0.b_2.a_2): Any? {
        when (kind) {
            0 -> {
                val camera = target as z_2
                // The release is queued on the camera's executor c. The label embeds
                // m.getAndIncrement(), so each call gets a number one higher than the call before.
                camera.c.execute(u_2(camera, completer, 0))
                return "Release[request=" + camera.m.getAndIncrement() + "]"
            }

            2 -> {
                val cameraSystem = target as y.v_2
                val registry = cameraSystem.a
                // Holding registry.a keeps the emptiness check, the creation of the shared future
                // d and the move of cameras out of b in one step.
                val future = synchronized(registry.a) {
                    if (registry.b.isEmpty()) {
                        // With no cameras in b, an already pending future is reused. Only when
                        // none exists is c0.e_2.d(null) used.
                        registry.d ?: c0.e_2.d(null)
                    } else {
                        var pending = registry.d
                        // The pending future is created once and kept in d, so repeated shutdown
                        // calls share it.
                        if (pending == null) {
                            pending = n0.b_2.a(u0_2(registry, 1))
                            registry.d = pending
                        }
                        // Cameras are copied into c before their release starts. Clearing b
                        // afterwards means a later call takes the empty branch.
                        registry.c.addAll(registry.b.values)
                        @Suppress("UNCHECKED_CAST")
                        for (camera in registry.b.values as Collection<z.m_2>) {
                            camera.release().d(v_2(registry, camera, 1), cf.o_2.j())
                        }
                        registry.b.clear()
                        pending
                    }
                }
                // When the chosen future finishes, h_2 gets the completer and runs on the executor
                // cameraSystem.d.
                future.d(h_2(cameraSystem, completer, 3), cameraSystem.d)
                return "CameraX shutdownInternal"
            }

            3 -> {
                val future = target as nc.b_2
                c0.e_2.g(false, future, completer, cf.o_2.j())
                return "nonCancellationPropagating[" + future + "]"
            }

            else -> {
                (target as androidx.camera.view.e_2).k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // Kinds 14 and 15 expect an ActivityResult. Any other kind ignores the result and re-runs
        // the permission check.
        when (kind) {
            14 -> {
                val activity = target as PickerGalleryActivity
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                val data = activityResult.data
                // -1 is Activity.RESULT_OK. A non-OK code shows a toast only when it is 64, with
                // the extra.error text or "Unknown Error!" if that is absent; other codes are
                // dropped.
                if (resultCode != -1) {
                    if (resultCode == 64) {
                        val error = data?.getStringExtra("extra.error") ?: "Unknown Error!"
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The !! throws NullPointerException when an OK result carries no data uri.
                    activity.selectedUri = data?.data!!
                    activity.showSelectedImage()
                }
            }

            15 -> {
                val activity = target as ProfileEditActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == -1) {
                    // The cast is to a non-null Photo, so an OK result without this extra throws
                    // instead of deleting nothing.
                    val photo = activityResult.data
                        ?.getSerializableExtra("key_picker_view_photos_delete") as Photo
                    activity.presenter.deletePhoto(photo)
                }
            }

            else -> {
                val fragment = target as VideoOnlineFragment
                // The permission check receives the presenter's running-call flag and a callback
                // bound to the fragment.
                fragment.permissionCameraAudio.checkPermissionsWithCallback(
                    fragment.getPresenter().isCallRunning(),
                    CapturePermissionCallback(fragment)
                )
            }
        }
    }

    /**
     * billingResult is ignored. The callback always gets true together with purchases, which may
     * be null.
     */
    override fun f(billingResult: v3.d_2, purchases: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Boolean, List<*>?) -> Unit
        callback(true, purchases)
    }

    override fun get(): Any? {
        return wd.e_2.b_2()
    }

    override fun h() {
        val activity = target as StorieCameraActivity
        // Flags are set before the upload screen opens, so it sees recording already finished.
        activity.isRecordingFinished = true
        activity.isRecording = false
        // The clip is written: the upload screen gets its uri.
        val intent = android.content.Intent(activity, com.belnevel.storie.view.StoryUploadActivity::class.java)
        intent.putExtra("key_story_camera_uri", activity.videoUri.toString())
        activity.uploadLauncher.launch(intent)
    }

    /**
     * The ad is shown only while the dialog's activity is neither destroyed nor finishing;
     * otherwise it is released at once with a().
     */
    override fun i(nativeAd: w8.b_2) {
        val adDialog = target as NativeAdDialog
        try {
            if (!adDialog.activity.isDestroyed && !adDialog.activity.isFinishing) {
                val previousAd = adDialog.nativeAd
                // The ad already held is released before the new one replaces it, so the dialog
                // keeps only the latest.
                if (previousAd != null) {
                    previousAd.a()
                }
                adDialog.nativeAd = nativeAd
                // The container only supplies layout parameters for inflation; attachToRoot is
                // false, so the view is not added to it.
                val container = LinearLayout(adDialog.getContext())
                val adView = LayoutInflater.from(adDialog.getContext())
                    .inflate(R.layout.ad_native_dialog, container, false) as NativeAdView
                val iconView = adView.findViewById<ImageView>(R.id.ad_native_dialog_icon)
                val mediaView = adView.findViewById<MediaView>(R.id.ad_native_dialog_media)
                val titleView = adView.findViewById<TextView>(R.id.ad_native_dialog_title)
                val subtitleView = adView.findViewById<TextView>(R.id.ad_native_dialog_subtitle)
                val actionButton = adView.findViewById<Button>(R.id.ad_native_dialog_button)
                val closeButton = adView.findViewById<Button>(R.id.ad_native_dialog_close)
                // The icon view is registered only when the ad has an icon c.
                if ((nativeAd as mv).c != null) {
                    val icon = (nativeAd as mv).c
                    iconView.setImageDrawable(if (icon != null) icon.b else null)
                    adView.setIconView(iconView)
                }
                // Only the first entry of b is looked at, and only when b is non-empty.
                if ((nativeAd as mv).b.size > 0) {
                    val images = (nativeAd as mv).b
                    val image = images.firstOrNull() as w8.b_2.b_3?
                    if (image != null) {
                        image.a()
                    }
                }
                titleView.text = nativeAd.d()
                adView.setHeadlineView(titleView)
                actionButton.text = nativeAd.c()
                adView.setCallToActionView(actionButton)
                subtitleView.text = nativeAd.b()
                adView.setMediaView(mediaView)
                adView.setNativeAd(nativeAd)
                adDialog.dialog = AlertDialog.Builder(
                    adDialog.activity,
                    R.style.Theme_Livepapo_Dialog_Transparent
                ).create()
                // The close button gets a ClickAction bound to the dialog with code 2. Dismissal
                // goes to the shared AdDismissListener.
                closeButton.setOnClickListener(ClickAction(adDialog, 2))
                adDialog.dialog?.setOnDismissListener(AdDismissListener.INSTANCE)
                adDialog.dialog?.setCancelable(true)
                adDialog.dialog?.setView(adView)
                adDialog.dialog?.show()
            } else {
                nativeAd.a()
            }
        } catch (e: Exception) {
            val message = "error: " + e.message
            Log.e("NativeAdDialog", message, e)
            // The identity check clears the stored reference only if it still points at this ad,
            // so a different ad stored there stays. The failed ad is released either way.
            if (adDialog.nativeAd === nativeAd) {
                adDialog.nativeAd = null
            }
            nativeAd.a()
        }
    }

    override fun onRefresh() {
        val activity = target as ILikeActivity
        // The listener is disarmed after the reload is requested, so the scroll listener can ask
        // for more again.
        activity.loadInteractions(false, null)
        // The safe call makes this a no-op when the scroll listener is null.
        activity.interactionRecyclerScrollMoreListener?.isScrolling = false
    }

    /**
     * A successful task passes its n() result to source.d. Otherwise a non-null m() goes to
     * source.c, and a task with neither leaves source untouched. The return value is always null.
     */
    override fun n(task: wa.j_2): Any? {
        val source = target as wa.k_2
        if (task.r()) {
            source.d(task.n())
        } else if (task.m() != null) {
            source.c(task.m())
        }
        return null
    }

    /**
     * The value is delegated to the target's f, and its result is returned as is.
     */
    override fun g(value: Long): Long {
        return (target as j6.q_2).f(value)
    }

    override fun k(value: Any?) {
        (target as c0_2.a_2).j(value)
    }
}
