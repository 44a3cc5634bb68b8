/*
 * Inflates the help layout and keeps its toolbar, message field with its wrapping layout, and send
 * button for the help screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The help screen's views, inflated from help. */
public final class HelpBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextInputLayout messageLayout;
    /**
     * messageInput holds the text; messageLayout is the TextInputLayout around it.
     */
    public final TextInputEditText messageInput;
    public final LoadingButton sendButton;

    /**
     * Private, so instances come only from inflate; each field is found by id under root.
     */
    private HelpBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.help_toolbar);
        messageLayout = root.findViewById(R.id.help_message_layout);
        messageInput = root.findViewById(R.id.help_message);
        sendButton = root.findViewById(R.id.help_send);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No parent and no attaching: the caller shows getRoot() itself.
     */
    public static HelpBinding inflate(LayoutInflater inflater) {
        return new HelpBinding((LinearLayout) inflater.inflate(R.layout.help, null, false));
    }
}
