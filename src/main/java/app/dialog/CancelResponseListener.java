/*
 * Turns a VipOfferDialog cancel into a CANCEL response. On cancel it calls the dialog's action
 * listener with CANCEL and a null second argument, and throws UninitializedPropertyAccessException
 * if that listener was never set.
 */
package app.dialog;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class CancelResponseListener implements DialogInterface.OnCancelListener {
    public final VipOfferDialog owner;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        VipOfferDialog this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.functions.Function2 onResponse = this$0.getActionListener();
        if (onResponse != null) {
            // This listener passes null as the second argument, so receivers must accept null
            // there.
            onResponse.invoke(VipOfferDialog.OfferAction.CANCEL, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onResponse");
            throw null;
        }
    }

    public CancelResponseListener(VipOfferDialog vipOfferDialog) {
        this.owner = vipOfferDialog;
    }
}
