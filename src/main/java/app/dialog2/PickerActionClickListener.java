/*
 * Handles view clicks for four actions chosen by caseId: a sheet callback with one-hot flags, a
 * four-argument sheet action, the birth date picker on the profile edit screen, and a toast of the
 * typed name during registration. Other caseIds fall to the toast branch. The date branch formats
 * the picked date, computes the age against today, rejects a future date, shows the age and hands
 * the date string to the presenter, then closes the age sheet.
 */
package app.dialog2;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.contracts.ToastView;
import app.register2.RegisterNameFragment;
import app.ui.binding.ProfileEditBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.R;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import da.ActivityProfileEditModifyBinding;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.Intrinsics;

import java.util.GregorianCalendar;

public final class PickerActionClickListener implements View.OnClickListener {

   public final int caseId;
   public final Object first;
   public final Object second;

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
       switch (this.caseId) {
           case 0:
               Function9 callback = (Function9) this.first;
               BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.second;
               Intrinsics.checkNotNullParameter(callback, "$callback");
               Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
               Boolean no = Boolean.FALSE;
               Boolean yes = Boolean.TRUE;
               // Only the fifth and eighth flags are true. The last argument is a CancelSheetHook
               // around the sheet.
               callback.invoke(no, no, no, no, yes, no, no, yes, new CancelSheetHook(bottomSheetDialog));
               break;
           case 1:
               Function4 actionCallback = (Function4) this.first;
               BottomSheetDialog actionSheet = (BottomSheetDialog) this.second;
               Intrinsics.checkNotNullParameter(actionCallback, "$callback");
               Intrinsics.checkNotNullParameter(actionSheet, "$dialog");
               // Sends the flags (true, false, false) with a CancelSheetCallback around the sheet.
               actionCallback.invoke(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, new CancelSheetCallback(actionSheet));
               break;
           case 2:
               DatePicker datePicker = (DatePicker) this.first;
               ProfileEditActivity profileEditActivity = (ProfileEditActivity) this.second;
               String[] permissions = ProfileEditActivity.PERMISSIONS;
               Intrinsics.checkNotNullParameter(profileEditActivity, "this$0");
               // Builds year-month-day without zero padding. DatePicker counts months from 0, so
               // one is added: year 2001, month 4 (May), day 9 give 2001-5-9. A null picker fails
               // at the checkNotNull below.
               StringBuilder sb = new StringBuilder();
               sb.append(datePicker != null ? Integer.valueOf(datePicker.getYear()) : null);
               sb.append('-');
               sb.append(datePicker != null ? Integer.valueOf(datePicker.getMonth() + 1) : null);
               sb.append('-');
               sb.append(datePicker != null ? Integer.valueOf(datePicker.getDayOfMonth()) : null);
               String birthDate = sb.toString();
               Integer year = datePicker != null ? Integer.valueOf(datePicker.getYear()) : null;
               Intrinsics.checkNotNull(year);
               int intValue = year.intValue();
               int month = datePicker.getMonth();
               int dayOfMonth = datePicker.getDayOfMonth();
               // A new GregorianCalendar starts at the current date and time. Fields 1, 2 and 5
               // are Calendar.YEAR, MONTH and DAY_OF_MONTH, and they are read before set
               // overwrites them with the picked date.
               GregorianCalendar gregorianCalendar = new GregorianCalendar();
               int currentYear = gregorianCalendar.get(1);
               int currentMonth = gregorianCalendar.get(2);
               int currentDay = gregorianCalendar.get(5);
               gregorianCalendar.set(intValue, month, dayOfMonth);
               // Takes the year difference and lowers it by one when the birthday has not yet come
               // this year. For example, born 30 years ago with the birthday next month gives 30 -
               // 1 = 29. On the birthday itself the day comparison is false, so the age stays 30.
               int age = currentYear - gregorianCalendar.get(1);
               if (currentMonth < gregorianCalendar.get(2) || (currentMonth == gregorianCalendar.get(2) && currentDay < gregorianCalendar.get(5))) {
                   age--;
               }
               // A date later than today makes the age negative; a date next year, for instance,
               // gives -1 or -2. The branch then throws before touching the screen.
               boolean validAge = age >= 0;
               if (!validAge) {
                   throw new IllegalArgumentException("Age < 0".toString());
               }
               // binding must be set. Otherwise UninitializedPropertyAccessException is thrown,
               // and neither the age text nor the presenter is updated.
               ProfileEditBinding profileEditBinding = profileEditActivity.binding;
               if (profileEditBinding != null) {
                   TextView ageText = (TextView) profileEditBinding.infoAge.value;
                   Object[] objArr = new Object[1];
                   objArr[0] = Integer.valueOf(age);
                   // The age fills the o_years format resource.
                   String string = profileEditActivity.getString(R.string.o_years, objArr);
                   ageText.setText(string);
                   // The presenter receives the formatted date string, not the computed age.
                   profileEditActivity.getPresenter().showAvatar(birthDate);
                   // The age sheet is cancelled only if it exists. Everything above still applies
                   // when it is null.
                   BottomSheetDialog dateDialog = profileEditActivity.ageSheet;
                   if (dateDialog != null) {
                       dateDialog.cancel();
                       break;
                   }
               } else {
                   Intrinsics.throwUninitializedPropertyAccessException("binding");
                   throw null;
               }
               break;
           default:
               RegisterNameFragment registerNameFragment = (RegisterNameFragment) this.first;
               ActivityProfileEditModifyBinding activityProfileEditModifyBinding = (ActivityProfileEditModifyBinding) this.second;
               int noValue = RegisterNameFragment.NO_VALUE;
               Intrinsics.checkNotNullParameter(registerNameFragment, "this$0");
               Intrinsics.checkNotNullParameter(activityProfileEditModifyBinding, "$this_with");
               // presenter must be set, or UninitializedPropertyAccessException is thrown and no
               // toast is shown.
               ToastView toastView = registerNameFragment.presenter;
               if (toastView != null) {
                   // String.valueOf turns a null text into the word null, which the toast then
                   // shows.
                   toastView.showToast(String.valueOf(((TextInputEditText) activityProfileEditModifyBinding.nameEdittext).getText()));
                   break;
               } else {
                   Intrinsics.throwUninitializedPropertyAccessException("presenter");
                   throw null;
               }
       }
   }

   /**
    * Arguments arrive in the order (first, second, caseId).
    */
   public PickerActionClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
   }
}
