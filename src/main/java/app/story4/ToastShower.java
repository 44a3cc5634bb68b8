/*
 * Shows a message in a long toast that is shared through static fields in Utils. The toast is
 * reused while it belongs to the same activity and is recreated when the activity changes, and the
 * activity is held only through a weak reference.
 */
package app.story4;

import android.content.Context;
import android.widget.Toast;

import com.belnevel.storie.view.StorieCameraActivity;

import app.util.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToastShower implements Runnable {

	public final StorieCameraActivity activity;
	public final String message;

	public ToastShower(StorieCameraActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		StorieCameraActivity activity = this.activity;
		String message = this.message;
		Reference contextRef = Utils.toastContext;
		// the shared toast is recreated whenever it belongs to another activity
		if (contextRef == null || contextRef.get() != activity) {
			// A null activity clears the shared context and shows nothing.
			if (activity == null) {
				Utils.toastContext = null;
				return;
			}
			Utils.toastContext = new WeakReference(activity);
			// The toast is created with empty text, and the message is set just before each show,
			// so later messages reuse this instance.
			Utils.toast = Toast.makeText((Context) Utils.toastContext.get(), "", Toast.LENGTH_LONG);
			Utils.toast.setDuration(Toast.LENGTH_LONG);
		}
		// If the activity and the stored reference are both null, the earlier test is skipped, and
		// this check stops a toast from being shown.
		if (Utils.toastContext.get() != null) {
			Toast toast = Utils.toast;
			if (toast != null) {
				toast.setText(message);
				Utils.toast.show();
			}
		}
	}
}
