/*
 * Routes a view click to one of eleven owners by caseIndex. Two dialog branches deliver a response
 * and then dismiss, and a third only dismisses. Screen branches check network and input before
 * calling a presenter, open help, decline a call invitation, or hide a random call's blur overlay.
 * The longest branch, for TeldaTorFoundPayFragment, builds and shows a non-cancelable
 * coin-shortage dialog. It creates an ImageDialog, stores it as the fragment's pay handler, and
 * wires its close and store buttons. It then fills the subtitle and thumbnail from the hosting
 * TeldaTorActivity's presenter before showing it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.view2.MessageErrorView;
import databinding.FragmentVideoRandomFoundPayBinding;
import app.ui.binding.LoginBinding;
import com.belnevel.databinding.FragmentTeldaTorCallBinding;
import app.chat.ui.MessageChatAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.R;
import com.belnevel.help.view.HelpActivity;
import com.belnevel.login.email.view.LoginActivity;
import com.belnevel.profile.profile.view.ProfileEditModifyActivity;
import com.belnevel.store.coin.view.CoinActivity;
import com.belnevel.video.call.view.VideoCallActivity;
import com.belnevel.video.random.view.TeldaTorActivity;
import app.dialog2.ActivityUiKt;
import app.login4.LoginFinishHandler;
import gender.filter.TeldaTorFragment;
import utils.NetworkUtils;
import app.call2.VideoCallInvitationFragment;
import app.videochat.PayResponseHandler;
import app.videochat.TeldaTorCallFragment;
import app.videochat.TeldaTorFoundPayFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Indexes 0 to 9 pick the owners in the switch, and any other value runs the TeldaTorFragment
 * branch.
 */
public final class ViewClickListener implements View.OnClickListener {
    // Selects which owner type and action this listener handles.
    public final int caseIndex;
    /**
     * The owner for the chosen branch; it must be non-null and of the type that branch casts to.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                DualButtonDialog this$02 = (DualButtonDialog) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // CLOSE is delivered while the dialog is still showing, and the dismiss that
                // follows does not trigger a cancel listener.
                this$02.getOnResponse().invoke(DualButtonDialog.Action.CLOSE);
                Dialog modalDialog2 = this$02.getDialog();
                if (modalDialog2 != null) {
                    modalDialog2.dismiss();
                    return;
                }
                return;
            case 1:
                CancelAllowDialog this$03 = (CancelAllowDialog) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // An unset onResult throws before dismiss, leaving the dialog open. Otherwise
                // CANCEL is delivered as a result value, not through Dialog.cancel.
                kotlin.jvm.functions.Function1 onResponse = this$03.getOnResult();
                if (onResponse != null) {
                    onResponse.invoke(CancelAllowDialog.CancelAllowAction.CANCEL);
                    Dialog modalDialog3 = this$03.getDialog();
                    if (modalDialog3 != null) {
                        modalDialog3.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                throw null;
            case 2:
                TextInputDialog this$04 = (TextInputDialog) this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // The dialog closes without reporting to any callback, so whatever was typed is
                // not passed on by this click.
                Dialog modalDialog4 = this$04.getDialog();
                if (modalDialog4 != null) {
                    modalDialog4.dismiss();
                    return;
                }
                return;
            case 3:
                LoginActivity this$05 = (LoginActivity) this.target;
                int i2 = LoginActivity.INIT_FLAG;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // With no network, the no-internet dialog is shown with a LoginFinishHandler bound
                // to this activity, and the credentials are not read at all.
                if (!NetworkUtils.Companion.isNetworkAvailable(this$05)) {
                    ActivityUiKt.showNoInternetDialog(this$05, new LoginFinishHandler(this$05));
                    return;
                }
                // presenter and binding must both be initialized, and each missing one throws
                // UninitializedPropertyAccessException with its name.
                MessageErrorView messageErrorView = this$05.presenter;
                if (messageErrorView != null) {
                    LoginBinding profileViewStoryBinding = this$05.binding;
                    if (profileViewStoryBinding != null) {
                        // String.valueOf turns a null Editable into the text null, so the
                        // presenter receives non-null strings. showMessageError takes the email
                        // first, then the password.
                        String email = String.valueOf(((TextInputEditText) profileViewStoryBinding.emailInput).getText());
                        LoginBinding profileViewStoryBinding2 = this$05.binding;
                        if (profileViewStoryBinding2 != null) {
                            messageErrorView.showMessageError(email, String.valueOf(((TextInputEditText) profileViewStoryBinding2.passwordInput).getText()));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            case 4:
                MessageChatAdapter this$06 = (MessageChatAdapter) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // The chat adapter keeps no attachment listener (the chat screen wires its own
                // attachment button), so the click does nothing.
                return;
            case 5:
                ProfileEditModifyActivity this$07 = (ProfileEditModifyActivity) this.target;
                int i4 = ProfileEditModifyActivity.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Only the presenter is called; the activity itself changes nothing on this click.
                this$07.getPresenter().showSuccess();
                return;
            case 6:
                CoinActivity this$08 = (CoinActivity) this.target;
                int i5 = CoinActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                // The coin store stays underneath, so going back from help returns to it.
                this$08.startActivity(new Intent(this$08, HelpActivity.class));
                return;
            case 7:
                VideoCallInvitationFragment this$09 = (VideoCallInvitationFragment) this.target;
                int i6 = VideoCallInvitationFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                // Before refusing, the call's progress is updated with the presenter's language
                // value as the first argument and the fixed values 4 and 3. This step is skipped
                // if the activity or that value is null.
                VideoCallActivity videoCallActivity = this$09.videoCallActivity;
                if (videoCallActivity != null) {
                    String channelId = videoCallActivity.getPresenter().getLanguage();
                    if (channelId != null) {
                        VideoCallActivity videoCallActivity2 = this$09.videoCallActivity;
                        if (videoCallActivity2 != null) {
                            videoCallActivity2.getPresenter().updateProgress(channelId, 4, 3);
                        }
                    }
                }
                // The refusal and the finish run even when no progress update was sent.
                this$09.refuseIncomingInvitation();
                Activity hostActivity = this$09.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    return;
                }
                return;
            case 8:
                TeldaTorCallFragment this$010 = (TeldaTorCallFragment) this.target;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                // Frame processing is turned off, then the blur view and its title are hidden with
                // GONE. A missing binding or view is skipped without error.
                this$010.setFrameProcessing(false);
                FragmentTeldaTorCallBinding randomChatBinding = this$010.getBinding();
                View view2 = null;
                View view3 = randomChatBinding != null ? randomChatBinding.teldaTorCallViewBlur : null;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                FragmentTeldaTorCallBinding randomChatBinding2 = this$010.getBinding();
                if (randomChatBinding2 != null) {
                    view2 = randomChatBinding2.teldaTorCallViewBlurTitle;
                }
                if (view2 != null) {
                    view2.setVisibility(8);
                    return;
                }
                return;
            case 9:
                TeldaTorFoundPayFragment this$011 = (TeldaTorFoundPayFragment) this.target;
                int i8 = TeldaTorFoundPayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                FragmentVideoRandomFoundPayBinding dialogBinding = this$011.getBinding();
                // The accept button is disabled first, so a second tap cannot build another
                // dialog; nothing in this branch enables it again.
                View view4 = dialogBinding != null ? dialogBinding.teldaTorFoundBtnAccept : null;
                if (view4 != null) {
                    view4.setEnabled(false);
                }
                ImageDialog imageDialog = new ImageDialog(this$011.requireContext());
                // The new dialog is stored on the fragment before it is built, and later steps
                // read it back through getPayHandler.
                this$011.setPayHandler(imageDialog);
                // A PayResponseHandler bound to this fragment is set as the dialog's onResponse a
                // few lines below.
                PayResponseHandler payResponseHandler = new PayResponseHandler(this$011);
                // The AlertDialog is created with a transparent dialog theme and gets its content
                // view only after the inflation below.
                imageDialog.setDialog(new AlertDialog.Builder(imageDialog.getContext(), R.style.Theme_Livepapo_Dialog_Transparent).create());
                View inflate = LayoutInflater.from(imageDialog.getContext()).inflate(R.layout.dialog_video_random_pay_coin_no, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.dialog_video_random_pay_coin_no_img_close);
                View findViewById = inflate.findViewById(R.id.dialog_video_random_pay_coin_no_img_thumb);
                Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.d\u2026om_pay_coin_no_img_thumb)");
                imageDialog.thumbView = (ImageView) findViewById;
                View findViewById2 = inflate.findViewById(R.id.dialog_video_random_pay_coin_no_txt_subtitle);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.d\u2026pay_coin_no_txt_subtitle)");
                imageDialog.titleView = (TextView) findViewById2;
                Button button = (Button) inflate.findViewById(R.id.dialog_video_random_pay_coin_no_btn_button_store);
                imageDialog.setOnResponse(payResponseHandler);
                // Two different ActionClickListener classes are used, both bound to the same
                // ImageDialog: this package's one with index 3 for the close icon, and
                // ui.listener's with index 4 for the store button.
                imageView.setOnClickListener(new ActionClickListener(imageDialog, 3));
                button.setOnClickListener(new ui.listener.ActionClickListener(imageDialog, 4));
                AlertDialog alertDialog = imageDialog.getDialog();
                if (alertDialog != null) {
                    alertDialog.setView(inflate);
                }
                TeldaTorActivity teldaTorActivity = this$011.getVideoActivity();
                // The presenter's getMaxCount value is formatted into the
                // not_enough_coins_to_match_user string; for example, 50 fills the placeholder
                // with 50. A null value leaves the subtitle as inflated.
                Integer coinCost = teldaTorActivity != null ? teldaTorActivity.getPresenter().getMaxCount() : null;
                if (coinCost != null) {
                    ImageDialog imageDialog2 = this$011.getPayHandler();
                    if (imageDialog2 != null) {
                        TextView textView = imageDialog2.titleView;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogSubTitle");
                            throw null;
                        }
                        textView.setText(imageDialog2.getContext().getString(R.string.not_enough_coins_to_match_user, coinCost));
                    }
                }
                TeldaTorActivity teldaTorActivity3 = this$011.getVideoActivity();
                // getLabel supplies the URL that Glide loads into the thumbnail. thumbView was
                // assigned above, so the uninitialized check here is reached only if that
                // assignment did not run.
                String thumbUrl = teldaTorActivity3 != null ? teldaTorActivity3.getPresenter().getLabel() : null;
                if (thumbUrl != null) {
                    ImageDialog imageDialog3 = this$011.getPayHandler();
                    if (imageDialog3 != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(imageDialog3.getContext()).load(thumbUrl);
                        ImageView imageView2 = imageDialog3.thumbView;
                        if (imageView2 != null) {
                            requestBuilder.into(imageView2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogThumb");
                            throw null;
                        }
                    }
                }
                ImageDialog imageDialog5 = this$011.getPayHandler();
                if (imageDialog5 != null) {
                    Dialog dialog = imageDialog5.getDialog();
                    if (dialog != null) {
                        // setCancelable(false) stops the back key from cancelling the dialog.
                        dialog.setCancelable(false);
                    }
                }
                ImageDialog imageDialog6 = this$011.getPayHandler();
                if (imageDialog6 != null) {
                    Dialog dialog2 = imageDialog6.getDialog();
                    if (dialog2 != null) {
                        // The dialog is shown last, after the view, subtitle, thumbnail and cancel
                        // setting are in place. If the pay handler or its dialog is null, nothing
                        // appears, yet the accept button stays disabled.
                        dialog2.show();
                        return;
                    }
                }
                return;
            default:
                TeldaTorFragment this$012 = (TeldaTorFragment) this.target;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                // The click opens the gender selection sheet; no other state changes here.
                this$012.showGenderSheet();
                return;
        }
    }

    public ViewClickListener(Object obj, int i) {
        // The index and owner are stored without validation, so a mismatch fails only on click.
        this.caseIndex = i;
        this.target = obj;
    }
}
