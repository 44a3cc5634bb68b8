// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package z9;

import android.os.IBinder;

public class ServiceProxy {
    public String descriptor;
    public IBinder remote;
}
