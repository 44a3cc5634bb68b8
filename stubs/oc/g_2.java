// Stand-in for Play services' ResolvableApiException under its renamed name oc.g_2.
package oc;

import com.google.android.gms.common.api.Status;

public class g_2 extends c_2 {
    public g_2(Status status) {
        super(status);
    }
}
