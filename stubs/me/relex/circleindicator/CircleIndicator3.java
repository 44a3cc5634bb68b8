// Stand-in for the page indicator view of CircleIndicator (me.relex.circleindicator, not served here): a row
// of dots, one per page of a ViewPager2, the current page's dot drawn darker. The VIP screen calls it under
// the short names the renaming tool left: b(count, current) makes the dots, a(position) selects one.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public class CircleIndicator3 extends LinearLayout {
    private static final int SELECTED = 0xFF424242, UNSELECTED = 0xFFBDBDBD;

    public CircleIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Follows the pager: the selected page's dot is marked. */
    public void setViewPager(ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                a(position);
            }
        });
    }

    /** Makes count dots with current selected. */
    public void b(int count, int current) {
        removeAllViews();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        a(current);
    }

    /** Marks the dot of position. */
    public void a(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? SELECTED : UNSELECTED);
            getChildAt(i).setBackground(circle);
        }
    }
}
