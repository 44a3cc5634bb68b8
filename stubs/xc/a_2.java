// Stand-in for a renamed Firebase (thread factory settings) internal that the merged dispatchers in app.camera2 name; only what they use.
package xc;

import android.os.StrictMode;

public class a_2 {
    public int c;
    public StrictMode.ThreadPolicy d;
}
