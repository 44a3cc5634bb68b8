/*
 * Sets all four view bounds in one platform call and stops trying once that method proves missing.
 */
package di;

import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsLegacy {
    public static boolean useLeftTopRightBottom = true;
    
    public ViewUtilsApi22() {
    }
    
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (useLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // The flag is static and never reset, so later calls return without trying again.
                useLeftTopRightBottom = false;
            }
        }
        
    }
}
