// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served here): a one-time hint laid
// over the activity's content. show() inflates the custom view over the window, hide() removes it.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builder sets a layout and whether a touch closes the hint; show() inflates the layout, then
 * covers the window's decor view; hide() detaches it.
 */
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private int layoutId;
    private OnViewInflateListener inflateListener;
    private boolean closeOnTouch;

    FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show() {
        if (layoutId != 0) {
            View view = LayoutInflater.from(activity).inflate(layoutId, this, true);
            if (inflateListener != null) inflateListener.onViewInflated(view);
        }
        if (closeOnTouch) setOnClickListener(v -> hide());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public static class Builder {
        private final FancyShowCaseView view;

        public Builder(Activity activity) {
            view = new FancyShowCaseView(activity);
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            view.layoutId = layoutResource;
            view.inflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            view.closeOnTouch = closeOnTouch;
            return this;
        }

        /**
         * This stub ignores the focused view, unlike the library, which spotlights it.
         */
        public Builder focusOn(View focus) {
            return this;
        }

        public FancyShowCaseView build() {
            return view;
        }
    }
}
