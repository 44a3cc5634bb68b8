// Stand-in for FancyShowCaseView's inflate callback (me.toptas.fancyshowcase, not served here).
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
