// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

import android.content.Context;

/** An ad client for one ad unit; the stand-in keeps what it was built with. */
public class bs {
    public static final Object b = new Object();

    public final Context context;
    public final x10 config;
    public final String adUnit;
    public final wd1 listener;

    public bs(Context context, x10 config, String adUnit, wd1 listener) {
        this.context = context;
        this.config = config;
        this.adUnit = adUnit;
        this.listener = listener;
    }
}
