/*
 * Inflates activity_home and looks up its four views once in the private constructor, so inflate
 * is the only way to build it and callers reuse the fields instead of searching again.
 */
package com.belnevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of activity_home: the toolbar with its title, the banner container and the bottom
 * navigation.
 */
public final class ActivityHomeBinding {
    private final LinearLayout root;
    public final Toolbar homeToolbar;
    public final TextView homeToolbarTitle;
    public final FrameLayout homeAdView;
    public final BottomNavigationView homeBottomNav;

    private ActivityHomeBinding(LinearLayout root) {
        this.root = root;
        this.homeToolbar = root.findViewById(R.id.home_toolbar);
        this.homeToolbarTitle = root.findViewById(R.id.home_toolbar_title);
        this.homeAdView = root.findViewById(R.id.home_ad_view);
        this.homeBottomNav = root.findViewById(R.id.home_bottom_nav);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        // The cast requires activity_home's top element to be a LinearLayout; any other root
        // throws ClassCastException here. The view is inflated detached, with no parent.
        return new ActivityHomeBinding((LinearLayout) inflater.inflate(R.layout.activity_home, null, false));
    }
}
