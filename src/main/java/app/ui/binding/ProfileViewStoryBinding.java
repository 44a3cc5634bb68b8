/*
 * Holds the story viewer's views: a toolbar with a thumbnail, title and two status icons, a video
 * player and an image preview, a call button and a progress view. inflate creates
 * profile_view_story, and bind casts its root to LinearLayout and fills each final field by id,
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.belnevel.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of profile_view_story.xml, looked up once when the layout is bound.
 */
public final class ProfileViewStoryBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ImageView thumb;
    public final TextView title;
    public final ImageView checkedImage;
    public final ImageView onlineImage;
    public final StyledPlayerView video;
    public final ImageView imagePreview;
    public final FloatingActionButton btnCall;
    /**
     * This field is typed as a plain View, so callers can change visibility and other View
     * properties but need a cast for anything more specific.
     */
    public final View progressIndicator;

    private ProfileViewStoryBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.profile_view_story_toolbar);
        thumb = root.findViewById(R.id.profile_view_story_thumb);
        title = root.findViewById(R.id.profile_view_story_title);
        checkedImage = root.findViewById(R.id.profile_view_story_checked_image);
        onlineImage = root.findViewById(R.id.profile_view_story_online_image);
        video = root.findViewById(R.id.profile_view_story_video);
        imagePreview = root.findViewById(R.id.profile_view_story_image_preview);
        btnCall = root.findViewById(R.id.profile_view_story_btn_call);
        progressIndicator = root.findViewById(R.id.profile_view_story_progress_indicator);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * If the given view's root is not a LinearLayout, this fails with ClassCastException before
     * any lookup runs.
     */
    public static ProfileViewStoryBinding bind(View view) {
        return new ProfileViewStoryBinding((LinearLayout) view);
    }

    public static ProfileViewStoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.profile_view_story, null, false));
    }

    public static ProfileViewStoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.profile_view_story, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
