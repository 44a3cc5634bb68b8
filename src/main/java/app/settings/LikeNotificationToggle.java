/*
 * Listens to a switch on the notification settings screen and passes its new state to the
 * presenter as a like setting: 1 when checked, 0 when unchecked. It then asks the presenter to
 * save the notification settings. Along the way it builds text strings from the checked state and
 * from the button itself.
 */
package app.settings;

import android.widget.CompoundButton;

import com.belnevel.settings.view.SettingsNotificationActivity;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class LikeNotificationToggle implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen whose presenter receives the like update; it is fixed at construction.
     */
    public final /* synthetic */ SettingsNotificationActivity activity;

    public LikeNotificationToggle(SettingsNotificationActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsNotificationActivity settingsNotificationActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingsNotificationActivity, "this$0");
        String str = settingsNotificationActivity.TAG;
        Intrinsics.checkNotNullExpressionValue(str, "TAG");
        StringBuilder sb = new StringBuilder();
        sb.append("notificationLike: ");
        sb.append(z);
        Intrinsics.checkNotNullParameter(sb.toString(), "message");
        String str2 = settingsNotificationActivity.TAG;
        Intrinsics.checkNotNullExpressionValue(str2, "TAG");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("buttonView: ");
        sb2.append(compoundButton);
        Intrinsics.checkNotNullParameter(sb2.toString(), "message");
        // Checked maps to 1 and unchecked to 0, so switching on calls updateLike(1).
        if (z) {
            settingsNotificationActivity.getPresenter().updateLike(1);
        } else {
            settingsNotificationActivity.getPresenter().updateLike(0);
        }
        // Saving follows either branch, so the new like value is already set when saveNotification
        // runs.
        settingsNotificationActivity.getPresenter().saveNotification();
    }
}
