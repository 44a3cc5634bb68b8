/*
 * Calls the view's own setTransitionVisibility while the device has it, and otherwise uses the
 * parent class's version.
 */
package di;

import android.view.View;

/** API 23-28: the transition visibility is set without the visibility listeners running. */
public class ViewUtilsApi23 extends ViewUtilsApi22 {
    public static boolean useTransitionVisibility = true;

    public ViewUtilsApi23() {
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (useTransitionVisibility) {
            try {
                view.setTransitionVisibility(visibility);
                return;
            } catch (NoSuchMethodError e) {
                // The flag is static, so after one NoSuchMethodError every later call, on any
                // instance, goes straight to the parent.
                useTransitionVisibility = false;
            }
        }
        super.setTransitionVisibility(view, visibility);
    }
}
