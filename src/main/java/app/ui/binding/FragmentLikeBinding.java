package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.R;

/**
 * Holds the views of a likes or visits list (fragment_like): the list in its refresh layout, the empty
 * state with its text and button, and the progress bar.
 */
public final class FragmentLikeBinding {
    public final View root;
    public final RecyclerView likeRv;
    public final SwipeRefreshLayout likeProgressSrl;
    public final LinearLayout likeEmpty;
    public final TextView likeEmptyTxt;
    public final Button likeEmptyBtnFind;
    public final ProgressBar likeProgressbar;

    public FragmentLikeBinding(View root) {
        this.root = root;
        this.likeRv = root.findViewById(R.id.like_rv);
        this.likeProgressSrl = root.findViewById(R.id.like_progress_srl);
        this.likeEmpty = root.findViewById(R.id.like_empty);
        this.likeEmptyTxt = root.findViewById(R.id.like_empty_txt);
        this.likeEmptyBtnFind = root.findViewById(R.id.like_empty_btn_find);
        this.likeProgressbar = root.findViewById(R.id.like_progressbar);
    }

    public static FragmentLikeBinding bind(View view) {
        return new FragmentLikeBinding(view);
    }
}
