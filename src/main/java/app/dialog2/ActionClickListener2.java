/*
 * Routes a view click to one of five actions, chosen by the integer given at construction. The
 * actions are: closing a bottom sheet through a callback, selecting a user in a match list,
 * opening a complaint sheet on a profile screen, submitting a verification image, and submitting a
 * password change. The constructor stores two untyped objects. onClick casts them to the types its
 * branch expects and then runs Kotlin null checks on them. If the variant and the objects do not
 * match, this only shows up on click, as a ClassCastException or a null-check failure.
 */
package app.dialog2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.profile.listeners.ProfileReportReasonHandler;
import app.ui.ViewCallback;
import app.ui.binding.PasswordBinding;
import app.ui.matchlist.MatchListAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnevel.common.model.User;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import com.belnevel.profile.verification.view.ProfileVerificationActivity;
import com.belnevel.settings.view.SettingsPasswordActivity;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;
import profile.verification.fragment.ProfileVerificationSaveFragment;
import settings.ChangePasswordPresenter;
import utils.ImageUtils;

public final class ActionClickListener2 implements View.OnClickListener {
    // Selects which click action this instance performs.
    public final int variant;
    /**
     * The object the action works on: a callback, adapter, activity or fragment, depending on the
     * variant.
     */
    public final Object target;
    /**
     * The extra value the action needs: a dialog, a User, an image URI string or a password
     * binding, depending on the variant.
     */
    public final Object argument;

    /**
     * Argument order differs from field order: obj becomes target, obj2 becomes argument, and i3
     * becomes the variant. Any variant other than 0 to 3 falls to the password branch.
     */
    public ActionClickListener2(Object obj, Object obj2, int i3) {
        this.variant = i3;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                Function9 callback = (Function9) this.target;
                BottomSheetDialog dialog = (BottomSheetDialog) this.argument;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Boolean bool = Boolean.FALSE;
                // Passes eight flags with only the eighth set to TRUE, plus a handle that wraps
                // the dialog so the receiver can close the sheet. Variant 0 of
                // DispatchClickListener differs only in also setting the fourth flag.
                callback.invoke(bool, bool, bool, bool, bool, bool, bool, Boolean.TRUE, new CancelSheetHandle(dialog));
                return;
            case 1:
                MatchListAdapter this$02 = (MatchListAdapter) this.target;
                User user = (User) this.argument;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(user, "$user");
                // Reads seven fields of the clicked user at click time and forwards them, in this
                // order, to the adapter's selection function.
                this$02.getOnUserSelected().invoke(user.getUserId(), user.getUserName(), user.getUserThumb(), user.getUserAge(), user.getUserLanguage(), user.getUserVerified(), user.getUserOnline());
                return;
            case 2:
                ProfileViewActivity this$03 = (ProfileViewActivity) this.target;
                BottomSheetDialog dialog2 = (BottomSheetDialog) this.argument;
                int i3 = ProfileViewActivity.PROFILE_VIEW_DEFAULT;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                // Stores the new complaint sheet on the activity before showing it, because the
                // next line shows whatever the getter returns. The sheet that was tapped is
                // cancelled only after the new one is shown.
                this$03.setBottomSheetDialog(ActivityUiKt.createComplaintSheet(this$03, new ProfileReportReasonHandler(this$03)));
                this$03.getBottomSheetDialog().show();
                dialog2.cancel();
                return;
            case 3:
                ProfileVerificationSaveFragment this$04 = (ProfileVerificationSaveFragment) this.target;
                String urlImage = (String) this.argument;
                int i4 = ProfileVerificationSaveFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(urlImage, "$urlImage");
                // ImageUtils needs a ContentResolver. It stays null when the fragment has no
                // activity or the activity returns no resolver, and that case takes the error path
                // below.
                ContentResolver contentResolver = null;
                Context context = this$04.getActivity();
                ImageUtils imageUtils = (context == null || (contentResolver = context.getContentResolver()) == null) ? null : new ImageUtils(contentResolver);
                // The error path shows a long toast only while an activity is attached, and calls
                // showError only if a view callback is set. Either step is skipped when its target
                // is null.
                if (imageUtils == null) {
                    FragmentActivity activity2 = this$04.getActivity();
                    if (activity2 != null) {
                        ActivityUiKt.showToast(activity2, "Error submitting your verification. Please try again.", 1);
                    }
                    ViewCallback viewCallback = this$04.callback;
                    if (viewCallback != null) {
                        viewCallback.showError();
                    }
                } else {
                    Uri parse = Uri.parse(urlImage);
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
                    // A null result from reading the URI as Base64 takes the same error path as a
                    // missing ImageUtils.
                    String readBase64 = imageUtils.readBase64(parse);
                    if (readBase64 == null) {
                        FragmentActivity activity3 = this$04.getActivity();
                        if (activity3 != null) {
                            ActivityUiKt.showToast(activity3, "Error submitting your verification. Please try again.", 1);
                        }
                        ViewCallback viewCallback2 = this$04.callback;
                        if (viewCallback2 != null) {
                            viewCallback2.showError();
                        }
                    } else {
                        // The Base64 text is passed to the host verification activity's presenter.
                        // If that activity reference is null, the click ends here with no error
                        // shown.
                        ProfileVerificationActivity profileVerificationActivity = this$04.activity;
                        if (profileVerificationActivity != null) {
                            profileVerificationActivity.getPresenter().showMessage(readBase64);
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                SettingsPasswordActivity this$0 = (SettingsPasswordActivity) this.target;
                PasswordBinding this_with = (PasswordBinding) this.argument;
                int i = SettingsPasswordActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                // Reads the current, new and confirmation inputs at click time and converts each
                // to a string. If the presenter was never set, Kotlin's uninitialized-property
                // exception is thrown instead of returning.
                ChangePasswordPresenter changePasswordPresenter = this$0.presenter;
                if (changePasswordPresenter != null) {
                    changePasswordPresenter.changePassword(String.valueOf(this_with.currentPasswordInput.getText()), String.valueOf(this_with.newPasswordInput.getText()), String.valueOf(this_with.confirmPasswordInput.getText()));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
        }
    }
}
