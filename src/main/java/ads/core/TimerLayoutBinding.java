package ads.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnevel.R;

/**
 * Binding of the in-call payment countdown (layout_call_timer, included by the call screens):
 * b is its root, progressBar the countdown; c, f and g the coin offer's icon, text and price.
 */
public final class TimerLayoutBinding {
    public final ConstraintLayout b;
    public final ProgressBar progressBar;
    public final ImageView c;
    public final TextView f;
    public final TextView g;

    private TimerLayoutBinding(ConstraintLayout root, ProgressBar progressBar) {
        this.b = root;
        this.progressBar = progressBar;
        this.c = root.findViewById(R.id.call_timer_icon);
        this.f = root.findViewById(R.id.call_timer_text);
        this.g = root.findViewById(R.id.call_timer_price);
    }

    public static TimerLayoutBinding bind(View view) {
        ProgressBar progressBar = view.findViewById(R.id.call_timer_progress);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.call_timer_progress));
        }
        return new TimerLayoutBinding((ConstraintLayout) view, progressBar);
    }
}
