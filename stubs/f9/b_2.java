// Stand-in for the Google Sign-In result (GoogleSignInResult, under the renamed name the code uses):
// the status of the sign-in (a) and the account it gave, if any (b).
package f9;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    public final Status a;
    public final GoogleSignInAccount b;

    public b_2(GoogleSignInAccount account, Status status) {
        this.b = account;
        this.a = status;
    }
}
