/*
 * One Runnable type for many posted tasks: run switches on kind and casts target to suit each
 * branch. The branches update a camera session, complete a future with null, release a surface
 * callback, broadcast a notification badge, delete a file, show a recording time, handle coin
 * billing in a video call and cancel a random call. Every value above 6 runs the last branch.
 */
package app.camera2;

import android.content.Intent;
import android.widget.TextView;

import com.belnevel.common.firebase.MyFirebaseMessagingService;
import com.belnevel.common.view.input.AudioButtonPlay;
import com.belnevel.video.call.view.VideoCallActivity;
import com.belnevel.video.random.view.TeldaTorActivity;

import java.io.File;

import futures.FutureAdapter;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Camera2CameraControlImpl) target).updateSessionConfig();
                return;
            case 1:
                ((FutureAdapter.Completer) target).set(null);
                return;
            case 2:
                {
                    androidx.camera.view.d_2 view = (androidx.camera.view.d_2) target;
                    androidx.camera.view.c_2.a_2 listener = view.g;
                    // The callback runs at most once, because it is cleared afterward and a second
                    // run finds null.
                    if (listener != null) {
                        ((surface.SurfaceReleaseCallback) listener).a();
                        view.g = null;
                    }
                    return;
                }
            case 3:
                {
                    MyFirebaseMessagingService service = (MyFirebaseMessagingService) target;
                    // Sends a local broadcast with the like-badge flag, which is skipped when the
                    // service's manager is null.
                    Intent intent = new Intent("key_home_notifications");
                    intent.putExtra("value_home_notification_badge_like", true);
                    androidx.localbroadcastmanager.content.LocalBroadcastManager manager = service.analyticsTracker;
                    if (manager != null) {
                        manager.sendBroadcast(intent);
                    }
                    return;
                }
            case 4:
                {
                    String file = (String) target;
                    // A missing file is ignored, and the result of delete is not checked.
                    if (new File(file).exists()) {
                        new File(file).delete();
                    }
                    return;
                }
            case 5:
                {
                    AudioButtonPlay button = (AudioButtonPlay) target;
                    utils.DateUtils.Companion formatter = utils.DateUtils.Companion;
                    long playTime = button.recordingTime;
                    long l = 1000;
                    // Formats the recorded time and writes it into the button's time label.
                    String time = formatter.formatDuration(playTime * l / l);
                    TextView timeText = button.timeText;
                    timeText.setText(time);
                    return;
                }
            case 6:
                {
                    app.call2.VideoCallTalkingFragment fragment = (app.call2.VideoCallTalkingFragment) target;
                    app.store.SmallStoreCoinAdapter adapter = fragment.coinPaymentAdapter;
                    // If coin products are listed, billing is made to connect. If there are none,
                    // the call activity shows its loading state, when the activity exists.
                    if (adapter.getItemCount() > 0) {
                        app.billing.purchase.BillingManager connector = fragment.getCoinBilling();
                        if (connector != null) {
                            // The lambda ignores the connection result.
                            connector.ensureConnected(connected -> kotlin.Unit.INSTANCE);
                        }
                    } else {
                        VideoCallActivity activity = fragment.getCallActivity();
                        if (activity != null) {
                            activity.getPresenter().showLoading();
                        }
                    }
                    return;
                }
            default:
                {
                    app.videochat.TeldaTorCallFragment fragment = (app.videochat.TeldaTorCallFragment) target;
                    TeldaTorActivity activity = fragment.getTeldaTorActivity();
                    // The cancel goes through only when both the activity and its user id are
                    // present.
                    if (activity != null) {
                        String userId = activity.getPresenter().getUserId();
                        if (userId != null) {
                            fragment.getPresenter().onCancel(userId);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * kind decides the branch in run, and target must have the type that branch casts to.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
