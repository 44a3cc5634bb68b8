/*
 * Turns every dismissal of a CloseDialog's window, however it happens, into a CLOSE response on
 * that dialog's onResponse callback.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CloseDialog closeDialog;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        CloseDialog closeDialog = this.closeDialog;
        Intrinsics.checkNotNullParameter(closeDialog, "this$0");
        kotlin.jvm.functions.Function1 function1 = closeDialog.getOnResponse();
        // If onResponse was never assigned, the dismissal throws
        // UninitializedPropertyAccessException instead of passing silently.
        if (function1 != null) {
            function1.invoke(CloseDialog.Action.CLOSE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onResponse");
            throw null;
        }
    }

    public DialogDismissListener(CloseDialog closeDialog) {
        this.closeDialog = closeDialog;
    }
}
