/*
 * Runs one of two cleanup actions against a VideoCallTalkingFragment, picked by the int code fixed
 * at construction. Code 0 tears down the Agora RTC engine. Any other code detaches the player view
 * from the fragment's gift view.
 */
package app.call2;

import com.belnevel.common.view.gift.GiftView;

import io.agora.rtc2.RtcEngine;

import app.ui.binding.CallViewBinding;

public final class CleanupRunnable implements Runnable {
    public final int type;
    public final VideoCallTalkingFragment owner;

    public CleanupRunnable(VideoCallTalkingFragment videoCallTalkingFragment, int type) {
        this.type = type;
        this.owner = videoCallTalkingFragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int defaultState = VideoCallTalkingFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // The engine is destroyed through the static call before the fragment's field is
                // set to null, so the fragment never keeps a reference to an engine that is
                // already destroyed.
                RtcEngine.destroy();
                owner.setRtcEngine(null);
                return;
            }
            default: {
                VideoCallTalkingFragment owner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                int defaultState = VideoCallTalkingFragment.DEFAULT_STATE;
                // A null binding or a null gift view turns this branch into a no-op.
                CallViewBinding binding = owner.getBinding();
                if (binding != null) {
                    GiftView giftView = binding.giftView;
                    if (giftView != null) {
                        giftView.detachPlayerView();
                    }
                }

            }

        }
    }
}
