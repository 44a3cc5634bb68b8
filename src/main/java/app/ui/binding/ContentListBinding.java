/*
 * Groups the views of a list screen: a content layout, an action button, a swipe-to-refresh
 * container and a RecyclerView. It only stores the references it is given. It has the same shape
 * as ListLayoutBinding, which names its layout field rootView instead of contentLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

public final class ContentListBinding {
    public final LinearLayout contentLayout;
    public final MaterialButton actionButton;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ContentListBinding(LinearLayout contentLayout, MaterialButton actionButton, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
