// Stand-in for Play services' ApiException under its renamed name oc.c_2: an exception carrying a Status.
package oc;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class c_2 extends ApiException {
    public c_2(Status status) {
        super(status);
    }
}
