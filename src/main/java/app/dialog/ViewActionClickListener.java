/*
 * Runs one of eight click actions, chosen by an integer action id, casting the stored target to
 * the type that id expects. Ids 0 to 2 dismiss a CloseDialog, finish an ILikeActivity or open
 * LoginActivity. Id 3 swipes the top match card to the right with a set animation. Ids 4 to 6 open
 * a photo picker, close the verification screen or report a store error. Any other id leaves the
 * current call in a TeldaTorCallFragment and starts a new search, and a target of the wrong type
 * fails with a ClassCastException when clicked.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.belnevel.databinding.FragmentMatchBinding;
import listener.CallCallback;
import kotlin.jvm.internal.Intrinsics;
import com.belnevel.interaction.view.ILikeActivity;
import com.belnevel.login.email.view.LoginActivity;
import com.belnevel.main.view.MainActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import com.belnevel.video.call.view.VideoCallActivity;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import listeners.StoreListener;
import app.match.MatchFragment;
import android.app.Dialog;
import app.videochat.TeldaTorCallFragment;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import profile.verification.fragment.ProfileVerificationFragment;

public final class ViewActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 6 choose fixed behaviours; any other value expects a TeldaTorCallFragment target.
     */
    public final int actionId;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                CloseDialog closeDialog = (CloseDialog) this.target;
                Intrinsics.checkNotNullParameter(closeDialog, "this$0");
                Dialog modalDialog = closeDialog.getDialog();
                if (modalDialog != null) {
                    modalDialog.dismiss();
                    return;
                }
                return;
            case 1:
                ILikeActivity iLikeActivity = (ILikeActivity) this.target;
                int i = ILikeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(iLikeActivity, "this$0");
                iLikeActivity.finish();
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                int i2 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // LoginActivity opens on top without finishing the main activity, so going back
                // returns to it.
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) LoginActivity.class));
                return;
            case 3:
                MatchFragment matchFragment = (MatchFragment) this.target;
                int i3 = MatchFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(matchFragment, "this$0");
                // The setting is stored on the manager before swipe() runs, because the card stack
                // animates with the manager's current setting: to the right, over 200 ms, speeding
                // up.
                SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(200).setInterpolator(new AccelerateInterpolator()).build();
                CardStackLayoutManager cardStackLayoutManager = matchFragment.cardStackManager;
                if (cardStackLayoutManager != null) {
                    cardStackLayoutManager.setSwipeAnimationSetting(swipeAnimationSetting);
                }
                FragmentMatchBinding matchBinding = matchFragment.getBinding();
                if (matchBinding != null) {
                    CardStackView cardStackView = matchBinding.matchCardStackView;
                    if (cardStackView != null) {
                        // If the binding or the stack view is missing, the click stops after
                        // storing the setting and nothing moves.
                        cardStackView.swipe();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ProfileViewActivity profileViewActivity = (ProfileViewActivity) this.target;
                int i4 = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
                Intrinsics.checkNotNullParameter(profileViewActivity, "this$0");
                profileViewActivity.openPhotoPicker(0, 1);
                return;
            case 5:
                ProfileVerificationFragment profileVerificationFragment = (ProfileVerificationFragment) this.target;
                int i5 = ProfileVerificationFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(profileVerificationFragment, "this$0");
                Activity activity = profileVerificationFragment.getActivity();
                if (activity != null) {
                    // Finishes the hosting activity, not just the fragment; a detached fragment
                    // has no activity, so the click does nothing.
                    activity.finish();
                    return;
                }
                return;
            case 6:
                VideoCallActivity videoCallActivity = (VideoCallActivity) this.target;
                int i6 = VideoCallActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(videoCallActivity, "this$0");
                StoreListener storeListener = videoCallActivity.storeListener;
                if (storeListener != null) {
                    // The click is reported to the listener as a store error; with no listener it
                    // is ignored.
                    storeListener.onStoreError();
                    return;
                }
                return;
            default:
                TeldaTorCallFragment teldaTorCallFragment = (TeldaTorCallFragment) this.target;
                Intrinsics.checkNotNullParameter(teldaTorCallFragment, "this$0");
                // The state flags are updated first, then the current status is reported and the
                // logout invitation sent; only after that does the listener, if set, start a new
                // search.
                teldaTorCallFragment.setSearching(false);
                teldaTorCallFragment.setFrameProcessing(true);
                teldaTorCallFragment.reportCallStatus(teldaTorCallFragment.getCallStatus());
                teldaTorCallFragment.sendInvitationLogout();
                CallCallback callCallback = teldaTorCallFragment.getCallListener();
                if (callCallback != null) {
                    callCallback.startSearch();
                    return;
                }
                return;
        }
    }

    public ViewActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
