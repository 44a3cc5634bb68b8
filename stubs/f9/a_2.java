// Stand-in for the Google Sign-In client (GoogleSignInClient, under the renamed name the code uses):
// holds the context and options that the sign-in intent is built from. Sign-in is a host service
// that is not rebuilt; the account comes back to onActivityResult (request 88).
package f9;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    public final Context context;
    public final Object options;

    public a_2(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Sign-in mode, counted from 1: 4 asks for the plain sign-in intent. */
    public int getSignInMode() {
        return 4;
    }

    /** Signs out of the Google account: nothing is held here, so it completes at once. */
    public Task<Void> d() {
        return Tasks.forResult(null);
    }
}
