/*
 * Holds the views of a dialog with two buttons and a circular progress indicator. The constructor
 * only stores the references.
 */
package app.ui.binding;

import android.widget.Button;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingDialogBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final CircularProgressIndicator progressBar;

    public LoadingDialogBinding(Button primaryButton, Button secondaryButton, CircularProgressIndicator progressBar) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
    }
}
