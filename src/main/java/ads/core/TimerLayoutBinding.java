package ads.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnevel.R;

/**
 * Binding of the in-call coin offer with its countdown (layout_call_timer, included by the call
 * screens): b is its root, c the offer's image, d the countdown (also named progressBar, as the
 * random call reads it), f the offer's text and g its price.
 */
public final class TimerLayoutBinding {
    public final ConstraintLayout b;
    public final ImageView c;
    public final ProgressBar d;
    public final ProgressBar progressBar;
    public final TextView f;
    public final TextView g;

    private TimerLayoutBinding(ConstraintLayout root, ProgressBar progressBar) {
        this.b = root;
        this.c = root.findViewById(R.id.call_timer_image);
        this.d = progressBar;
        this.progressBar = progressBar;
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
