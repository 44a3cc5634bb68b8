/*
 * Runs one of eleven small jobs chosen by kind, casting target and argument to the types that job
 * needs, so a mismatched pair throws ClassCastException from run. The jobs cover a camera use-case
 * reset, moving a saved temp file into place and reporting the outcome, a one-time provider
 * handoff, running a runnable with thread settings or a completer, UI updates on screens, and
 * reacting to JSON call-invitation messages. No state is shared between kinds; each job reads and
 * writes only the objects it was given.
 */
package app.camera2

import android.os.Process
import android.os.StrictMode
import app.call2.VideoCallInvitationFragment
import app.dialog2.showToast
import app.videochat.TeldaTorFoundFragment
import com.belnevel.R
import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.home.view.CoinOfferPurchaseListener
import com.belnevel.home.view.HomeActivity
import com.belnevel.video.random.view.TeldaTorActivity
import io.agora.rtm.LocalInvitation
import java.io.File
import java.io.IOException
import java.util.concurrent.RejectedExecutionException
import org.json.JSONObject
import app.camera2.u_2
import app.camera2.z_2

/**
 * Runs one of several small tasks; [kind] selects the task and
 * [target] / [argument] carry its inputs.
 */
class TaskRunnable2(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val camera = target as z_2
                val useCase = argument as y.x1_2
                camera.n("Use case " + useCase + " RESET", null)
                // The key passed to a.g joins f() with the use case's hash code. After v() and
                // y(), s() runs only when the camera's d field equals 4.
                camera.a.g(useCase.f() + useCase.hashCode(), useCase.k)
                camera.v()
                camera.y()
                if (camera.d == 4) {
                    camera.s()
                }
            }

            1 -> {
                val saver = target as y.z0_2
                val tempFile = argument as File
                // errorType starts as FILE_IO_FAILED and is cleared only by a successful rename or
                // a null destination. A failed rename therefore reports FILE_IO_FAILED with
                // "Failed to rename file." and no exception.
                var errorType: y.z0_2.b_2? = y.z0_2.b_2.FILE_IO_FAILED
                var message: String? = null
                var exception: Exception? = null
                try {
                    val destination = saver.c.a
                    if (destination != null) {
                        // Any existing destination file is deleted before the rename.
                        if (destination.exists()) {
                            destination.delete()
                        }
                        if (!tempFile.renameTo(destination)) {
                            message = "Failed to rename file."
                        } else {
                            errorType = null
                        }
                    } else {
                        errorType = null
                    }
                } catch (e: IOException) {
                    exception = e
                    message = "Failed to write destination file."
                } catch (e: IllegalArgumentException) {
                    exception = e
                    message = "Failed to write destination file."
                } finally {
                    // The temp file is deleted on every path. After a successful rename it no
                    // longer exists at that path, so the delete has nothing to remove.
                    tempFile.delete()
                }
                if (errorType != null) {
                    saver.a(errorType, message, exception)
                } else {
                    try {
                        // Success is reported through u_2 on the saver's executor d. If that
                        // executor rejects it, the rejection is only logged and the callback is
                        // skipped.
                        saver.d.execute(u_2(saver, null, 2))
                    } catch (e: RejectedExecutionException) {
                        y.c1_2.b(
                            "ImageSaver",
                            "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.",
                            null
                        )
                    }
                }
            }

            2 -> {
                val listener = target as y.w1_2.h_2
                val info = argument as y.w1_2.g_2
                (listener as h0.h_2).a(info)
            }

            3 -> {
                val dispatcher = target as e8.q_2.a_2
                val name = argument as String
                dispatcher.b.R(name)
            }

            4 -> {
                val deferred = target as wc.v_2
                val provider = argument as ee.b_2<*>
                // The provider may be set only while b still holds the wc.u_2.a marker. A second
                // call finds b replaced and throws IllegalStateException.
                if (deferred.b !== wc.u_2.a) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared, and the provider stored, under the
                // deferred's lock. The handler is then called outside the lock.
                val handler = synchronized(deferred) {
                    val current = deferred.a
                    deferred.a = null
                    deferred.b = provider
                    current
                }
                handler.c(provider)
            }

            5 -> {
                val factory = target as xc.a_2
                val runnable = argument as Runnable
                // Priority c and the optional StrictMode policy d are applied to the current
                // thread before the runnable runs, and stay on that thread afterwards.
                Process.setThreadPriority(factory.c)
                val policy = factory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }

            6 -> {
                val runnable = target as Runnable
                val completer = argument as xc.h_2.b_2
                // A normal finish completes the completer with null, and any Exception is passed
                // to a(e). Errors are not caught here.
                try {
                    runnable.run()
                    (completer as xc.h_2.a).`this$0`.v(null)
                } catch (e: Exception) {
                    (completer as xc.h_2.a).a(e)
                }
            }

            7 -> {
                (target as ae.o_2).b(argument as tn.j0_2)
            }

            8 -> {
                val activity = target as HomeActivity
                val offer = argument as StoreCoinOffer
                // Nothing happens when the activity is finishing or has no coinOfferHelper.
                if (!activity.isFinishing) {
                    val dialog = activity.coinOfferHelper
                    if (dialog != null) {
                        dialog.purchase(offer, CoinOfferPurchaseListener(activity, offer))
                    }
                }
            }

            9 -> {
                val invitation = target as LocalInvitation?
                val fragment = argument as VideoCallInvitationFragment
                val calleeId = invitation?.calleeId
                val activity = fragment.videoCallActivity
                val remoteUserId =
                    if (activity != null) activity.presenter.getLanguage() else null
                // When invitation and activity are both null, both sides are null and equal, but
                // callScreen is then null, so onCallStarted is not reached.
                if (calleeId == remoteUserId) {
                    val callScreen = activity
                    if (callScreen != null) {
                        callScreen.onCallStarted()
                    }
                }
            }

            10 -> {
                val activity = target as TeldaTorActivity
                val value = argument as Int?
                activity.menuValue.text = value.toString()
            }

            else -> {
                val data = target as String
                val fragment = argument as TeldaTorFoundFragment
                // Malformed text makes the JSONObject constructor throw JSONException. A message
                // with no "type" key, or with an unknown type, is ignored.
                val json = JSONObject(data)
                if (json.has("type")) {
                    // The type value must be a String, or the cast throws. Decline and logout run
                    // identical steps: show the status, toast user_has_exited with the presenter's
                    // photoUrl, then restart the search. Ack shows the status and the intro, and
                    // accept shows only the status.
                    when (json.get("type") as String) {
                        "call_invitation_ack" -> {
                            val activity = fragment.videoActivity
                            if (activity != null) {
                                activity.presenter.showStatus("call_invitation_ack")
                            }
                            val callback = fragment.callback
                            if (callback != null) {
                                callback.showRandomIntro()
                            }
                        }

                        "call_invitation_decline" -> {
                            val activity = fragment.videoActivity
                            if (activity != null) {
                                activity.presenter.showStatus("call_invitation_decline")
                            }
                            val hostActivity = fragment.activity
                            if (hostActivity != null) {
                                val current = fragment.videoActivity
                                val message = fragment.getString(
                                    R.string.user_has_exited,
                                    if (current != null) current.presenter.photoUrl else null
                                )
                                hostActivity.showToast(message, 0)
                            }
                            val callback = fragment.callback
                            if (callback != null) {
                                callback.startSearch()
                            }
                        }

                        "call_invitation_accept" -> {
                            val activity = fragment.videoActivity
                            if (activity != null) {
                                activity.presenter.showStatus("call_invitation_accept")
                            }
                        }

                        "call_invitation_logout" -> {
                            val activity = fragment.videoActivity
                            if (activity != null) {
                                activity.presenter.showStatus("call_invitation_logout")
                            }
                            val hostActivity = fragment.activity
                            if (hostActivity != null) {
                                val current = fragment.videoActivity
                                val message = fragment.getString(
                                    R.string.user_has_exited,
                                    if (current != null) current.presenter.photoUrl else null
                                )
                                hostActivity.showToast(message, 0)
                            }
                            val callback = fragment.callback
                            if (callback != null) {
                                callback.startSearch()
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}
