/*
 * Handles a submit click once both gender choices are set. Offline it shows a no-internet dialog.
 * Online it sends the strings captured at construction and both genders to the presenter's
 * saveProfile. The strings are fixed when built, while the genders are read from the fragment at
 * click time.
 */
package app.registration;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.ActivityUiKt;
import app.profile.edit.ProfileFormView;
import kotlin.jvm.internal.Intrinsics;
import utils.NetworkUtils;

public final class SubmitClickListener implements View.OnClickListener {
    public final /* synthetic */
    RegisterGoogleGenderFragment fragment;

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

    public final /* synthetic */
    String birthday;


    @Override
    public final void onClick(View v) {
        RegisterGoogleGenderFragment this_$$this$new = this.fragment;
        String tokenId = this.tokenId;
        String userIdGoogle = this.userIdGoogle;
        String userName = this.userName;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String phone = this.phone;
        String birthday = this.birthday;




        // firstName, lastName and phone are not checked and go to saveProfile as given.
        Intrinsics.checkNotNullParameter(this_$$this$new, "this$0");
        Intrinsics.checkNotNullParameter(tokenId, "$tokenId");
        Intrinsics.checkNotNullParameter(userIdGoogle, "$userIdGoogle");
        Intrinsics.checkNotNullParameter(userName, "$userName");
        Intrinsics.checkNotNullParameter(birthday, "$birthday");


        Integer num = this_$$this$new.selectedGender;

        // With either choice missing the click does nothing and shows nothing.
        if (num != null && this_$$this$new.selectedSearchGender != null) {

            // The network check comes first, so nothing is saved offline; the dialog gets a
            // GenderFinishHandler for the fragment.
            if (!NetworkUtils.Companion.isNetworkAvailable(this_$$this$new.requireContext())) {
                FragmentActivity activity2 = this_$$this$new.getActivity();
                // A fragment with no activity shows no dialog.
                if (activity2 != null) {
                    ActivityUiKt.showNoInternetDialog(activity2, new GenderFinishHandler(this_$$this$new));
                }
            } else {
                ProfileFormView presenter = this_$$this$new.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // Both fields are read and checked again; the own gender goes as an int and the
                // search gender as the Integer.
                Integer num2 = this_$$this$new.selectedGender;
                Intrinsics.checkNotNull(num2);
                int intValue = num2.intValue();
                Integer num3 = this_$$this$new.selectedSearchGender;
                Intrinsics.checkNotNull(num3);
                presenter.saveProfile(tokenId, userIdGoogle, userName, firstName, lastName,phone, birthday, intValue, num3);

            }

        }

    }

    /**
     * Arguments map in order to tokenId, userIdGoogle, userName, firstName, lastName, phone and
     * birthday.
     */
    public SubmitClickListener(RegisterGoogleGenderFragment registerGoogleGenderFragment, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.fragment = registerGoogleGenderFragment;
        this.tokenId = str;
        this.userIdGoogle = str2;
        this.userName = str3;
        this.firstName = str4;
        this.lastName = str5;
        this.phone = str6;
        this.birthday = str7;
    }
}
