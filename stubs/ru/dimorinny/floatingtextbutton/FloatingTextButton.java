// Stand-in for FloatingTextButton (ru.dimorinny.floatingtextbutton, not served here): a floating
// button with a title, here a plain Button.
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingTextButton extends Button {
    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
