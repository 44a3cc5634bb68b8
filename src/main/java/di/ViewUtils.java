/*
 * Chooses one helper implementation by API level when the class loads and forwards every static
 * call to it. SDK 29 and above gets ViewUtilsApi29, 23 to 28 gets ViewUtilsApi23, 22 gets
 * ViewUtilsApi22, and older versions get ViewUtilsLegacy. translationAlphaProperty exposes
 * transition alpha as an animatable Float property.
 */
package di;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import h1.ViewPropertyHolder;

import java.util.WeakHashMap;

public final class ViewUtils {
    public static ViewUtilsLegacy impl;
    
    static {
        // Levels are checked from newest down, so each device gets the most specific class its
        // level allows; for example, SDK 26 gets ViewUtilsApi23.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewUtilsApi22();
        } else {
            impl = new ViewUtilsLegacy();
        }
        
    }
    
    /**
     * Lets animators read and write transition alpha through the chosen implementation; set
     * unboxes the Float, so a null value would fail.
     */
    public static final Property translationAlphaProperty = new Property(Float.class, "translationAlpha") {
        @Override
        public Object get(Object target) {
            return ViewUtils.getTransitionAlpha((View) target);
        }
        
        @Override
        public void set(Object target, Object value) {
            ViewUtils.setTransitionAlpha((View) target, (Float) value);
        }
    };
    
    public ViewUtils() {
    }
    
    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }
    
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
    
    public static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }
    
    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }
    
    static {
        Property clipBounds = new Property(Rect.class, "clipBounds") {
            @Override
            public Object get(Object target) {
                View view = (View) target;
                WeakHashMap<View, ViewPropertyHolder> viewMap = h1.a0_2.a;
                return ((h1.a0_2.f) null).a(view);
            }
            
            @Override
            public void set(Object target, Object value) {
                View view = (View) target;
                Rect rect = (Rect) value;
                WeakHashMap<View, ViewPropertyHolder> viewMap = h1.a0_2.a;
                ((h1.a0_2.f) null).c(view, rect);
            }
        };
    }
}
