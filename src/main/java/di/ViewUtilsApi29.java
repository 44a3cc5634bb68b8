/*
 * For API 29 and above, calls each View method directly and overrides all six helpers from
 * ViewUtilsBase and ViewUtilsLegacy without their NoSuchMethodError guards or fallback flags.
 */
package di;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsApi29 extends ViewUtilsApi23 {
    
    public ViewUtilsApi29() {
    }
    
    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
    
    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
    
    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }
    
    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
    
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Unlike ViewUtilsApi22, there is no try/catch here, so an error from this call propagates
        // to the caller.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
    
    @Override
    public void setTransitionVisibility(View view, int visibility) {
        // Unlike the legacy version, this changes only the transition visibility and not the
        // ordinary visibility.
        view.setTransitionVisibility(visibility);
    }
}
