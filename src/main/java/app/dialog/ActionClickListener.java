/*
 * Routes a click to one of eleven handlers, chosen by the action code given at construction, and
 * runs it against an untyped target object. Each case casts the target to the class it expects, so
 * the code and the target must be paired to match, or the cast throws ClassCastException. Dialog
 * cases report a fixed answer through the dialog's onResponse callback and then dismiss the
 * dialog. The other cases send form text to a presenter, switch the home tab, start activities,
 * trigger a card action, notify a picker listener, or build and show a name-editing bottom sheet
 * on a profile edit screen. Cases that read fields which may be unset throw
 * UninitializedPropertyAccessException, naming the property, when a required field is null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;
import com.belnevel.help.view.HelpActivity;
import com.belnevel.historic.view.HistoricActivity;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.login.email.view.LoginActivity;
import com.belnevel.login.email.view.LoginRecoverActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;

import app.chat.MessageFragment;
import app.dialog2.ModeClickListener;
import app.interaction2.VisitFragment;
import app.match.MatchFragment;
import app.picker2.PickerGalleryAdapter;
import app.profile.listeners.ProfileEditInputEnablerStrict;
import app.ui.binding.HelpBinding;
import app.ui.binding.ProfileEditBinding;
import kotlin.jvm.functions.Function1;
import gender.filter.TeldaTorFragment;
import kotlin.jvm.internal.Intrinsics;
import support.HelpPresenter;
import watcher.TextWatcherAdapter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The object the chosen handler acts on; its runtime type must be the class that the case
     * selected by action casts to.
     */
    public final Object target;
    /**
     * Fixed when the listener is built, so an instance always runs the same case on every click.
     */
    public final int action;

    public ActionClickListener(Object target,int action) {
        this.target = target;
        this.action = action;
    }


    @Override
    public final void onClick(View v) {
        // Any action outside 0 to 10 falls through to the default branch, which expects a
        // TeldaTorFragment.
        switch (action) {
            case 0:
                SimpleDialog messageDialog = (SimpleDialog) target;
                Intrinsics.checkNotNullParameter(messageDialog, "this$0");
                // A missing callback is turned into UninitializedPropertyAccessException here,
                // before invoke is reached.
                Function1 messageListener = messageDialog.getOnResponse();
                if (messageListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                }
                // The callback runs before dismissal, so it sees the dialog still showing.
                messageListener.invoke(SimpleDialog.Response.CONTINUE);
                // Dismissal is skipped without error when no dialog is attached.
                Dialog messageModal = messageDialog.getDialog();
                if (messageModal != null) {
                    messageModal.dismiss();
                }
                break;
            case 1:
                DualButtonDialog selectionDialog = (DualButtonDialog) target;
                Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                // Reports BOTH as the chosen action, then closes the dialog in the same order as
                // case 0.
                selectionDialog.getOnResponse().invoke(DualButtonDialog.Action.BOTH);
                Dialog selectionModal = selectionDialog.getDialog();
                if (selectionModal != null) {
                    selectionModal.dismiss();
                }
                break;
            case 2:
                KeepChattingDialog keepChattingDialog = (KeepChattingDialog) target;
                Intrinsics.checkNotNullParameter(keepChattingDialog, "this$0");
                Function1 keepChattingListener = keepChattingDialog.getOnResponse();
                if (keepChattingListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                }
                // Same callback-then-dismiss order as case 0, reporting CONTINUE.
                keepChattingListener.invoke(KeepChattingDialog.Action.CONTINUE);
                Dialog keepChattingModal = keepChattingDialog.getDialog();
                if (keepChattingModal != null) {
                    keepChattingModal.dismiss();
                }
                break;
            case 3:
                ImageDialog noticeDialog = (ImageDialog) target;
                Intrinsics.checkNotNullParameter(noticeDialog, "this$0");
                Function1 noticeListener = noticeDialog.getOnResponse();
                if (noticeListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                }
                // Reports CLOSE before dismissing, like the other dialog cases.
                noticeListener.invoke(ImageDialog.Action.CLOSE);
                Dialog noticeModal = noticeDialog.getDialog();
                if (noticeModal != null) {
                    noticeModal.dismiss();
                }
                break;
            case 4:
                HelpActivity helpActivity = (HelpActivity) target;
                Intrinsics.checkNotNullParameter(helpActivity, "this$0");
                // Both the presenter and the binding must already be set, or the matching
                // uninitialized-property exception is thrown before anything is sent.
                HelpPresenter helpPresenter = helpActivity.presenter;
                if (helpPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                HelpBinding helpBinding = helpActivity.binding;
                if (helpBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                // String.valueOf turns a null Editable into the text "null" instead of throwing,
                // so sendMessage always receives a non-null string.
                helpPresenter.sendMessage(String.valueOf(((TextInputEditText) helpBinding.messageInput).getText()));
                break;
            case 5:
                MessageFragment mFragment = (MessageFragment) target;
                Intrinsics.checkNotNullParameter(mFragment, "this$0");
                // An unset homeActivity throws here, whereas case 8 silently does nothing in the
                // same situation.
                HomeActivity homeActivity = mFragment.homeActivity;
                if (homeActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeActivity");
                }
                // The app_name string resource is passed as the label argument of selectMatchTab.
                String menuName3 = mFragment.getString(R.string.app_name);
                homeActivity.selectMatchTab(menuName3);
                break;
            case 6:
                LoginActivity loginActivity = (LoginActivity) target;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intent intent = new Intent(loginActivity, LoginRecoverActivity.class);
                loginActivity.startActivity(intent);
                break;
            case 7:
                MatchFragment matchFragment = (MatchFragment) target;
                Intrinsics.checkNotNullParameter(matchFragment, "this$0");
                matchFragment.cardLikeAction();
                break;
            case 8:
                VisitFragment visitFragment = (VisitFragment) target;
                Intrinsics.checkNotNullParameter(visitFragment, "this$0");
                // With no homeActivity the click has no effect.
                if (visitFragment.homeActivity != null) {
                    String menuLabel = visitFragment.getString(R.string.app_name);
                    visitFragment.homeActivity.selectMatchTab(menuLabel);
                }
                break;
            case 9:
                PickerGalleryAdapter galleryAdapter = (PickerGalleryAdapter) target;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                // No notification happens when no listener is registered on the adapter.
                if (galleryAdapter.getListener() != null) {
                    galleryAdapter.getListener().onSelected();
                }
                break;
            case 10:
                ProfileEditActivity pEdit = (ProfileEditActivity) target;
                Intrinsics.checkNotNullParameter(pEdit, "this$0");

                // A new sheet is created on every click and replaces any sheet previously stored
                // on the activity.
                pEdit.nameSheet = (new BottomSheetDialog(pEdit, R.style.Theme_Livepapo_BottomSheetDialogThemeDark));
                pEdit.nameSheet.setContentView(R.layout.sheet_dialog_edit_name_select_age);

                // Both lookups yield null if the inflated layout lacks the view; each later step
                // checks for that.
                TextInputEditText editText = pEdit.nameSheet != null
                        ? pEdit.nameSheet.findViewById(R.id.sheet_dialog_name_select_input_phone)
                        : null;
                pEdit.nameSheetButton = (pEdit.nameSheet != null
                        ? pEdit.nameSheet.findViewById(R.id.sheet_dialog_name_select_btn_save)
                        : null);

                if (editText != null) {
                    // The binding is required only when the input exists; it is then used to
                    // prefill the input with the name currently shown on the profile.
                    ProfileEditBinding nameBinding = pEdit.binding;
                    if (nameBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    editText.setText(((TextView) nameBinding.infoName.value).getText());
                }
                if (editText != null) {
                    editText.requestFocus();
                }

                if (editText != null) {
                    // Every text change in the input is passed to ProfileEditInputEnablerStrict
                    // through the adapter, which holds both the activity and the input.
                    editText.addTextChangedListener(new TextWatcherAdapter(new ProfileEditInputEnablerStrict(pEdit, editText)));
                }

                LoadingButton btn = pEdit.nameSheetButton;
                if (btn != null) {
                    // Save clicks go to ModeClickListener with action 2, carrying the same input
                    // reference, which can be null.
                    btn.setOnClickListener(new ModeClickListener(pEdit,editText,2));
                }

                // The sheet is shown only after content, prefill and listeners are in place, so
                // the first keystroke is already observed.
                Dialog d3 = pEdit.nameSheet;
                if (d3 != null) {
                    d3.show();
                }
                break;
            default:
                // Reached for any code other than 0 to 10, such as 11 or -1.
                TeldaTorFragment fragment = (TeldaTorFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the history screen opens only from an attached fragment.
                Intent history = new Intent(fragment.requireContext(), HistoricActivity.class);
                fragment.startActivity(history);
                break;
        }
    }
}
