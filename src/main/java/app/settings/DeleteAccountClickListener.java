/*
 * Handles the confirm button of a delete-account dialog. It reads the choice stored in a mutable
 * IntHolder and, if the choice is not 0, opens SettingsDeleteAccountActivity with that choice
 * attached. The holder is read only at click time, so whatever value was written to it last
 * decides the type.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belnevel.settings.view.SettingsActivity;
import com.belnevel.settings.view.SettingsDeleteAccountActivity;

import app.ref.IntHolder;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ IntHolder type;
    public final /* synthetic */ SettingsActivity activity;

    public DeleteAccountClickListener(IntHolder type, SettingsActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntHolder type = this.type;
        // The activity doubles as the Context that builds the Intent and starts the next screen.
        Context settingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        // a type of 0 means nothing was selected
        if (type.value != 0) {
            Intent intent = new Intent(settingsActivity, SettingsDeleteAccountActivity.class);
            // The raw value travels under key_settings_delete_account_type; a value of 2 reaches
            // the new activity as 2.
            intent.putExtra("key_settings_delete_account_type", type.value);
            settingsActivity.startActivity(intent);
        }
    }
}
