/*
 * Runs one of many small deferred actions, chosen by the integer kind, so that a single Runnable
 * can carry work for camera control, preview surfaces, job completion, stream events and
 * video-call screens. The two untyped operands are cast to whatever the chosen branch expects, so
 * the caller must pair each kind with matching objects or run throws ClassCastException. Each
 * instance holds only its operands and runs its branch once per call to run. Branches do not share
 * state with one another; all the state they touch belongs to the objects passed in.
 */
package app.camera2

import android.app.Activity
import android.app.job.JobParameters
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.l_2
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import android.app.job.JobService as JobInfoSchedulerService
import com.belnevel.R
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtm.RemoteInvitation
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Objects
import app.call2.VideoCallInvitationFragment
import app.call2.VideoCallTalkingFragment
import app.call2.ProgressTimer
import app.dialog2.showToast
import app.dialog2.VisitActionClickListener
import app.videochat.CallInviteAcceptAction
import app.videochat.TeldaTorCallFragment
import app.videochat.TeldaTorSearchFragment
import app.camera2.a0_2
import app.camera2.q_2
import app.camera2.w0_2
import app.camera2.z_2
import app.core.c1_2
import app.core.i1_2
import app.core.w1_2
import app.core.x1_2

/**
 * The constructor fixes which branch run executes, and first and second must have the types that
 * branch casts to.
 */
class DispatchTask2(val first: Any, val second: Any, val kind: Int) : java.lang.Runnable {
    override fun run() {
        // Kinds 0 through 11 have their own branches; any other value, negatives included, falls
        // to the else branch, which expects a TeldaTorSearchFragment and a String.
        when (kind) {
            0 -> {
                fun m01_quick() {
                    // Casts the first operand to a listener and hands the second operand to its c
                    // method unchanged.
                    val listener = this.first as z.e_2
                    val taskHelper = this.second as co.c_2
                    listener.c(taskHelper)
                }
                return m01_quick()
            }
            1 -> {
                // Detaches the given use cases and closes the camera once none remain attached.
                m1@ run {
                    val cameraInternal = this.first as z_2
                    val collection = this.second as Collection<x1_2>

                    // Collected separately so the log and the later checks see only use cases that
                    // a.e reported as present.
                    val keysToRemove: MutableList<x1_2> = ArrayList()

                    for (useCase in collection) {
                        // The lookup key is the use case's f() string followed by its hashCode, so
                        // two instances with the same f() still get separate keys; e.g. f()
                        // "Preview" with hash 123 gives "Preview123".
                        if (cameraInternal.a.e(useCase.f() + useCase.hashCode())) {
                            val id2 = useCase.f() + useCase.hashCode()
                            cameraInternal.a.b.remove(id2)
                            keysToRemove.add(useCase)
                        }
                    }
                    // Nothing further happens when none of the given use cases were found.
                    if (!keysToRemove.isEmpty()) {
                        cameraInternal.n(
                            "Use cases [" + TextUtils.join(
                                ", ",
                                keysToRemove
                            ) + "] now DETACHED for camera",
                            null as Throwable?
                        )
                        // Only the first i1_2 among the detached use cases triggers the null check
                        // on f; the break stops the loop there.
                        for (useCase in keysToRemove) {
                            if (useCase is i1_2) {
                                Objects.requireNonNull(
                                    cameraInternal.f
                                )
                                break
                            }
                        }

                        // j() runs for every detachment, before the branch that decides whether to
                        // close.
                        cameraInternal.j()

                        // Closing happens only when a.b() reports nothing left; otherwise the
                        // camera stays open and the remaining setup is refreshed.
                        if (cameraInternal.a.b().isEmpty()) {
                            cameraInternal.f.l()

                            cameraInternal.v()
                            cameraInternal.f.s(false)
                            cameraInternal.k = w0_2()
                            cameraInternal.n("Closing camera.", null as Throwable?)
                            // a0_2.b maps the state d to a case number; each return below leaves
                            // run() entirely, because run is an inline lambda.
                            when (a0_2.b(
                                cameraInternal.d
                            )) {
                                1 -> {
                                    // Passes whether i is null to l_2.v before moving to w(1).
                                    val isCompleted = if (cameraInternal.i == null) true else false
                                    l_2.v(isCompleted, null)
                                    cameraInternal.w(1)
                                    return
                                }
                                3 -> {
                                    cameraInternal.w(5)
                                    cameraInternal.l()
                                    return
                                }
                                2, 5 -> {
                                    // g.a() is called before the state moves to w(5), and its
                                    // result alone decides whether q() and o() follow.
                                    val success = cameraInternal.g.a()
                                    cameraInternal.w(5)
                                    if (success) {
                                        l_2.v(cameraInternal.q(), null)
                                        cameraInternal.o()
                                    }
                                }
                                else -> {
                                    // Any other state only logs the state name and leaves the
                                    // camera as it is.
                                    cameraInternal.n(
                                        "close() ignored due to being in state: " + ie.g_2.m(
                                            cameraInternal.d),null as Throwable?)
                                    return
                                }
                            }
                        } else {
                            // Some use cases remain, so y() and v() run, and s() follows only
                            // while d equals 4.
                            cameraInternal.y()
                            cameraInternal.v()

                            if (cameraInternal.d == 4) {
                                cameraInternal.s()
                            }
                        }
                    }
                }
            }
            2 -> {
                fun m02_quick() {
                    val provider = this.first as PreviewView.a
                    val request = this.second as w1_2
                    provider.a(request)
                }
                return m02_quick()
            }
            3 -> {
                m3@ run {
                    val surfaceViewImpl = this.first as androidx.camera.view.d_2
                    val surfaceRequest = this.second as w1_2
                    // a() is called on the state before the new request and its resolution are
                    // stored, so values from an earlier request do not survive.
                    val state = surfaceViewImpl.f
                    state.a()
                    state.b = surfaceRequest
                    val resolution = surfaceRequest.a
                    state.a = resolution
                    state.d = false
                    // When b() is false the holder is sized to the request's resolution and the
                    // log notes a new Surface is awaited; e.g. a 1280x720 request calls
                    // setFixedSize(1280, 720).
                    if (!state.b()) {
                        c1_2.a("SurfaceViewImpl", "Wait for new Surface creation.",
                            null as Throwable?)
                        surfaceViewImpl.e.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            4 -> {
                fun m04_quick() {
                    val service = this.first as JobInfoSchedulerService
                    val jobParameters = this.second as JobParameters
                    // Passing false tells JobScheduler not to reschedule the job.
                    service.jobFinished(jobParameters, false)
                }
                return m04_quick()
            }
            5 -> {
                m5@ run {
                    val __helper = this.first as i6.h_2.a_2
                    val resultHandler = this.second as i6.h_2
                    // Passes the a and b fields of the first operand to the handler's l method.
                    resultHandler.l(__helper.a, __helper.b)
                }
            }
            6 -> {
                m6@ run {
                    val streamHandler = this.first as ae.a_2.c_2
                    val event = this.second

                    // The owner is the enclosing instance of the stream handler, reached through
                    // its synthetic this$0 field.
                    val owner = streamHandler.`this$0`

                    // The owner is identified in the log by class name and identity hash in hex,
                    // e.g. hash 255 prints as (ff), before the event is handed to owner.f.
                    l_2.A(1, owner.javaClass.simpleName, "(%x) Stream received: %s", System.identityHashCode(owner), event)

                    owner.f(event)
                }
            }
            7 -> {
                m7@ run {
                    val streamProvider = this.first as ae.o_2
                    val channelState = this.second as tn.j0_2
                    Objects.requireNonNull(
                        streamProvider
                    )

                    l_2.A(1, "GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")

                    streamProvider.a()
                    // After a() resets the channel, a q_2 task of kind 9 holding the provider and
                    // channel state is passed to b.b.
                    streamProvider.b.b(q_2(streamProvider, channelState, 9))
                }
            }
            9 -> {
                val fragment = this.first as VideoCallInvitationFragment
                val remoteInvitation = this.second as RemoteInvitation
                // Acts only when the invitation's callerId equals the presenter's getLanguage()
                // value.
                if (remoteInvitation?.callerId == fragment.videoCallActivity?.presenter?.getLanguage()) {
                    val callActivity = fragment.videoCallActivity
                    if (callActivity != null) {
                        val userId = callActivity.presenter.getLanguage()
                        if (userId != null) {
                            // Reports progress with the values 2 and 3 for that user id before the
                            // screen closes.
                            fragment.videoCallActivity?.presenter?.updateProgress(userId, 2, 3)
                        }
                    }

                    // The toast text is user_has_exited formatted with getBirthday(); both it and
                    // finish() are skipped when the fragment has no activity.
                    fragment.activity?.let { fragmentActivity ->
                        fragmentActivity.showToast(fragment.getString(
                                R.string.user_has_exited,
                                fragment.videoCallActivity?.presenter?.getBirthday()
                            ), 1)
                    }
                    fragment.activity?.finish()
                }
            }
            8 -> {
                val activity = this.first as Activity
                val str = this.second as String
                // Only the first external media directory is used; with none, nothing is deleted.
                val externalMediaDirs = activity.externalMediaDirs
                externalMediaDirs.firstOrNull()?.let { parentDir ->
                    val videoDir = File("$parentDir/$str")
                    if (videoDir.exists()) {
                        // Deletes only the direct entries of the named folder; the folder itself
                        // remains, and a null result from listFiles is tolerated.
                        videoDir.listFiles()?.forEach { it.delete() }
                    }
                }
            }
            10 -> {
                val fragment_call_invite = this.first as VideoCallTalkingFragment
                val skusActivity = this.second as com.android.billingclient.api.ProductDetails

                // All view updates are skipped when binding or offerLayout is null, and each view
                // is skipped if its cast yields null.
                fragment_call_invite.binding
                    ?.offerLayout
                    ?.apply {
                        (b as ConstraintLayout?)?.setVisibility(View.VISIBLE)
                        (d as ProgressBar?)?.max = 5000
                        (c as ImageView?)?.let {
                            // Loads the image from presenter.getUrl() into the image view with
                            // Glide, using the fragment's context.
                            com.bumptech.glide.Glide.with(
                                fragment_call_invite.requireContext()
                            )
                                .load(
                                    fragment_call_invite.callActivity?.presenter?.getUrl()
                                )
                                .into(it)
                        }
                        (f as TextView?)?.text = fragment_call_invite.callActivity?.presenter?.getCountry().toString()
                        (g as TextView?)?.text = skusActivity.getOneTimePurchaseOfferDetails()?.formattedPrice
                        (d as ProgressBar?)?.setOnClickListener(
                            VisitActionClickListener(
                                fragment_call_invite, skusActivity, 2))
                    }

                // Any running timer is cancelled before a new ProgressTimer replaces it, so one
                // fragment never keeps two.
                fragment_call_invite.blurTimer?.cancel()
                fragment_call_invite.blurTimer = ProgressTimer( fragment_call_invite )
                    .apply {
                        start()
                    }

            }
            11 -> {
                val message = this.first as String
                val fragment = this.second as TeldaTorCallFragment
                // A malformed message throws JSONException and a non-string type throws
                // ClassCastException; messages with no type or an unknown type do nothing.
                val jsonObject = JSONObject(message)
                if (jsonObject.has("type")) {
                    val notificationType = jsonObject.get("type") as String
                    when (notificationType) {
                        "call_random_login" -> {
                            // Joining needs both user id and token; the user id becomes the
                            // channel name and the token the access token.
                            if (fragment.teldaTorActivity?.presenter?.userId != null && fragment.teldaTorActivity?.presenter?.token != null) {
                                val channelName: String = fragment.teldaTorActivity?.presenter?.userId!!
                                val accessToken: String = fragment.teldaTorActivity?.presenter?.token!!
                                val options = ChannelMediaOptions()
                                options.channelProfile = 0
                                options.clientRoleType = 1
                                // The local SurfaceView is drawn on top, added to the preview
                                // container, bound as the local video canvas, then hidden before
                                // preview starts.
                                fragment.localSurfaceView = SurfaceView(fragment.requireContext()).apply {
                                    this.setZOrderOnTop(true)
                                }
                                fragment.binding?.teldaTorCallLocalPreview?.addView(fragment.localSurfaceView)
                                fragment.rtcEngine?.setupLocalVideo(
                                    VideoCanvas(
                                        fragment.localSurfaceView,
                                        1,
                                        0
                                    )
                                )
                                fragment.localSurfaceView?.setVisibility(View.GONE)
                                fragment.rtcEngine?.startPreview()
                                val uId = fragment.teldaTorActivity?.presenter?.channel
                                if (uId != null) {
                                    // channel is parsed with toInt, so a non-numeric value throws
                                    // NumberFormatException; nothing is joined when channel is
                                    // null.
                                    fragment.rtcEngine?.joinChannel(accessToken,channelName,uId.toInt(),options)
                                }
                            }
                        }
                        "call_invitation_logout" -> {
                            // On logout the current call status is reported first, then the call
                            // is stopped and a new search starts through the listener.
                            fragment.reportCallStatus(fragment.callStatus)
                            fragment.stopRtcCall()
                            fragment.callListener?.startSearch()
                        }
                    }
                }
            }

            else -> {
                // These casts are statements only: they throw on wrong types and otherwise let the
                // compiler smart-cast first and second below.
                this.first as TeldaTorSearchFragment
                this.second as String
                // The countdown timer is cancelled before the accept request goes out.
                first.countdownTimer?.cancel()
                acceptInvite(first,second)
            }
        }
    }

    private fun acceptInvite(fragment: TeldaTorSearchFragment, remoteId: String) {
        // Sends the request for remoteId with a CallInviteAcceptAction holding the fragment;
        // nothing is sent if the activity or presenter is null.
        fragment.teldaTorActivity?.presenter?.sendRequest(remoteId, CallInviteAcceptAction(fragment))
    }
}
