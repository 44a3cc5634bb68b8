/*
 * Listens to a switch on the notification settings screen and passes its new state to the
 * presenter as a sound setting: 1 when checked, 0 when unchecked. It then asks the presenter to
 * save the notification settings, so each toggle ends in a save.
 */
package app.settings;

import android.widget.CompoundButton;

import com.belnevel.settings.view.SettingsNotificationActivity;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class SoundNotificationToggle implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen whose presenter receives the sound update.
     */
    public final /* synthetic */ SettingsNotificationActivity activity;

    public SoundNotificationToggle(SettingsNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsNotificationActivity settingsNotificationActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingsNotificationActivity, "this$0");
        String str = settingsNotificationActivity.TAG;
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        StringBuilder sb = new StringBuilder();
        sb.append("notificationSound: ");
        sb.append(z);
        Intrinsics.checkNotNullParameter(sb.toString(), "message");
        if (z) {
            settingsNotificationActivity.getPresenter().updateSound(1);
        } else {
            settingsNotificationActivity.getPresenter().updateSound(0);
        }
        // Saving comes after either branch, so the presenter already holds the new sound value
        // when saveNotification runs.
        settingsNotificationActivity.getPresenter().saveNotification();
    }
}
