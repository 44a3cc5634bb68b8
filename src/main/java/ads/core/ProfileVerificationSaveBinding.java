/*
 * Holds the verification send page's five views, passed in already found; the final fields tie
 * them to one inflated layout.
 */
package ads.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belnevel.common.view.button.LoadingButtonTwo;

/** Views of the verification send page (fragment_profile_verification_save). */
public final class ProfileVerificationSaveBinding {
    public final View root;
    public final Button repeatButton;
    public final LoadingButtonTwo sendButton;
    public final ImageView thumbImage;
    public final View viewTitle;

    /**
     * Each argument is stored as given with no null check, so a missing view shows up only where
     * its field is used.
     */
    public ProfileVerificationSaveBinding(View root, Button repeatButton, LoadingButtonTwo sendButton, ImageView thumbImage, View viewTitle) {
        this.root = root;
        this.repeatButton = repeatButton;
        this.sendButton = sendButton;
        this.thumbImage = thumbImage;
        this.viewTitle = viewTitle;
    }
}
