package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Called on cancel, such as back, an outside touch or cancel(), but not on a plain dismiss.
 * `target` must be a ConfirmDialog for action 0 and a SimpleDialog otherwise.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final AlertDialog.Builder target;

    public final int action;


    public CancelListener(AlertDialog.Builder builder,int action) {
        this.action = action;
        this.target = builder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (action) {
            case 0:
                ((ConfirmDialog) target).getResponseListener().invoke(ConfirmDialog.Action.CANCEL);
                break;

            default:
                SimpleDialog simpleDialog = (SimpleDialog) target;
                Intrinsics.checkNotNullParameter(simpleDialog, "this$0");
                Intrinsics.checkNotNullExpressionValue(simpleDialog.getTAG(), "TAG");

                // An unset listener fails here rather than letting the cancel go unreported.
                if (simpleDialog.getOnResponse() != null) {
                    simpleDialog.getOnResponse().invoke(SimpleDialog.Response.CANCEL);
                } else {
                    // Trate o caso onde a variável lateinit não foi inicializada
                    Intrinsics.throwUninitializedPropertyAccessException("onResponse");
                }
                break;

        }
    }
}
