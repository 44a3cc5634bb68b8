// Stand-in for a renamed androidx.core (ViewCompat) internal that di.ViewUtils (a copy of androidx.transition's ViewUtils) names; only what it uses.
package h1;

import android.graphics.Rect;
import android.view.View;

import java.util.WeakHashMap;

public final class a0_2 {
    public static final WeakHashMap<View, ViewPropertyHolder> a = new WeakHashMap<>();

    private a0_2() {
    }

    /** The clip bounds accessors (View.getClipBounds / setClipBounds). */
    public interface f {
        Rect a(View view);

        void c(View view, Rect rect);
    }
}
