/*
 * Mirrors the other gender listener for the search-gender radio group. A change enables the submit
 * button when selectedGender is already set, then passes a code for the checked button to the
 * callback given at construction.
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

public final class GenderSearchCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ RegisterGoogleGenderFragment fragment;
    public final /* synthetic */ Function1 genderSearchPresenter;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RegisterGoogleGenderFragment this_$$this$new = this.fragment;

        Function1 genderSearch = this.genderSearchPresenter;
        Intrinsics.checkNotNullParameter(this_$$this$new, "this$0");
        Intrinsics.checkNotNullParameter(genderSearch, "$genderSearch");
        LoadingButton loadingButton = null;
        Intrinsics.checkNotNullParameter(LogUtils.messageBuilder(this_$$this$new.TAG, "TAG", "gender: ").append(this_$$this$new.selectedGender).toString(), "message");
        // Enabling waits on the fragment's own gender choice; this handler only reports its group
        // through the callback.
        if (this_$$this$new.selectedGender != null) {
            RadioFormBinding radioFormBinding = this_$$this$new.binding;
            if (radioFormBinding != null) {
                loadingButton = radioFormBinding.submitButton;
            }
            // A missing binding or button skips enabling without error.
            if (loadingButton != null) {
                loadingButton.setEnabled(true);
            }
        }
        // The men-search button gives 4 and the women-search button 2, and any other id calls
        // nothing.
        if (checkedId == R.id.register_google_gender_radiobutton_men_search) {
            genderSearch.invoke(4);
        } else if (checkedId == R.id.register_google_gender_radiobutton_women_search) {
            genderSearch.invoke(2);
        }
    }

    public GenderSearchCheckListener(RegisterGoogleGenderFragment registerGoogleGenderFragment, Function1<? super Integer, Unit> genderSearch) {
        this.fragment = registerGoogleGenderFragment;
        this.genderSearchPresenter = genderSearch;
    }
}
