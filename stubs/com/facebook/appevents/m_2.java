// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package com.facebook.appevents;

import android.content.Context;

public final class m_2 {
    private m_2() {
    }

    /** The app events logger of a context for an application id. */
    public static Object i(Context context, String applicationId) {
        return AppEventsLogger.newLogger(context, applicationId);
    }
}
