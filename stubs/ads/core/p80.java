// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

import android.content.Context;

public class p80 {
    public final z70 parent;
    public final Context context;
    public final String adUnit;
    public final p8.d4_2 size;

    public p80(z70 parent, Context context, String adUnit, p8.d4_2 size) {
        this.parent = parent;
        this.context = context;
        this.adUnit = adUnit;
        this.size = size;
    }
}
