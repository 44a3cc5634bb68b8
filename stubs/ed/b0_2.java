// Stand-in for a renamed Firebase Crashlytics (report charset) internal that app.core.VariantAdapter names; only what it uses.
package ed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class b0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private b0_2() {
    }
}
