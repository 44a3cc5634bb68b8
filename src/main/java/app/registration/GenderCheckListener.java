/*
 * Reacts to a change in one gender radio group of the fragment. It enables the submit button when
 * the other choice, selectedSearchGender, is already set. It then passes a code for the checked
 * button to the callback given at construction.
 */
package app.registration;

import android.widget.RadioGroup;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

import app.ui.binding.RadioFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.LogUtils;

public final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ RegisterGoogleGenderFragment fragment;
    public final /* synthetic */ Function1 genderPresenter;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RegisterGoogleGenderFragment this_$$this$new = this.fragment;

        Function1 gender = this.genderPresenter;
        Intrinsics.checkNotNullParameter(this_$$this$new, "this$0");
        Intrinsics.checkNotNullParameter(gender, "$gender");
        LoadingButton loadingButton = null;
        Intrinsics.checkNotNullParameter(LogUtils.messageBuilder(this_$$this$new.TAG, "TAG", "gender: ").append(this_$$this$new.selectedSearchGender).toString(), "message");
        // The button depends on the search-gender choice, not on this group; this handler does not
        // store the checked value itself.
        if (this_$$this$new.selectedSearchGender != null) {
            RadioFormBinding radioFormBinding = this_$$this$new.binding;
            if (radioFormBinding != null) {
                loadingButton = radioFormBinding.submitButton;
            }
            // A missing binding or button skips enabling without error.
            if (loadingButton != null) {
                loadingButton.setEnabled(true);
            }
        }
        // The men button gives 4 and the women button 2, and any other id calls nothing.
        if (checkedId == R.id.register_google_gender_radiobutton_men) {
            gender.invoke(4);
        } else if (checkedId == R.id.register_google_gender_radiobutton_women) {
            gender.invoke(2);
        }
    }

    public GenderCheckListener(RegisterGoogleGenderFragment registerGoogleGenderFragment, Function1<? super Integer, Unit> gender) {
        this.fragment = registerGoogleGenderFragment;
        this.genderPresenter = gender;
    }
}
