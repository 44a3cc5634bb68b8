/*
 * Wraps a view tree the caller has already inflated and finds the tab strip and its ViewPager2
 * once; there is no inflate here, so bind on an existing view is the only entry.
 */
package com.belnevel.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.belnevel.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_interaction: the likes/visits tabs and their pager.
 */
public final class FragmentInteractionBinding {
    private final View root;
    public final TabLayout interactionTab;
    public final ViewPager2 interactionViewpager;

    private FragmentInteractionBinding(View root) {
        this.root = root;
        this.interactionTab = root.findViewById(R.id.interaction_tab);
        this.interactionViewpager = root.findViewById(R.id.interaction_viewpager);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Any View is accepted; if the ids are absent, both fields are null.
     */
    public static FragmentInteractionBinding bind(View view) {
        return new FragmentInteractionBinding(view);
    }
}
