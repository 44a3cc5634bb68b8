package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import app.callbacks.FilterListener;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.belnevel.common.library.gift.controller.PlayerController;
import com.belnevel.storie.view.StoryUploadActivity;

import java.lang.reflect.Method;

/**
 * Runs one of several actions on target, chosen by kind. Any kind other than 0 to 8 treats target
 * as a StoryUploadActivity.
 */
public final class DispatchRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final y.m1_2 owner = (y.m1_2) this.target;
                // Uses the same lock as ForwardingListener. The flag k makes repeated runs close
                // l, m and r only once.
                synchronized (owner.i) {
                    if (!owner.k) {
                        owner.l.close();
                        owner.m.release();
                        owner.r.a();
                        owner.k = true;
                    }
                }
                return;
            }
            case 1: {
                final Activity activity = (Activity) this.target;
                // read only to initialize the class
                final int ignored = w0.a_2.c;
                if (!activity.isFinishing()) {
                    final Class<?> ignoredClass = w0.e_2.a;
                    boolean handled = true;
                    // From API 28 recreate() is used directly. Older releases try a reflective
                    // relaunch first.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                    }
                    else if ((!w0.e_2.a() || w0.e_2.f != null) && (w0.e_2.e != null || w0.e_2.d != null)) {
                        // older releases: relaunch through reflection, falling back to recreate()
                        try {
                            // If either reflected value is null, handled becomes false and the
                            // code falls back to recreate().
                            final Object token = w0.e_2.c.get(activity);
                            if (token != null) {
                                final Object thread = w0.e_2.b.get(activity);
                                if (thread != null) {
                                    final Application application = activity.getApplication();
                                    final w0.e_2.a_2 callbacks = new w0.e_2.a_2(activity);
                                    // Callbacks are registered before the relaunch so they observe
                                    // it. Their removal is posted on both the success and the
                                    // error path.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    final Handler handler = w0.e_2.g;
                                    handler.post(new w0.b_2(callbacks, token));
                                    try {
                                        if (w0.e_2.a()) {
                                            final Method method = w0.e_2.f;
                                            final Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = 0;
                                            final Boolean no = Boolean.FALSE;
                                            args[4] = no;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = no;
                                            args[8] = no;
                                            method.invoke(thread, args);
                                        }
                                        else {
                                            activity.recreate();
                                        }
                                    }
                                    catch (final Throwable error) {
                                        // Posts removal of the callbacks before rethrowing. The
                                        // outer catch then falls back to recreate().
                                        w0.e_2.g.post(new w0.c_2(application, callbacks));
                                        throw error;
                                    }
                                    handler.post(new w0.c_2(application, callbacks));
                                }
                                else {
                                    handled = false;
                                }
                            }
                            else {
                                handled = false;
                            }
                        }
                        catch (final Throwable error) {
                            handled = false;
                        }
                    }
                    else {
                        handled = false;
                    }
                    // Any failed or unavailable reflective path ends in a plain recreate().
                    if (!handled) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 2: {
                final e6.z1_2 player = (e6.z1_2) this.target;
                final int ignored = e6.z1_2.b_2.b;
                player.e();
                return;
            }
            case 3: {
                ((i6.a_2) this.target).d(null);
                return;
            }
            case 4: {
                final DashMediaSource dashMediaSource = (DashMediaSource) this.target;
                final int ignored = DashMediaSource.P;
                dashMediaSource.G();
                return;
            }
            case 5: {
                com.google.android.exoplayer2.source.rtsp.f.a((com.google.android.exoplayer2.source.rtsp.f) this.target);
                return;
            }
            case 6: {
                final DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                final int ignored = DefaultTimeBar.N;
                defaultTimeBar.g(false);
                return;
            }
            case 7: {
                final wd.n0_2 schema = (wd.n0_2) this.target;
                // These CREATE TABLE statements have no IF NOT EXISTS, so they fail if the tables
                // already exist. mutations is keyed by (uid, batch_id).
                schema.a.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
                schema.a.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
                schema.a.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
                return;
            }
            case 8: {
                final PlayerController controller = (PlayerController) this.target;
                final FilterListener listener = controller.listener;
                // With no listener attached, nothing happens.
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
                // -1 is Activity.RESULT_OK. The extra tells the caller which screen finished.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
        }
    }

    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
