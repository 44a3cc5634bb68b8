/*
 * Runs one of ten click actions, chosen by an integer action id, casting the stored target to the
 * type each id expects. Ids 0 to 3 close dialogs, sending ALLOW or CLOSE to their callbacks where
 * they have one. Id 4 shows a loading dialog and starts Google sign-in with an intent chosen by
 * the helper's sign-in mode. Ids 5 to 8 swipe a match card left, ask for camera permission, end a
 * running video call or forward a back press. Any other id declines a call invitation by messaging
 * the peer and then starts searching again. A target of the wrong type fails with a
 * ClassCastException when clicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.call2.VideoCallTalkingFragment;
import listener.CallCallback;
import listener.VideoRandomPanelListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.belnevel.main.view.MainActivity;
import com.belnevel.video.random.view.TeldaTorActivity;
import loading.LoadingDialog;
import app.match.MatchFragment;
import app.match.ProfileCountdownTimer;
import app.videochat.TeldaTorFoundFragment;
import utils.ReportData;
import app.rtm.RtmManager;
import signinhub.SignInIntents;
import profile.verification.fragment.ProfileVerificationFragment;

public final class SignInActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 8 choose fixed behaviours; any other value reaches the default branch, which
     * expects a TeldaTorFoundFragment.
     */
    public final int actionId;
    /**
     * Untyped receiver, cast in each branch; a wrong pairing with actionId shows up only at click
     * time.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                CloseDialog closeDialog = (CloseDialog) this.target;
                Intrinsics.checkNotNullParameter(closeDialog, "this$0");
                // No callback is called here; the dialog is only dismissed, and only when one
                // exists.
                Dialog modalDialog = closeDialog.getDialog();
                if (modalDialog != null) {
                    modalDialog.dismiss();
                    return;
                }
                return;
            case 1:
                AllowDialog allowDialog = (AllowDialog) this.target;
                Intrinsics.checkNotNullParameter(allowDialog, "this$0");
                kotlin.jvm.functions.Function1 function1 = allowDialog.getOnResult();
                // The callback gets ALLOW before the dismissal; if the callback is unset, the
                // click throws and the dialog stays open.
                if (function1 != null) {
                    function1.invoke(AllowDialog.AllowDialogAction.ALLOW);
                    Dialog modalDialog2 = allowDialog.getDialog();
                    if (modalDialog2 != null) {
                        modalDialog2.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                throw null;
            case 2:
                ChoiceDialog choiceDialog = (ChoiceDialog) this.target;
                Intrinsics.checkNotNullParameter(choiceDialog, "this$0");
                kotlin.jvm.functions.Function2 function2 = choiceDialog.getOnResponse();
                if (function2 != null) {
                    // CLOSE goes to the two-argument callback with 0 as its second value, and the
                    // dialog is dismissed afterward.
                    function2.invoke(ChoiceDialog.Choice.CLOSE, 0);
                    Dialog modalDialog3 = choiceDialog.getDialog();
                    if (modalDialog3 != null) {
                        modalDialog3.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                throw null;
            case 3:
                CoinDialog coinDialog = (CoinDialog) this.target;
                Intrinsics.checkNotNullParameter(coinDialog, "this$0");
                Dialog openDialog = coinDialog.getDialog();
                // The order here is reversed: the dialog is cancelled first, which also fires any
                // cancel listener, and CLOSE is reported only after the window has closed.
                if (openDialog != null) {
                    openDialog.cancel();
                }
                kotlin.jvm.functions.Function1 function12 = coinDialog.getOnResponse();
                if (function12 != null) {
                    function12.invoke(CoinDialog.Action.CLOSE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                    throw null;
                }
            case 4:
                MainActivity mainActivity = (MainActivity) this.target;
                int i = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                LoadingDialog loadingDialog = mainActivity.progressDialog;
                if (loadingDialog != null) {
                    // The progress dialog is shown before sign-in starts and made immune to
                    // outside taps, so the user cannot close it while the sign-in screen is
                    // loading.
                    LoadingDialog.show(loadingDialog);
                }
                LoadingDialog loadingDialog2 = mainActivity.progressDialog;
                if (loadingDialog2 != null) {
                    Dialog dialog = (Dialog) loadingDialog2.getDialog();
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                f9.a_2 signInHelper = mainActivity.googleSignInClient;
                Intent intent = null;
                if (signInHelper != null) {
                    Context context = signInHelper.context;
                    // The sign-in mode is 1-based and is shifted down by one to select the intent
                    // variant.
                    int signInMode = signInHelper.getSignInMode();
                    int modeIndex = signInMode - 1;
                    // a mode of 0 is not a valid sign-in mode
                    if (signInMode == 0) {
                        throw null;
                    }
                    // Mode 3 gives index 2 and the fallback intent with the APPAUTH_SIGN_IN
                    // action; mode 4 gives index 3 and the plain intent; any other non-zero mode,
                    // such as 1 or 2, gets the NO_IMPL action.
                    if (modeIndex == 2) {
                        GoogleSignInOptions options = (GoogleSignInOptions) signInHelper.options;
                        SignInIntents.logger.debug("getFallbackSignInIntent()");
                        intent = SignInIntents.signInIntent(context, options);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    } else if (modeIndex == 3) {
                        intent = SignInIntents.signInIntent(context, (GoogleSignInOptions) signInHelper.options);
                    } else {
                        GoogleSignInOptions options = (GoogleSignInOptions) signInHelper.options;
                        SignInIntents.logger.debug("getNoImplementationSignInIntent()");
                        intent = SignInIntents.signInIntent(context, options);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    }
                }
                // Request code 88 tags this launch, so the activity's onActivityResult can pick
                // out the sign-in reply.
                mainActivity.startActivityForResult(intent, 88);
                return;
            case 5:
                MatchFragment matchFragment = (MatchFragment) this.target;
                int i2 = ProfileCountdownTimer.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(matchFragment, "this$0");
                int i3 = MatchFragment.INITIAL_INDEX;
                // Swipes the current card to the left; the animation and the swipe itself are
                // handled inside MatchFragment.
                matchFragment.swipeCardLeft();
                return;
            case 6:
                ProfileVerificationFragment profileVerificationFragment = (ProfileVerificationFragment) this.target;
                int i4 = ProfileVerificationFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(profileVerificationFragment, "this$0");
                // Only asks the fragment to show its camera permission dialog.
                profileVerificationFragment.showCameraPermissionDialog();
                return;
            case 7:
                VideoCallTalkingFragment videoCallTalkingFragment = (VideoCallTalkingFragment) this.target;
                int i5 = VideoCallTalkingFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(videoCallTalkingFragment, "this$0");
                // The running and finished flags are set before the end of the call is reported
                // and announced, and the host activity is finished last.
                videoCallTalkingFragment.setCallRunning(false);
                videoCallTalkingFragment.setCallFinished(true);
                videoCallTalkingFragment.reportCallEnd();
                videoCallTalkingFragment.notifyCallEnded();
                Activity activity = videoCallTalkingFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                Intrinsics.checkNotNullExpressionValue(videoCallTalkingFragment.getTAG(), "TAG");
                return;
            case 8:
                TeldaTorActivity teldaTorActivity = (TeldaTorActivity) this.target;
                String[] strArr = TeldaTorActivity.Companion.getPERMISSIONS();
                Intrinsics.checkNotNullParameter(teldaTorActivity, "this$0");
                // The back press is handed to the panel listener instead of the activity; without
                // a listener the click does nothing.
                VideoRandomPanelListener teldaTorPanelListener = teldaTorActivity.getPanelListener();
                if (teldaTorPanelListener != null) {
                    teldaTorPanelListener.onBackPressed();
                    return;
                }
                return;
            default:
                TeldaTorFoundFragment teldaTorFoundFragment = (TeldaTorFoundFragment) this.target;
                int i6 = TeldaTorFoundFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(teldaTorFoundFragment, "this$0");
                TeldaTorActivity teldaTorActivity2 = teldaTorFoundFragment.getVideoActivity();
                // Acts only when the presenter has a peer name, because the decline message needs
                // someone to go to; otherwise the click is ignored.
                if ((teldaTorActivity2 != null ? teldaTorActivity2.getPresenter().getName() : null) != null) {
                    CountDownTimer countDownTimer = teldaTorFoundFragment.timer;
                    if (countDownTimer != null) {
                        // The countdown is cancelled first so it does not keep running after the
                        // invitation is declined.
                        countDownTimer.cancel();
                    }
                    // The decline report is put together in the shared static ReportData with a
                    // null channel code, sent to the peer as JSON text, and then reset.
                    ReportData.put("type", "call_invitation_decline");
                    ReportData.put("rtmChannelCode", null);
                    RtmManager rtmManager = RtmManager.INSTANCE;
                    TeldaTorActivity teldaTorActivity3 = teldaTorFoundFragment.getVideoActivity();
                    String peerId = teldaTorActivity3 != null ? teldaTorActivity3.getPresenter().getName() : null;
                    // The name is read a second time and asserted non-null, so a name that has
                    // become null since the check throws here.
                    Intrinsics.checkNotNull(peerId);
                    rtmManager.sendPeerMessage(peerId, String.valueOf(ReportData.json));
                    ReportData.reset();
                    CallCallback callCallback = teldaTorFoundFragment.getCallback();
                    if (callCallback != null) {
                        // After declining, the callback restarts the search if one is set.
                        callCallback.startSearch();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public SignInActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
