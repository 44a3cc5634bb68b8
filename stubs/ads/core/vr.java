// Stand-in for the ad SDK's renamed event session (ads.core.vr): its engine (a) and registered handlers (b).
package ads.core;

import java.util.ArrayList;
import java.util.List;

public class vr implements ur {
    public or a = new or();
    public final List<Object> b = new ArrayList<>();
}
