/*
 * Reacts to the register gender radio group by enabling the next button and passing a numeric code
 * for the checked button to genderSetter.
 */
package app.register2;

import android.widget.RadioGroup;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

import app.callbacks3.GenderBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RegisterGenderListener implements RadioGroup.OnCheckedChangeListener {
  public final Function1<Integer, Unit> genderSetter;
  public final RegisterGenderFragment fragment;

  public RegisterGenderListener(RegisterGenderFragment fragment, Function1<Integer, Unit> genderSetter) {
    this.fragment = fragment;
    this.genderSetter = genderSetter;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // This test reads getGender before genderSetter runs below, so it sees the value from earlier
    // selections, not from this one.
    if (fragment.getGender() != null) {
      GenderBinding binding = fragment.getBinding();
      LoadingButton submitButton = null;
      if (binding != null) {
        submitButton = (LoadingButton) binding.nextButton;
      }
      if (submitButton != null) {
        submitButton.setEnabled(true);
      }
    }

    // The men button passes 4 and the women button passes 2; any other id leaves genderSetter
    // uncalled.
    if (checkedId != R.id.register_gender_radiobutton_men) {
      if (checkedId == R.id.register_gender_radiobutton_women) {
        genderSetter.invoke(2);
      }
    } else {
      genderSetter.invoke(4);
    }

  }
}
