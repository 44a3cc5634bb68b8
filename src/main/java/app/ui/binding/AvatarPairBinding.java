/*
 * Holds the two circular avatar views of one layout, a main image and an overlay, for direct
 * access by callers.
 */
package app.ui.binding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarPairBinding {
    public final CircleImageView avatarMain;
    public final CircleImageView avatarOverlay;

    public AvatarPairBinding(CircleImageView avatarMain, CircleImageView avatarOverlay) {
        this.avatarMain = avatarMain;
        this.avatarOverlay = avatarOverlay;
    }
}
