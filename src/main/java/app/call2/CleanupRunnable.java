package app.call2;

import com.belnevel.common.view.gift.GiftView;

import io.agora.rtc2.RtcEngine;

import app.ui.binding.CallViewBinding;

/**
 * type selects the task. 0 destroys the RtcEngine. Any other value detaches the gift view's
 * player.
 */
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
                b0.d_2.z(owner, "this$0");
                RtcEngine.destroy();
                // Clears the field after destroy so the fragment keeps no reference to the
                // destroyed engine.
                owner.rtcEngine = null;
                return;
            }
            default: {
                uf.BaseFragment owner = this.owner;
                b0.d_2.z(owner, "this$0");
                int defaultState = VideoCallTalkingFragment.DEFAULT_STATE;
                CallViewBinding binding = (CallViewBinding) owner.binding;
                // Does nothing when the binding or the gift view is null.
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
