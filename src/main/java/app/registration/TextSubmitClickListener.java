/*
 * Handles a submit click by reading the text field from the fragment's binding and passing it,
 * with the strings captured at construction, to the presenter's saveContact.
 */
package app.registration;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import app.profile.edit.ContactFormView;
import app.ui.binding.PresenterFactory;
import kotlin.jvm.internal.Intrinsics;

public final class TextSubmitClickListener implements View.OnClickListener {
    public final /* synthetic */ RegisterGoogleNameFragment fragment;
    public final /* synthetic */ String tokenId;
    public final /* synthetic */ String userIdGoogle;
    public final /* synthetic */ String userName;
    public final /* synthetic */ String firstName;
    public final /* synthetic */ String lastName;

    @Override
    public final void onClick(View v) {
        RegisterGoogleNameFragment this_$$this$new = this.fragment;
        String tokenId = this.tokenId;
        String userIdGoogle = this.userIdGoogle;
        String userName = this.userName;
        String firstName = this.firstName;
        String lastName = this.lastName;
        Intrinsics.checkNotNullParameter(this_$$this$new, "this$0");
        Intrinsics.checkNotNullParameter(tokenId, "$tokenId");
        // userName, firstName and lastName are not checked and are passed on as given.
        Intrinsics.checkNotNullParameter(userIdGoogle, "$userIdGoogle");

        ContactFormView presenter = this_$$this$new.presenter;
        Editable editable = null;
        // The presenter is checked before the binding, so a missing presenter throws even when
        // there is no text to read.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        PresenterFactory binding = this_$$this$new.binding;
        if (binding != null) {
            // The binding's scheduler field is cast to TextInputEditText, so any other view type
            // throws ClassCastException here.
            AppCompatEditText editText = (TextInputEditText) binding.scheduler;
            if (editText != null) {
                editable = editText.getText();
            }
        }
        // With no binding or field, String.valueOf gives the text "null"; the typed text goes
        // third, before userName.
        presenter.saveContact(tokenId, userIdGoogle, String.valueOf(editable), userName, firstName, lastName);

    }

    /**
     * Arguments map in order to tokenId, userIdGoogle, userName, firstName and lastName.
     */
    public TextSubmitClickListener(RegisterGoogleNameFragment registerGoogleNameFragment, String str, String str2, String str3, String str4, String str5) {
        this.fragment = registerGoogleNameFragment;
        this.tokenId = str;
        this.userIdGoogle = str2;
        this.userName = str3;
        this.firstName = str4;
        this.lastName = str5;
    }
}
