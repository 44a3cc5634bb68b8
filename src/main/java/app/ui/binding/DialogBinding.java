/*
 * Holds the views of a two-button dialog: the primary and secondary buttons, a warning icon and
 * the message text. The constructor only stores the references it receives.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView warningIcon;
    public final TextView messageText;

    public DialogBinding(Button primaryButton, Button secondaryButton, ImageView warningIcon, TextView messageText) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.warningIcon = warningIcon;
        this.messageText = messageText;
    }
}
