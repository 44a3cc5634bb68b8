/*
 * Holds a screen's title text, its RecyclerView and its toolbar. The root ConstraintLayout is
 * accepted but not kept, so callers must hold the root themselves.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class TitleListBinding {
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public TitleListBinding(ConstraintLayout rootView, TextView titleText, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
