/*
 * bind looks up the five views by id under the given root once and stores them with the root, so
 * the screen reads fields rather than searching.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.belnevel.R;

/**
 * Holds the views of the random video "user found" screen (fragment_video_random_found): the
 * partner's name, story video and thumbnail, and the accept and cancel buttons.
 */
public final class FragmentVideoRandomFoundBinding {
    public final View root;
    public final TextView teldaTorFoundTxtName;
    public final StyledPlayerView teldaTorFoundPvVideo;
    public final ImageView teldaTorFoundImgThumb;
    public final Button teldaTorFoundBtnAccept;
    public final Button teldaTorFoundBtnCancel;

    /**
     * Private, so bind is the only way to build one; any id missing from the layout leaves its
     * field null.
     */
    private FragmentVideoRandomFoundBinding(View root) {
        this.root = root;
        this.teldaTorFoundTxtName = root.findViewById(R.id.video_random_found_txt_name);
        // Only this screen's binding has a video view; the paid screen's binding keeps just the
        // name, thumbnail and buttons.
        this.teldaTorFoundPvVideo = root.findViewById(R.id.video_random_found_pv_video);
        this.teldaTorFoundImgThumb = root.findViewById(R.id.video_random_found_img_thumb);
        this.teldaTorFoundBtnAccept = root.findViewById(R.id.video_random_found_btn_accept);
        this.teldaTorFoundBtnCancel = root.findViewById(R.id.video_random_found_btn_cancel);
    }

    public static FragmentVideoRandomFoundBinding bind(View view) {
        return new FragmentVideoRandomFoundBinding(view);
    }
}
