// Stand-in for the Play services API exception under the renamed name the code uses: the served
// ApiException, carrying the failed sign-in status.
package j9;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class b_2 extends ApiException {
    public b_2(Status status) {
        super(status);
    }
}
