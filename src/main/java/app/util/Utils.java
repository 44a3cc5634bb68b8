package app.util;

import android.widget.Toast;

import java.lang.ref.Reference;

/** The one toast the story screens share (app.story4.ToastShower) and the activity it belongs to. */
public final class Utils {
    public static Reference toastContext;
    public static Toast toast;

    private Utils() {
    }
}
