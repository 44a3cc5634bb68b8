/*
 * Handles a click by reading the age typed into the fragment's input and checking it. Ages under
 * 18 show a message page. For 18 to 99 the age becomes a yyyy-MM-dd birth date, which goes with
 * the strings captured at construction to the presenter's updateProfile.
 */
package app.registration;

import android.text.Editable;
import android.view.View;

import com.belnevel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.profile.edit.ProfileUpdateView;
import app.ui.binding.InputBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdayClickListener implements View.OnClickListener {
    public final /* synthetic */
    RegisterGoogleBirthdayFragment fragment;

    public final /* synthetic */
    String tokenId;

    public final /* synthetic */
    String userIdGoogle;

    public final /* synthetic */
    String userName;

    public final /* synthetic */
    String firstName;

    public final /* synthetic */
    String lastName;

    public final /* synthetic */
    String phone;

    @Override
    public final void onClick(View v) {
        RegisterGoogleBirthdayFragment this_$$this$new = this.fragment;
        String tokenId = this.tokenId;
        String userIdGoogle = this.userIdGoogle;
        String userName = this.userName;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String phone = this.phone;


        // firstName, lastName and phone are not checked and are passed on as given, possibly null.
        Intrinsics.checkNotNullParameter(this_$$this$new, "this$0");
        Intrinsics.checkNotNullParameter(tokenId, "$tokenId");
        Intrinsics.checkNotNullParameter(userIdGoogle, "$userIdGoogle");
        Intrinsics.checkNotNullParameter(userName, "$userName");

        InputBinding input = this_$$this$new.binding;
        // The field is parsed as whole years. An empty or non-numeric field, or a missing binding,
        // which gives the text "null", shows the message page and saves nothing. Ages
        // below 18 show a message page and save nothing.
        int age;
        try {
            age = Integer.parseInt(String.valueOf(input != null && input.input != null ? input.input.getText() : null));
        } catch (NumberFormatException e) {
            this_$$this$new.showPage(R.string.cannot_be_under_18_years_old);
            return;
        }
        if (age < 18) {
            this_$$this$new.showPage(R.string.cannot_be_under_18_years_old);
        } else {
            InputBinding input2 = this_$$this$new.binding;
            // The text is parsed again, and ages above 99 fall through with no message page and no
            // save.
            if (Integer.parseInt(String.valueOf(input2 != null && input2.input != null ? input2.input.getText() : null)) <= 99) {
                ProfileUpdateView presenter = this_$$this$new.presenter;
                if (presenter == null) {
                    // Throws if the fragment's presenter was never set, before any date is built.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                InputBinding input3 = this_$$this$new.binding;
                Editable editable = null;
                if (input3 != null && input3.input != null) {
                    editable = input3.input.getText();
                }
                int parseInt = Integer.parseInt(String.valueOf(editable));

                // The birth date is derived from the entered age in years
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Calendar calendar = Calendar.getInstance();
                // Taking the age off the year field keeps today's month and day, so 25 gives the
                // same day 25 years back.
                calendar.add(Calendar.YEAR, -parseInt);
                // Locale.ENGLISH keeps ASCII digits in the string whatever the device locale.
                String format = simpleDateFormat.format(calendar.getTime());
                Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(calendar.time)");

                presenter.updateProfile(tokenId, userIdGoogle, userName, firstName, lastName, phone, format);
            }
        }

    }

    /**
     * Arguments map in order to tokenId, userIdGoogle, userName, firstName, lastName and phone.
     */
    public BirthdayClickListener(RegisterGoogleBirthdayFragment registerGoogleBirthdayFragment, String str, String str2, String str3, String str4, String str5, String str6) {
        this.fragment = registerGoogleBirthdayFragment;
        this.tokenId = str;
        this.userIdGoogle = str2;
        this.userName = str3;
        this.firstName = str4;
        this.lastName = str5;
        this.phone = str6;
    }
}
