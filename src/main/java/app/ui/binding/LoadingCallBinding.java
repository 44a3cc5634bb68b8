package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the random video loading screen (fragment_video_random_loading_call): the
 * two avatars, the title and the view hidden while waiting. Built by
 * app.videochat.LoadingCallBindingFactory.
 */
public final class LoadingCallBinding {
    public final CircleImageView teldaTorLoadingCallImgUser1Image;
    public final CircleImageView teldaTorLoadingCallImgUser2Image;
    public final TextView teldaTorLoadingCallTxtTitle;
    public final View teldaTorLoadingCallViewGone;

    public LoadingCallBinding(CircleImageView user1Image, CircleImageView user2Image, TextView title, View viewGone) {
        this.teldaTorLoadingCallImgUser1Image = user1Image;
        this.teldaTorLoadingCallImgUser2Image = user2Image;
        this.teldaTorLoadingCallTxtTitle = title;
        this.teldaTorLoadingCallViewGone = viewGone;
    }
}
