/*
 * Routes a button click to one of eight owners by caseIndex. The branches confirm or continue a
 * dialog, switch tabs, open the coin store, report an error, finish or back out of the random
 * video screen, or answer a random-match invitation. Most branches make one call on the cast
 * owner. The last branch reads name, user id and locale from the hosting TeldaTorActivity's
 * presenter and chooses between accept and acknowledge. It then sends that choice to the peer
 * through RtmManager using the static ReportData calls and tells the fragment's callback which
 * view to show.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.ui.ViewCallback;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.message.view.MessageChatActivity;
import com.belnevel.store.coin.view.CoinActivity;
import com.belnevel.video.random.view.TeldaTorActivity;
import app.interaction2.LikeFragment;
import video.online.VideoOnlineFragment;
import listener.CallCallback;
import listener.VideoRandomPanelListener;
import app.rtm.RtmManager;
import utils.ReportData;
import profile.verification.fragment.ProfileVerificationSaveFragment;
import app.videochat.TeldaTorFoundFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener keyed by caseIndex. Indexes 0 to 6 map to the owners below, and any other
 * value to TeldaTorFoundFragment. target must match the branch's cast.
 */
public final class ButtonClickListener implements View.OnClickListener {
    // Selects which owner type and action this listener handles.
    public final int caseIndex;
    /**
     * The owner passed with the index. null fails the not-null check, and a wrong type throws
     * ClassCastException at the branch's cast.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                AllowConfirmDialog this$0 = (AllowConfirmDialog) this.target;
                // The callback is read first: if onResult is unset the click throws and the dialog
                // stays open. Otherwise ALLOW is delivered before dismiss, and dismiss, unlike
                // cancel, runs no cancel listener.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.functions.Function1 onResponse = this$0.getOnResult();
                if (onResponse != null) {
                    onResponse.invoke(AllowConfirmDialog.AllowConfirmAction.ALLOW);
                    Dialog modalDialog = this$0.getDialog();
                    if (modalDialog != null) {
                        modalDialog.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                throw null;
            case 1:
                CoinDialog this$02 = (CoinDialog) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The order here is reversed. The dialog is cancelled first, so any cancel
                // listener it has runs before CONTINUE is delivered, and a missing onResponse
                // throws only after the dialog is already gone.
                Dialog dialog = this$02.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                }
                kotlin.jvm.functions.Function1 onResponse2 = this$02.getOnResponse();
                if (onResponse2 != null) {
                    onResponse2.invoke(CoinDialog.Action.CONTINUE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                    throw null;
                }
            case 2:
                LikeFragment this$03 = (LikeFragment) this.target;
                int i2 = LikeFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The host must be a HomeActivity or the cast throws ClassCastException. A
                // detached fragment has no host and fails with
                // UninitializedPropertyAccessException under the name homeActivity.
                HomeActivity homeActivity = (HomeActivity) this$03.getActivity();
                if (homeActivity != null) {
                    String string = this$03.getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
                    // selectMatchTab receives the localized app name string.
                    homeActivity.selectMatchTab(string);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("homeActivity");
                throw null;
            case 3:
                MessageChatActivity this$04 = (MessageChatActivity) this.target;
                int i3 = MessageChatActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // The chat stays underneath, so leaving the coin store returns to the
                // conversation.
                this$04.startActivity(new Intent(this$04, CoinActivity.class));
                return;
            case 4:
                ProfileVerificationSaveFragment this$05 = (ProfileVerificationSaveFragment) this.target;
                int i4 = ProfileVerificationSaveFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                ViewCallback viewCallback = this$05.callback;
                // With no callback set, the click is ignored.
                if (viewCallback != null) {
                    viewCallback.showError();
                    return;
                }
                return;
            case 5:
                VideoOnlineFragment this$06 = (VideoOnlineFragment) this.target;
                int i5 = VideoOnlineFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // The click finishes the whole hosting activity rather than removing only this
                // fragment; a detached fragment does nothing.
                Activity hostActivity = this$06.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    return;
                }
                return;
            case 6:
                TeldaTorActivity this$07 = (TeldaTorActivity) this.target;
                String[] strArr = TeldaTorActivity.Companion.getPERMISSIONS();
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Back handling goes to the panel listener, and without one the click does
                // nothing.
                VideoRandomPanelListener teldaTorPanelListener = this$07.getPanelListener();
                if (teldaTorPanelListener != null) {
                    teldaTorPanelListener.onBackPressed();
                    return;
                }
                return;
            default:
                TeldaTorFoundFragment this$08 = (TeldaTorFoundFragment) this.target;
                int i6 = TeldaTorFoundFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                // str collects the peer name for whichever message is sent. It stays null if the
                // activity is gone, and checkNotNull then throws.
                String str = null;
                TeldaTorActivity teldaTorActivity = this$08.getVideoActivity();
                // Without a video activity, or with no name on its presenter, there is no peer to
                // answer, so the intro is shown and no message is sent.
                if ((teldaTorActivity != null ? teldaTorActivity.getPresenter().getName() : null) == null) {
                    CallCallback callCallback = this$08.getCallback();
                    if (callCallback != null) {
                        callCallback.showRandomIntro();
                    }
                    return;
                }
                // The timer is stopped before either message goes out, once the button has
                // answered.
                CountDownTimer countDownTimer = this$08.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A call from this user or from the partner is acknowledged, any other call is accepted.
                TeldaTorActivity teldaTorActivity2 = this$08.getVideoActivity();
                String userId = teldaTorActivity2 != null ? teldaTorActivity2.getPresenter().getUserId() : null;
                TeldaTorActivity teldaTorActivity3 = this$08.getVideoActivity();
                // Worked example: with name "a", userId "b" and locale "c", neither matches, so
                // the accept message is sent and showRandomResult follows. With userId "a", this
                // check fails and control drops to the ack branch below.
                if (!Intrinsics.areEqual(userId, teldaTorActivity3 != null ? teldaTorActivity3.getPresenter().getName() : null)) {
                    TeldaTorActivity teldaTorActivity4 = this$08.getVideoActivity();
                    String partnerId = teldaTorActivity4 != null ? teldaTorActivity4.getPresenter().getLocale() : null;
                    TeldaTorActivity teldaTorActivity5 = this$08.getVideoActivity();
                    if (!Intrinsics.areEqual(partnerId, teldaTorActivity5 != null ? teldaTorActivity5.getPresenter().getName() : null)) {
                        // ReportData is used only through static methods, so the type and channel
                        // code put here live in shared state until reset is called right after the
                        // send.
                        ReportData reportData = ReportData.instance;
                        ReportData.put("type", "call_invitation_accept");
                        TeldaTorActivity teldaTorActivity6 = this$08.getVideoActivity();
                        // The channel code is the presenter's user id, while the message is
                        // addressed to its name. Each is read again through getVideoActivity, so a
                        // null activity yields a null code.
                        ReportData.put("rtmChannelCode", teldaTorActivity6 != null ? teldaTorActivity6.getPresenter().getUserId() : null);
                        RtmManager rtmManager = RtmManager.INSTANCE;
                        TeldaTorActivity teldaTorActivity7 = this$08.getVideoActivity();
                        if (teldaTorActivity7 != null) {
                            str = teldaTorActivity7.getPresenter().getName();
                        }
                        Intrinsics.checkNotNull(str);
                        // String.valueOf turns a null json into the text null rather than
                        // throwing.
                        rtmManager.sendPeerMessage(str, String.valueOf(ReportData.json));
                        ReportData.reset();
                        CallCallback callCallback2 = this$08.getCallback();
                        if (callCallback2 != null) {
                            callCallback2.showRandomResult();
                        }
                        return;
                    }
                }
                // The message has the same shape as on the accept path but is typed
                // call_invitation_ack, and the callback then shows the intro instead of the
                // result.
                ReportData reportData2 = ReportData.instance;
                ReportData.put("type", "call_invitation_ack");
                TeldaTorActivity teldaTorActivity8 = this$08.getVideoActivity();
                ReportData.put("rtmChannelCode", teldaTorActivity8 != null ? teldaTorActivity8.getPresenter().getUserId() : null);
                RtmManager rtmManager2 = RtmManager.INSTANCE;
                TeldaTorActivity teldaTorActivity9 = this$08.getVideoActivity();
                if (teldaTorActivity9 != null) {
                    str = teldaTorActivity9.getPresenter().getName();
                }
                Intrinsics.checkNotNull(str);
                rtmManager2.sendPeerMessage(str, String.valueOf(ReportData.json));
                ReportData.reset();
                CallCallback callCallback3 = this$08.getCallback();
                if (callCallback3 != null) {
                    callCallback3.showRandomIntro();
                }
                return;
        }
    }

    public ButtonClickListener(Object obj, int i) {
        // The index and owner are stored unchecked, so a mismatch surfaces only on click.
        this.caseIndex = i;
        this.target = obj;
    }
}
