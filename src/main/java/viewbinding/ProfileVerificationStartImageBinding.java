package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Views of a page with a picture and one button: the verification start page
 * (fragment_profile_verification_start) and the story upload page (activity_story_upload).
 */
public final class ProfileVerificationStartImageBinding {
    public final View root;
    public final Button button;
    public final ImageView thumb;
    public final View toolbar;
    public final View viewTitle;

    public ProfileVerificationStartImageBinding(View root, Button button, ImageView thumb, View toolbar, View viewTitle) {
        this.root = root;
        this.button = button;
        this.thumb = thumb;
        this.toolbar = toolbar;
        this.viewTitle = viewTitle;
    }
}
