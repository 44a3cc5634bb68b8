/*
 * Supplies one shared dialog button listener whose click only checks that the dialog argument is
 * non-null and does nothing else.
 */
package app.settings;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no state, so a single instance serves every dialog that uses it.
     */
    public static final /* synthetic */ DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
    }
}
