/*
 * Groups the views of a list screen: a root layout, an action button, a swipe-to-refresh container
 * and a RecyclerView. It only stores references and matches ContentListBinding field for field.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

public final class ListLayoutBinding {
    public final LinearLayout rootView;
    public final MaterialButton actionButton;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ListLayoutBinding(LinearLayout rootView, MaterialButton actionButton, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
