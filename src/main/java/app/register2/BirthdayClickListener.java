package app.register2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;

import authapi.AuthClient;
import authapi.AuthRequest;
import authapi.AuthRequestBuilder;
import auth.FirebaseAuthCallbacks;
import auth.FirebaseUser;
import authimpl.EmailSignInTask;
import authimpl.EmailUser;
import app.dialog2.ActivityUiKt;
import tasks.Task;
import tasks.TaskUtils;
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
      if (!NetworkUtils.Companion.isOnline(fragment.e2())) {
        FragmentActivity ctx = fragment.getActivity();
        if (ctx != null) {
          ActivityUiKt.showNoInternetDialog(ctx, new CallCountdownTimer(fragment));
        }
      } else {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.f_3;
        if (currentUser != null) {
          fragment.getPresenter()
            .showProgress(
              email,
              birthday,
              Objects.requireNonNull(fragment.getPendingGender()),
              Objects.requireNonNull(fragment.getGender())
            );
        } else {
          fragment.setLoading(true);
          FirebaseUser signedInUser = firebaseAuth.f_3;
          Task authResultTask;
          if (signedInUser != null && signedInUser.isEmailUser()) {
            EmailUser emailUser = (EmailUser) firebaseAuth.f_3;
            emailUser.pendingVerification = false;
            authResultTask = TaskUtils.call(new EmailSignInTask(emailUser));
          } else {
            AuthClient client = firebaseAuth.e;
            FirebaseAuthCallbacks callbacks = new FirebaseAuthCallbacks(firebaseAuth);
            Objects.requireNonNull(client);
            AuthRequest request = new AuthRequestBuilder(firebaseAuth.i);
            request.setSettings(firebaseAuth.a);
            request.setCallbacks(callbacks);
            authResultTask = client.execute(request);
          }

          authResultTask.addOnCompleteListener(new SignInCompleteListener(fragment, firebaseAuth, email, birthday));
        }
      }
    }
  }
}
