package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;

/**
 * Holds the views of the random video host (activity_video_random): the toolbar, the animated
 * content background and the container of its screens.
 */
public final class VideoRandomBinding {
    private final View root;
    private final View contentLayout;
    public final Toolbar toolbar;

    private VideoRandomBinding(View root) {
        this.root = root;
        this.contentLayout = root.findViewById(R.id.video_random_content);
        this.toolbar = root.findViewById(R.id.video_random_toolbar);
    }

    public View getRoot() {
        return root;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public static VideoRandomBinding inflate(LayoutInflater inflater) {
        return new VideoRandomBinding(inflater.inflate(R.layout.activity_video_random, null, false));
    }
}
