/*
 * Runs call-signalling and camera work as a Runnable: the constructor stores an untyped payload,
 * an optional target and a kind code, and run casts both objects to the types that kind expects
 * before acting. The lower kinds submit a precapture trigger request, run a pending camera queue,
 * fail a pending owner, notify a session listener, restart remote streams and set a coin count
 * label. Kind 7 and every kind above it parse a JSON string and act on its type field, driving
 * either a video call screen or a loading screen. Nothing is kept between runs, and each task acts
 * once on what it was built with.
 */
package app.camera2

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.view.SurfaceView
import android.view.View

import androidx.activity.ComponentActivityUtils

import audio.ErrorListener
import camera2impl.CaptureOptionsHolder
import cameracore.CameraActions
import cameraimpl.CaptureKey
import cameraimpl.CaptureOptions
import cameraimpl.CaptureRequestSpec
import cameraimpl.ImmutableCaptureOptions
import cameraimpl.LiveState

import com.belnevel.R
import com.belnevel.store.coin.view.CoinActivity

import core.PresenceState
import events.SessionKey
import events.SessionListener
import futures.CallbackFuture
import app.camera2.CameraCallback

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.video.VideoCanvas

import org.json.JSONObject

import remote.ConnectionState
import remote.ConnectivityMonitor
import session.SessionHolder
import app.dialog2.showToast
import app.call2.VideoCallTalkingFragment as VideoCallFragment
import app.videochat.TeldaTorLoadingFragment as TeldaTorFragment

import java.util.Collections
import java.util.Objects

/**
 * Runs one of several actions, selected by [kind], on [payload] and [target].
 */
class CallSignalTask(
    @JvmField val payload: Any?,
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : java.lang.Runnable {
    /**
     * If the payload or target is not the type the kind expects, the cast throws
     * ClassCastException before any work is done.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val payload = this.payload as BottomSheetController
                // The callback may be null; in that case an inactive camera is reported to no one.
                val target = this.target as CallbackFuture.CaptureCallback?
                val cameraHolder = payload.cameraHolder
                // An inactive holder fails fast: the callback receives a CanceledException, and no
                // request is built or submitted.
                if (!cameraHolder.active) {
                    target?.onError(CameraActions.CanceledException("Camera is not active."))
                    return
                } else {
                    val builder = CaptureRequestSpec.CaptureRequestBuilder()
                    // Template type 1 with extended metadata enabled; the only option added below
                    // is the auto-exposure precapture trigger.
                    builder.templateType = 1
                    builder.isExtendedMetadataEnabled = true
                    val mark = CaptureOptions.obtain()
                    // The option id is the fixed prefix followed by the platform key's name.
                    // CaptureKey pairs that id with the real CaptureRequest key, so the value 1
                    // can be mapped to it.
                    val optionId = StringBuilder("camera2.captureRequest.option.").append(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER.getName()
                    ).toString()
                    mark.put(
                        CaptureKey(optionId, Any::class.java, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
                        Integer.valueOf(1)
                    )
                    // The mutable option set is wrapped with ImmutableCaptureOptions.from before
                    // it is added to the builder.
                    builder.addOptions(CaptureOptionsHolder(ImmutableCaptureOptions.from(mark)))
                    // CameraCallback wraps the caller's callback, which may be null, so capture
                    // outcomes for this request are routed to it.
                    builder.addCallback(CameraCallback(target))
                    // The request goes out as a one-element list, so the session receives this
                    // single request.
                    cameraHolder.session.submit(Collections.singletonList(builder.build()))
                    return
                }
            }

            1 -> {
                (this.payload as LiveState.CameraPendingQueue).run()
                return
            }

            2 -> {
                val payload = this.payload as ErrorListener.CameraPendingPair
                // The exception may be null, and it is passed to fail unchanged.
                val target = this.target as java.lang.Exception?
                payload.owner.fail(target)
                return
            }

            3 -> {
                Objects.requireNonNull(this.payload as SessionHolder.SessionOwner?)
                throw NullPointerException()
            }

            4 -> {
                // Only the entry's key is used. It must be a SessionKey, and it is told to notify
                // the listener, which may be null.
                val payload = this.payload as Map.Entry<*, *>
                val target = this.target as SessionListener?
                (payload.key as SessionKey).notify(target)
                return
            }

            5 -> {
                val payload = this.payload as ConnectionState
                val target = this.target as ConnectivityMonitor.ReachabilityState
                // Streams restart only while the state is active and reachability disagrees with
                // presence. For example, REACHABLE with presence OFFLINE restarts, while REACHABLE
                // with ONLINE, or UNREACHABLE with OFFLINE, does nothing.
                if ((target != ConnectivityMonitor.ReachabilityState.REACHABLE || payload.state.value != PresenceState.ONLINE)
                    && (target != ConnectivityMonitor.ReachabilityState.UNREACHABLE || payload.state.value != PresenceState.OFFLINE)
                    && payload.active
                ) {
                    // Logged at level 1 under the RemoteStore tag just before the restart.
                    ComponentActivityUtils.log(1, "RemoteStore", "Restarting streams for network reachability change.")
                    payload.restart()
                }
                return
            }

            6 -> {
                val payload = this.payload as CoinActivity
                val target = this.target as Int?
                payload.value.text = target.toString()
                payload.coinQuantity = target.toString()
                return
            }

            7 -> {
                val payload = this.payload as String
                val target = this.target as VideoCallFragment
                // A malformed payload makes the JSONObject constructor throw JSONException. A type
                // field that is not a string makes the cast on the next lines throw
                // ClassCastException.
                val json = JSONObject(payload)
                if (json.has("type")) {
                    val type = json.get("type") as String
                    if (type == "call_talking_accept") {
                        // The channel and token come from getCity and getBio on the presenter. If
                        // callActivity or presenter is null, both values stay null.
                        val channel = target.callActivity?.presenter?.getCity()
                        val token = target.callActivity?.presenter?.getBio()
                        val options = ChannelMediaOptions()
                        options.channelProfile = 0
                        options.clientRoleType = 1
                        val context: Context? = target.activity?.baseContext
                        // Local preview surface, kept hidden while joining the channel
                        val surface = SurfaceView(context)
                        // The new surface is stored on the fragment, and the later steps read it
                        // back from there.
                        target.localSurfaceView = surface
                        surface.setZOrderOnTop(true)
                        // The surface is added to the localPreview container before it is handed
                        // to setupLocalVideo.
                        target.binding?.localPreview?.addView(target.localSurfaceView)
                        target.rtcEngine?.setupLocalVideo(VideoCanvas(target.localSurfaceView, 1, 0))
                        // The surface is hidden before the preview starts, so the local image
                        // stays invisible while joining.
                        target.localSurfaceView?.visibility = View.GONE
                        target.rtcEngine?.startPreview()
                        // The uid must be a decimal string: "1024" joins as 1024, and a
                        // non-numeric value makes parseInt throw NumberFormatException. A null uid
                        // skips the join, but the preview started above keeps running.
                        val uid = target.callActivity?.presenter?.getAvatarUrl()
                        if (uid != null) {
                            target.rtcEngine?.joinChannel(token, channel, Integer.parseInt(uid), options)
                        }
                    } else if (type == "call_invitation_logout") {
                        // The task leaves the RTC channel and reports the call end before
                        // finishing the activity.
                        target.leaveRtcChannel()
                        target.reportCallEnd()
                        target.activity?.finish()
                    }
                }
                return
            }

            else -> {
                // Every kind other than 0 through 7 ends up in this branch.
                val payload = this.payload as String
                val target = this.target as TeldaTorFragment
                val json = JSONObject(payload)
                if (json.has("type")) {
                    // "ack" and "accept" run the same three steps, "decline" and "logout" share
                    // another set, and any other type is ignored.
                    when (json.get("type") as String) {
                        "call_invitation_ack" -> {
                            target.videoActivity?.presenter?.showStatus("call_invitation_ack")
                            // Cancelling the timer, when one exists, keeps it from firing after
                            // the other side has answered.
                            target.timer?.cancel()
                            target.callback?.showRandomIntro()
                        }

                        "call_invitation_decline" -> {
                            target.videoActivity?.presenter?.showStatus("call_invitation_decline")
                            val activity = target.activity
                            if (activity != null) {
                                // The message formats user_has_exited with the presenter's
                                // photoUrl. If videoActivity or presenter is null, that argument
                                // is null.
                                val message = target.getString(
                                    R.string.user_has_exited,
                                    target.videoActivity?.presenter?.photoUrl
                                )
                                activity.showToast(message, 0)
                            }
                            // The search restarts even when the fragment has no activity and no
                            // toast was shown.
                            target.callback?.startSearch()
                        }

                        "call_invitation_accept" -> {
                            target.videoActivity?.presenter?.showStatus("call_invitation_accept")
                            target.timer?.cancel()
                            target.callback?.showRandomIntro()
                        }

                        "call_invitation_logout" -> {
                            target.videoActivity?.presenter?.showStatus("call_invitation_logout")
                            val activity = target.activity
                            if (activity != null) {
                                val message = target.getString(
                                    R.string.user_has_exited,
                                    target.videoActivity?.presenter?.photoUrl
                                )
                                activity.showToast(message, 0)
                            }
                            target.callback?.startSearch()
                        }

                        else -> {
                        }
                    }
                }
                return
            }
        }
    }
}
