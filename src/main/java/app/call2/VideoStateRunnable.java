package app.call2;

import android.app.Activity;
import android.os.Handler;

import androidx.appcompat.widget.g1_2;
import androidx.appcompat.widget.h1_2;

import com.belnevel.video.call.view.VideoCallActivity;
import com.belnevel.video.random.view.TeldaTorActivity;

import app.videochat.TeldaTorCallFragment;

import ym.CallCallback;

/**
 * type 0 treats owner as a VideoCallTalkingFragment, and any other value treats it as a
 * TeldaTorCallFragment. A mismatched owner throws ClassCastException at the cast.
 */
public final class VideoStateRunnable implements Runnable {
    public final int type;
    public final int state;
    public final int reason;
    public final uf.BaseFragment owner;

    /**
     * The parameter order (state, reason, owner, type) differs from the field order, so callers
     * must follow this signature.
     */
    public VideoStateRunnable(int state, int reason, uf.BaseFragment videoCallTalkingFragment, int type) {
        this.type = type;
        this.state = state;
        this.reason = reason;
        this.owner = videoCallTalkingFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                int state = this.state;
                int reason = this.reason;
                VideoCallTalkingFragment videoCallTalkingFragment = (VideoCallTalkingFragment) this.owner;
                b0.d_2.z(videoCallTalkingFragment, "this$0");
                // The three reason checks are independent ifs, and each is tested on every run.
                // State 3 with reason 1 schedules runnable after the call settings' video timeout.
                // For example, a timeout of 15 posts with a delay of 15000 ms.
                if (state == 3 && reason == 1) {
                    int defaultState = VideoCallTalkingFragment.DEFAULT_STATE;
                    h1_2 runnable = new h1_2(videoCallTalkingFragment, 11);
                    Handler handler = videoCallTalkingFragment.timeoutHandler;
                    VideoCallActivity activity = videoCallTalkingFragment.callActivity;
                    // If callActivity is null, timeout stays null. Unboxing it in timeout * 1000
                    // would throw NullPointerException.
                    Integer timeout = null;
                    if (activity != null) {
                        timeout = activity.getPresenter().getAge();
                    }
                    b0.d_2.w(timeout);
                    handler.postDelayed(runnable, timeout * 1000);
                }
                if (reason == 2) {
                    // Passing null removes every pending callback and message on timeoutHandler,
                    // not only the timeout task posted above.
                    videoCallTalkingFragment.timeoutHandler.removeCallbacksAndMessages(null);
                }
                if (reason == 7) {
                    int defaultState2 = VideoCallTalkingFragment.DEFAULT_STATE;
                    // Reason 7 reports the call end, then finishes the host activity if the
                    // fragment is still attached to one.
                    videoCallTalkingFragment.reportCallEnd();
                    Activity activity2 = videoCallTalkingFragment.X0();
                    if (activity2 != null) {
                        activity2.finish();
                    }
                }
            }
            // Keeps type 0 from running the random-call branch as well.
            break;
            default: {
                int state = this.state;
                int reason = this.reason;
                TeldaTorCallFragment teldaTorCallFragment = (TeldaTorCallFragment) this.owner;
                b0.d_2.z(teldaTorCallFragment, "this$0");
                if (state == 3 && reason == 1) {
                    String str = teldaTorCallFragment.logTag;
                    b0.d_2.y(str, "TAG");
                    b0.d_2.z("a state: " + state, "message");
                    b0.d_2.y(teldaTorCallFragment.logTag, "TAG");
                    b0.d_2.z("onRemoteVideoStateChanged state: " + state, "message");
                    b0.d_2.y(teldaTorCallFragment.logTag, "TAG");
                    b0.d_2.z("onRemoteVideoStateChanged reason: " + reason, "message");
                    g1_2 runnable = new g1_2(teldaTorCallFragment, 9);
                    Handler handler = teldaTorCallFragment.uiHandler;
                    TeldaTorActivity activity3 = teldaTorCallFragment.teldaTorActivity;
                    Integer timeout2 = null;
                    if (activity3 != null) {
                        timeout2 = activity3.getPresenter().getAge();
                    }
                    // A null teldaTorActivity leaves timeout2 null, and unboxing it fails the
                    // same way as in type 0.
                    b0.d_2.w(timeout2);
                    handler.postDelayed(runnable, timeout2 * 1000);
                }

                if (reason == 2) {
                    String str2 = teldaTorCallFragment.logTag;
                    b0.d_2.y(str2, "TAG");
                    // Reason 2 is logged under this name. It clears everything pending on
                    // uiHandler, including unrelated posts.
                    b0.d_2.z("REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY reason: " + reason, "message");
                    teldaTorCallFragment.uiHandler.removeCallbacksAndMessages(null);
                }
                if (reason == 7) {
                    String str3 = teldaTorCallFragment.logTag;
                    b0.d_2.y(str3, "TAG");
                    b0.d_2.z("b state: " + state, "message");
                    b0.d_2.y(teldaTorCallFragment.logTag, "TAG");
                    b0.d_2.z("onRemoteVideoStateChanged state: " + state, "message");
                    b0.d_2.y(teldaTorCallFragment.logTag, "TAG");
                    b0.d_2.z("onRemoteVideoStateChanged reason: " + reason, "message");
                    b0.d_2.y(teldaTorCallFragment.logTag, "TAG");
                    // Here reason 7 reports callStatus and notifies the listener, if one is set.
                    // The activity is not finished.
                    teldaTorCallFragment.reportCallStatus(teldaTorCallFragment.callStatus);
                    CallCallback callListener = teldaTorCallFragment.callListener;
                    if (callListener != null) {
                        callListener.onRemoteVideoStopped();
                    }
                }
            }
        }
    }
}
