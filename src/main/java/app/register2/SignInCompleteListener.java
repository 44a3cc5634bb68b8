/*
 * Continues registration after the anonymous sign-in started on submit, using the email and
 * birthday captured at click time.
 */
package app.register2;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class SignInCompleteListener implements OnCompleteListener {
  public final FirebaseAuth firebaseAuth;
  public final String email;
  public final String birthday;

  public final RegisterGenderFragment fragment;

  public SignInCompleteListener(RegisterGenderFragment fragment, FirebaseAuth firebaseAuth, String email, String birthday) {
    this.fragment = fragment;
    this.firebaseAuth = firebaseAuth;
    this.email = email;
    this.birthday = birthday;
  }

  @Override
  public void onComplete(Task task) {
    // Both branches re-read the genders from the fragment and throw NullPointerException if either
    // was cleared while sign-in ran.
    if(task.isSuccessful()) {
      fragment.getPresenter().showProgress(email,
          birthday,
          Objects.requireNonNull(fragment.getPendingGender()),
          Objects.requireNonNull(fragment.getGender())
        );
    } else {
      // A failed sign-in goes to showDetails instead, with null as its last argument.
      fragment.getPresenter().showDetails(email,
          birthday,
          Objects.requireNonNull(fragment.getPendingGender()),
          Objects.requireNonNull(fragment.getGender()),
          null
        );
    }
  }
}
