// Stand-in for the Badges library (com.github.arturogutierrez, not served here): launcher icon
// badges. No launcher here supports them, so setBadge reports that, as the library does there.
package com.github.arturogutierrez;

import android.content.Context;

public final class Badges {
    private Badges() {
    }

    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        throw new BadgesNotSupportedException("No launcher badge support");
    }
}
