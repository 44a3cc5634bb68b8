/*
 * Reads and writes transition alpha, falling back to plain alpha once the transition methods prove
 * missing.
 */
package di;

import android.view.View;

import app.shapes.ShapeHelper;

public class ViewUtilsBase extends ShapeHelper {
    /**
     * Static and shared by all instances; it only ever changes from true to false.
     */
    public static boolean useTransitionAlpha = true;
    
    public ViewUtilsBase() {
    }
    
    public float getTransitionAlpha(View view) {
        if (useTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // After disabling, this call also falls through to getAlpha, so the caller still
                // gets a value.
                useTransitionAlpha = false;
            }
        }
        
        return view.getAlpha();
    }
    
    public void setTransitionAlpha(View view, float alpha) {
        if (useTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                // Falls through to setAlpha, so the alpha is still applied on this call.
                useTransitionAlpha = false;
            }
        }
        
        view.setAlpha(alpha);
    }
}
