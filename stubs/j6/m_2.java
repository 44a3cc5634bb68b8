// Stand-in for a renamed ExoPlayer (ExtractorsFactory) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package j6;

import android.net.Uri;
import java.util.Map;

public interface m_2 {
    h_2[] h(Uri uri, Map map);
}
