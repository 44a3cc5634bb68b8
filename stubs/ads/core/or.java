// Stand-in for the ad SDK's renamed JavaScript engine (ads.core.or): c0 unregisters an event handler.
package ads.core;

import java.util.HashMap;
import java.util.Map;

public class or {
    public final Map<String, ap_2> handlers = new HashMap<>();

    public void c0(String event, ap_2 handler) {
        handlers.remove(event, handler);
    }
}
