/*
 * Inflates activity_nearby and looks up its five views once in the private constructor, so the
 * screen reaches the list, its refresh layout and the empty state through final fields; inflate is
 * the only way to build it.
 */
package com.belnevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.R;

/**
 * Views of activity_nearby: the toolbar, the user grid in its refresh layout and the empty state.
 */
public final class ActivityNearbyBinding {
    private final View root;
    public final Toolbar nearbyToolbar;
    public final RecyclerView nearbyRv;
    public final SwipeRefreshLayout nearbyProgressSrl;
    public final LinearLayout nearbyEmpty;
    public final Button nearbyEmptyBtnFilter;

    /**
     * A lookup that misses returns null and is stored as it is; nearbyEmptyBtnFilter is searched
     * from the root, not from nearbyEmpty, so its place in the tree does not matter.
     */
    private ActivityNearbyBinding(View root) {
        this.root = root;
        this.nearbyToolbar = root.findViewById(R.id.nearby_toolbar);
        this.nearbyRv = root.findViewById(R.id.nearby_rv);
        this.nearbyProgressSrl = root.findViewById(R.id.nearby_progress_srl);
        this.nearbyEmpty = root.findViewById(R.id.nearby_empty);
        this.nearbyEmptyBtnFilter = root.findViewById(R.id.nearby_empty_btn_filter);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityNearbyBinding inflate(LayoutInflater inflater) {
        return new ActivityNearbyBinding(inflater.inflate(R.layout.activity_nearby, null, false));
    }
}
