// Stand-in for a renamed androidx.core (FontsContract) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package fonts;

import android.graphics.Typeface;

public final class FontLoader {
    private FontLoader() {
    }

    public interface Callback {
        void onFontRetrieved(Typeface typeface);
    }
}
