/*
 * Groups the views of a list screen with a toolbar: a content layout, an action button, a
 * swipe-to-refresh container, a RecyclerView and the toolbar.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ListToolbarBinding {
    public final LinearLayout contentLayout;
    public final MaterialButton actionButton;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * The ConstraintLayout root is accepted but not stored, so code that needs the root view must
     * keep its own reference.
     */
    public ListToolbarBinding(ConstraintLayout rootView, LinearLayout contentLayout, MaterialButton actionButton, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
