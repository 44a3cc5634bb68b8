// Stand-in for uCrop (com.yalantis.ucrop, not served here): a label of one crop aspect ratio
// (x:y, or "original" when the ratio is 0).
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class AspectRatioTextView extends TextView {
    public float mAspectRatio;
    public float mAspectRatioX;
    public float mAspectRatioY;
    private String mAspectRatioTitle;

    public AspectRatioTextView(Context context) {
        super(context);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the ratio x:y; a title, if given, is shown instead of the numbers. */
    public void setAspectRatio(String title, float x, float y) {
        mAspectRatioTitle = title;
        mAspectRatioX = x;
        mAspectRatioY = y;
        mAspectRatio = (x == 0 || y == 0) ? 0 : x / y;
        setTitle();
    }

    public void setTitle() {
        if (mAspectRatioTitle != null && !mAspectRatioTitle.isEmpty()) {
            setText(mAspectRatioTitle);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) mAspectRatioX, (int) mAspectRatioY));
        }
    }
}
