package ads;

import android.content.DialogInterface;

/** The native ad dialog's dismiss listener: the ad stays with its NativeAdDialog until replaced. */
public final class AdDismissListener implements DialogInterface.OnDismissListener {
    public static final AdDismissListener INSTANCE = new AdDismissListener();

    private AdDismissListener() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
