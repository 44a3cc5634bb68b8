// Stand-in for a renamed Firebase (JSON object decoder) internal that app.core.VariantAdapter names; only what it calls.
package fd;

import android.util.JsonReader;
import java.io.IOException;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
        Object d(JsonReader reader) throws IOException;
    }
}
