// Stand-in for androidx.core's NotificationManagerCompat, which the code names under the package
// `compat` with its side channel: posts through the system NotificationManager.
package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NotificationDispatcher {
  public static final Object lock = new Object();
  public static SideChannel sideChannel;
  public final NotificationManager manager;

  public NotificationDispatcher(Context context) {
    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** One notification to post: package, id and the notification. */
  public static class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(String packageName, int id, Notification notification) {
      this.packageName = packageName;
      this.id = id;
      this.notification = notification;
    }
  }

  /** Posts the tasks it is handed on the main looper. */
  public static class SideChannel {
    public final Handler handler;

    public SideChannel(Context context) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      handler = new Handler(Looper.getMainLooper(), msg -> {
        NotifyTask task = (NotifyTask) msg.obj;
        manager.notify(null, task.id, task.notification);
        return true;
      });
    }
  }
}
