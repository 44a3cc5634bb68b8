// Stand-in for a renamed ExoPlayer (Bundleable) internal that app.core.VariantAdapter names; only what it calls.
package e6;

import android.os.Bundle;

public interface h_2 {
    /** Builds one instance back from a Bundle. */
    interface a_2 {
        h_2 g(Bundle bundle);
    }
}
