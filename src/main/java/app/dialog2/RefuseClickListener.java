/*
 * Wraps a two-argument callback as a dialog click handler that calls it with (false, true) on any
 * button, matching the cancel listener. The callback and the dialog are null-checked before the
 * call.
 */
package app.dialog2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RefuseClickListener implements DialogInterface.OnClickListener {

   public final Function2 callback;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
       Function2 tmp = this.callback;
       Intrinsics.checkNotNullParameter(tmp, "$callback");
       Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
       tmp.invoke(Boolean.FALSE, Boolean.TRUE);
   }

   public RefuseClickListener(Function2 callback) {
       this.callback = callback;
   }
}
