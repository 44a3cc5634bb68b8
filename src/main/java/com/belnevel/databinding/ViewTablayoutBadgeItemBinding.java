/*
 * Inflates the tab label layout, which is a single view, and exposes that view twice: root and
 * viewTablayoutBadgeItem are the same TextView.
 */
package com.belnevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnevel.R;

/**
 * view_tablayout_badge_item: the label of one interaction tab.
 */
public final class ViewTablayoutBadgeItemBinding {
    private final TextView root;
    public final TextView viewTablayoutBadgeItem;

    private ViewTablayoutBadgeItemBinding(TextView root) {
        this.root = root;
        this.viewTablayoutBadgeItem = root;
    }

    public View getRoot() {
        return root;
    }

    public static ViewTablayoutBadgeItemBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a TextView; the view is inflated
        // detached, with no parent.
        return new ViewTablayoutBadgeItemBinding((TextView) inflater.inflate(R.layout.view_tablayout_badge_item, null, false));
    }
}
