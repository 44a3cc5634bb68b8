/*
 * Wraps a match layout the caller has already inflated and finds its views once in the private
 * constructor. Bind is the only entry, and the root is kept as a plain View, so any root element
 * type is accepted.
 */
package com.belnevel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belnevel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * Views of fragment_match: the card stack, the four action buttons, the empty state and the progress bar.
 */
public final class FragmentMatchBinding {
    private final View root;
    public final CardStackView matchCardStackView;
    public final FloatingActionButton matchFabReturn;
    public final FloatingActionButton matchFabNope;
    public final FloatingActionButton matchFabLike;
    public final FloatingActionButton matchFabCall;
    public final LinearLayout matchEmpty;
    public final Button matchEmptyBtnFilter;
    public final ProgressBar matchProgressbar;

    /**
     * Each search starts at the root, so matchEmptyBtnFilter is found wherever it sits; an id
     * missing from the layout leaves its field null.
     */
    private FragmentMatchBinding(View root) {
        this.root = root;
        this.matchCardStackView = root.findViewById(R.id.match_card_stack_view);
        this.matchFabReturn = root.findViewById(R.id.match_fab_return);
        this.matchFabNope = root.findViewById(R.id.match_fab_nope);
        this.matchFabLike = root.findViewById(R.id.match_fab_like);
        this.matchFabCall = root.findViewById(R.id.match_fab_call);
        this.matchEmpty = root.findViewById(R.id.match_empty);
        this.matchEmptyBtnFilter = root.findViewById(R.id.match_empty_btn_filter);
        this.matchProgressbar = root.findViewById(R.id.match_progressbar);
    }

    public View getRoot() {
        return root;
    }

    /**
     * No cast and no checks: the view passed in becomes the root unchanged.
     */
    public static FragmentMatchBinding bind(View view) {
        return new FragmentMatchBinding(view);
    }
}
