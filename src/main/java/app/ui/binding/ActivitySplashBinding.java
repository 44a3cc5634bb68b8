/*
 * Inflates the splash layout and keeps its root and logo image for the splash screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevel.R;

/**
 * Holds the splash screen's root and its logo image, inflated from activity_splash.
 */
public final class ActivitySplashBinding {
    public final RelativeLayout root;
    public final ImageView splashImg;

    private ActivitySplashBinding(RelativeLayout root, ImageView splashImg) {
        this.root = root;
        this.splashImg = splashImg;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must set the returned root as
     * content itself; the logo is looked up under that root.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_splash, null, false);
        return new ActivitySplashBinding(root, root.findViewById(R.id.splash_img));
    }
}
