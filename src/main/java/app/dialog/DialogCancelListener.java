/*
 * Reports a dialog cancel back to its owner, picked by caseIndex. Index 0 sends CANCEL with a null
 * second argument to a CoinOfferDialog's offer callback, and any other index sends CANCEL to a
 * UserVerificationFailureDialog's onResponse. The owner is held as an AlertDialog.Builder and cast
 * in each branch.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    // Selects which owner dialog this listener reports to.
    public final int caseIndex;
    public final AlertDialog.Builder builder;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.caseIndex) {
            case 0:
                CoinOfferDialog this$0 = (CoinOfferDialog) this.builder;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // An unset offer callback throws UninitializedPropertyAccessException rather than
                // dropping the cancel.
                kotlin.jvm.functions.Function2 onResponse = this$0.getOfferCallback();
                if (onResponse != null) {
                    onResponse.invoke(CoinOfferDialog.ButtonAction.CANCEL, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                    throw null;
                }
            default:
                UserVerificationFailureDialog this$02 = (UserVerificationFailureDialog) this.builder;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.getOnResponse().invoke(UserVerificationFailureDialog.Response.CANCEL);
                return;
        }
    }

    public DialogCancelListener(AlertDialog.Builder builder, int i) {
        // The index and owner are stored as given, so a mismatched pair fails only when the dialog
        // is cancelled.
        this.caseIndex = i;
        this.builder = builder;
    }
}
