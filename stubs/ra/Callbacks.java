// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package ra;

import android.content.Context;

public interface Callbacks {
    Context getContext();

    q9.Store getStore();

    a0.ImageLoader getConfig();

    Analytics getAnalytics();

    TaskRunner getDelegate();
}
