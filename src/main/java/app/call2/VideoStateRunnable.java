/*
 * Reacts to a remote video state change, given as state and reason codes, on one of two call
 * fragments. In both branches, state 3 with reason 1 posts a delayed end of the call. The delay is
 * in seconds and comes from the presenter of the hosting activity. Reason 2 clears every pending
 * callback and message on that handler, and reason 7 ends or moves on from the call at once. The
 * video call fragment dismisses itself, or reports the call end and finishes its activity, while
 * the other fragment reports its status and either stops the RTC call or starts a new search
 * through its call listener.
 */
package app.call2;

import android.app.Activity;
import android.os.Handler;


import com.belnevel.video.call.view.VideoCallActivity;
import com.belnevel.video.random.view.TeldaTorActivity;

import app.videochat.TeldaTorCallFragment;

import listener.CallCallback;

/**
 * type 0 treats owner as a VideoCallTalkingFragment, and any other value treats it as a
 * TeldaTorCallFragment. A mismatched owner throws ClassCastException at the cast.
 */
public final class VideoStateRunnable implements Runnable {
    public final int type;
    /**
     * state matters only together with reason 1, and only the value 3 does anything.
     */
    public final int state;
    /**
     * Only reasons 1, 2 and 7 change anything, and reasons 2 and 7 act whatever the state is.
     */
    public final int reason;
    public final uf.BaseFragment owner;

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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoCallTalkingFragment, "this$0");
                // Any state other than 3 with reason 1 leaves the handler untouched.
                if (state == 3 && reason == 1) {
                    int defaultState = VideoCallTalkingFragment.DEFAULT_STATE;
                    Runnable runnable = videoCallTalkingFragment::dismiss;
                    Handler handler = videoCallTalkingFragment.getTimeoutHandler();
                    VideoCallActivity activity = videoCallTalkingFragment.getCallActivity();
                    Integer timeout = null;
                    if (activity != null) {
                        timeout = activity.getPresenter().getAge();
                    }
                    // A null call activity leaves timeout null, so checkNotNull throws a
                    // NullPointerException and nothing is posted.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(timeout);
                    // The presenter's value is taken as seconds: for example 30 becomes 30 * 1000
                    // = 30000 ms before dismiss runs.
                    handler.postDelayed(runnable, timeout * 1000);
                }
                if (reason == 2) {
                    // A null token removes every pending callback and message on this handler,
                    // including a dismiss posted by the reason 1 case on it.
                    videoCallTalkingFragment.getTimeoutHandler().removeCallbacksAndMessages(null);
                }
                if (reason == 7) {
                    int defaultState2 = VideoCallTalkingFragment.DEFAULT_STATE;
                    // The end is reported before the activity finishes, and it is still reported
                    // when getActivity() returns null.
                    videoCallTalkingFragment.reportCallEnd();
                    Activity activity2 = videoCallTalkingFragment.getActivity();
                    if (activity2 != null) {
                        activity2.finish();
                    }
                }
            }
            // Without this break, type 0 would fall into the default branch and fail its cast to
            // TeldaTorCallFragment.
            break;
            default: {
                int state = this.state;
                int reason = this.reason;
                TeldaTorCallFragment teldaTorCallFragment = (TeldaTorCallFragment) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teldaTorCallFragment, "this$0");
                if (state == 3 && reason == 1) {
                    String str = teldaTorCallFragment.getLogTag();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "TAG");
                    // These calls only assert that the tag and message strings are non-null, and
                    // nothing here writes them out.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("a state: " + state, "message");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teldaTorCallFragment.getLogTag(), "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onRemoteVideoStateChanged state: " + state, "message");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teldaTorCallFragment.getLogTag(), "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onRemoteVideoStateChanged reason: " + reason, "message");
                    // When the delay elapses, the status is reported first and then the RTC call
                    // is stopped.
                    Runnable runnable = () -> {
                        teldaTorCallFragment.reportCallStatus(teldaTorCallFragment.getCallStatus());
                        teldaTorCallFragment.stopRtcCall();
                    };
                    // The delayed end goes on getUiHandler(), the same handler that reason 2
                    // clears below.
                    Handler handler = teldaTorCallFragment.getUiHandler();
                    TeldaTorActivity activity3 = teldaTorCallFragment.getTeldaTorActivity();
                    Integer timeout2 = null;
                    if (activity3 != null) {
                        timeout2 = activity3.getPresenter().getAmount();
                    }
                    // A null teldaTorActivity leaves timeout2 null, and unboxing it fails the
                    // same way as in type 0.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(timeout2);
                    handler.postDelayed(runnable, timeout2 * 1000);
                }

                if (reason == 2) {
                    String str2 = teldaTorCallFragment.getLogTag();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str2, "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY reason: " + reason, "message");
                    // This drops every pending callback and message on the UI handler, including a
                    // delayed end posted in the reason 1 case.
                    teldaTorCallFragment.getUiHandler().removeCallbacksAndMessages(null);
                }
                if (reason == 7) {
                    String str3 = teldaTorCallFragment.getLogTag();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str3, "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("b state: " + state, "message");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teldaTorCallFragment.getLogTag(), "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onRemoteVideoStateChanged state: " + state, "message");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teldaTorCallFragment.getLogTag(), "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onRemoteVideoStateChanged reason: " + reason, "message");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(teldaTorCallFragment.getLogTag(), "TAG");
                    // Unlike type 0, reason 7 here does not finish the activity. It reports the
                    // current status and starts a search only when a call listener is set.
                    teldaTorCallFragment.reportCallStatus(teldaTorCallFragment.getCallStatus());
                    CallCallback callListener = teldaTorCallFragment.getCallListener();
                    if (callListener != null) {
                        callListener.startSearch();
                    }
                }
            }
        }
    }
}
