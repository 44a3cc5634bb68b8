/*
 * Wraps an already inflated online-users layout and finds its four views once in the private
 * constructor; bind is the only entry, and the root stays a public plain View.
 */
package com.belnevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.belnevel.R;

/**
 * Holds the views of the users-online list (layout fragment_video_online): the list in its
 * refresh container, and the empty view with its random-call button.
 */
public final class FragmentVideoOnlineBinding {
    public final View root;
    public final SwipeRefreshLayout videoOnlineProgressSrl;
    public final RecyclerView videoOnlineRv;
    public final LinearLayout videoOnlineEmpty;
    public final MaterialButton videoOnlineEmptyBtnRandom;

    private FragmentVideoOnlineBinding(View root) {
        this.root = root;
        // Each lookup searches from the root, so the list is found whether or not it sits inside
        // the refresh layout; a missing id gives a null field.
        this.videoOnlineProgressSrl = root.findViewById(R.id.video_online_progress_srl);
        this.videoOnlineRv = root.findViewById(R.id.video_online_rv);
        this.videoOnlineEmpty = root.findViewById(R.id.video_online_empty);
        this.videoOnlineEmptyBtnRandom = root.findViewById(R.id.video_online_empty_btn_random);
    }

    public static FragmentVideoOnlineBinding bind(View view) {
        return new FragmentVideoOnlineBinding(view);
    }
}
