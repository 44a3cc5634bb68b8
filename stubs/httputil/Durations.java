// Stand-in for OkHttp's duration check under a renamed package: one unit of the given TimeUnit, in milliseconds.
package httputil;

import java.util.concurrent.TimeUnit;

public final class Durations {
    private Durations() {
    }

    public static int durationMillis(TimeUnit unit) {
        return (int) unit.toMillis(1);
    }
}
