/*
 * Records the index of a clicked dialog item in a mutable IntHolder, so a later reader of that
 * holder sees the most recent selection.
 */
package app.settings;

import android.content.DialogInterface;

import app.ref.IntHolder;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class DeleteTypeSelector implements DialogInterface.OnClickListener {
    public final /* synthetic */ IntHolder type;

    public DeleteTypeSelector(IntHolder type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntHolder type = this.type;
        Intrinsics.checkNotNullParameter(type, "$type");
        // Each click overwrites the value; picking item 2 and then item 1 leaves 1.
        type.value = i;
    }
}
