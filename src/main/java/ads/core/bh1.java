package ads.core;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds the views of the registration birthday step (layout fragment_register_birthday): a root,
 * the age field, the stage bar, the next button and the age field's layout.
 */
public final class bh1 {
    public final ConstraintLayout a;
    public final TextInputEditText b;
    public final ProgressBar c;
    public final LoadingButton d;
    public final TextInputLayout e;

    public bh1(ConstraintLayout a, TextInputEditText b, ProgressBar c, LoadingButton d, TextInputLayout e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
