/*
 * Handles the submit click on the gender step. It does nothing until both gender values on the
 * fragment are set, and it shows a no-internet dialog when offline. Otherwise it hands the email,
 * birthday and both genders to the presenter, first signing in anonymously if there is no Firebase
 * user.
 */
package app.register2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.auth.FirebaseUser;
import app.dialog2.ActivityUiKt;
import com.google.android.gms.tasks.Task;
import utils.NetworkUtils;

import java.util.Objects;

public final class BirthdayClickListener implements View.OnClickListener {
  public final String email;
  public final String birthday;
  public final RegisterGenderFragment fragment;

  public BirthdayClickListener(RegisterGenderFragment fragment, String email, String birthday) {
    this.fragment = fragment;
    this.email = email;
    this.birthday = birthday;
  }

  @Override
  public void onClick(View view) {
    if (fragment.getPendingGender() != null && fragment.getGender() != null) {
      // When offline, the dialog is shown only if the fragment is still attached to an activity;
      // nothing else happens.
      if (!NetworkUtils.Companion.isNetworkAvailable(fragment.requireContext())) {
        FragmentActivity ctx = fragment.getActivity();
        if (ctx != null) {
          ActivityUiKt.showNoInternetDialog(ctx, new FinishActivityAction(fragment));
        }
      } else {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {
          // Any current user, anonymous or not, skips sign-in and goes straight to showProgress.
          fragment.getPresenter()
            .showProgress(
              email,
              birthday,
              Objects.requireNonNull(fragment.getPendingGender()),
              Objects.requireNonNull(fragment.getGender())
            );
        } else {
          // Loading is set here and is not cleared by this listener; SignInCompleteListener
          // continues from the sign-in result.
          fragment.setLoading(true);
          // Signs in an anonymous Firebase user; the registration goes on once that completes.
          Task authResultTask = firebaseAuth.signInAnonymously();

          authResultTask.addOnCompleteListener(new SignInCompleteListener(fragment, firebaseAuth, email, birthday));
        }
      }
    }
  }
}
