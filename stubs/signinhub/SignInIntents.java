// Stand-in for the Google Sign-In hub's intent builder (renamed internals of play-services-auth):
// the intent that opens the served sign-in hub screen with the options. Sign-in is a host service
// that is not rebuilt here.
package signinhub;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {
    public static final Logger logger = new Logger();

    private SignInIntents() {
    }

    public static Intent signInIntent(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        intent.putExtra("config", options);
        return intent;
    }

    public static final class Logger {
        public void debug(String message) {
            Log.d("SignInIntents", message);
        }
    }
}
