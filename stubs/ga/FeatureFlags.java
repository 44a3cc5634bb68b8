// Stand-in for a renamed library internal (feature flag holder) that app.support.AuthTaskHelper reads; every flag is off.
package ga;

import java.util.function.Supplier;

public final class FeatureFlags {
    public interface Flag {
        Object getValue();
    }

    public static final Supplier<Flag> supplier = () -> () -> Boolean.FALSE;

    private FeatureFlags() {
    }
}
