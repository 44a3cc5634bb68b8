/*
 * Performs an action fixed at construction by kind: recreating an Activity, notifying a
 * PlayerController's listener, or finishing a StoryUploadActivity with a result. target is cast
 * inside run, so a target that doesn't match its kind fails with ClassCastException only when the
 * task executes.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.FilterListener;
import com.belnevel.common.library.gift.controller.PlayerController;
import com.belnevel.storie.view.StoryUploadActivity;

/**
 * Runs one of several actions on target, chosen by kind. Any kind other than 1 or 8 treats target
 * as a StoryUploadActivity.
 */
public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // Recreates the activity through androidx.core (same reflective relaunch below API 28).
                androidx.core.app.ActivityCompat.recreate((Activity) this.target);
                return;
            }
            case 8: {
                final PlayerController controller = (PlayerController) this.target;
                final FilterListener listener = controller.listener;
                // A controller with no listener makes this kind do nothing.
                if (listener != null) {
                    listener.onFinished();
                }
                return;
            }
            default: {
                final StoryUploadActivity activity = (StoryUploadActivity) this.target;
                final int ignored = StoryUploadActivity.E;
                final Intent intent = new Intent();
                intent.putExtra("key_story_upload_intent_screen_story", true);
                // -1 is Activity.RESULT_OK, so the caller receives a success result carrying the
                // boolean extra set to true.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }

    /**
     * Arguments come target first, then kind, which is the reverse of the field order.
     */
    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
