/*
 * Provides the baseline helpers: matrix transforms guarded by one-way flags, bounds set one edge
 * at a time, and transition visibility mapped to ordinary visibility.
 */
package di;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsLegacy extends ViewUtilsBase {
    public static boolean useTransformLocal = true;
    public static boolean useTransformGlobal = true;
    
    public ViewUtilsLegacy() {
    }
    
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        // Once the flag is false, the matrix is left unchanged.
        if (useTransformGlobal) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                useTransformGlobal = false;
                return;
            }
        }
        
    }
    
    public void transformMatrixToLocal(View view, Matrix matrix) {
        // Uses its own flag, so a missing local transform does not disable the global one.
        if (useTransformLocal) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                useTransformLocal = false;
            }
        }
        
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Each edge is set with its own call, in the order left, top, right, bottom.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        // Changes the view's real visibility, not a transition-only one.
        view.setVisibility(visibility);
    }
}
