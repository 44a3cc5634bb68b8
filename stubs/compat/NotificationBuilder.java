// Stand-in for androidx.core's NotificationCompat.Builder, which the code names under the package
// `compat` with its public fields: it keeps the fields the code sets and hands on to
// androidx.core.app.NotificationCompat.Builder when built.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
  public final Notification notification = new Notification();
  public PendingIntent contentIntent;
  public int priority;
  public int color;
  private final NotificationCompat.Builder builder;

  public NotificationBuilder(Context context, String channelId) {
    builder = new NotificationCompat.Builder(context, channelId);
  }

  public NotificationBuilder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }

  public NotificationBuilder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

  public NotificationBuilder setTicker(CharSequence ticker) { builder.setTicker(ticker); return this; }

  public NotificationBuilder setContentText(CharSequence text) { builder.setContentText(text); return this; }

  public NotificationBuilder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

  public NotificationBuilder setSound(Uri sound) { builder.setSound(sound); return this; }

  public Notification build() {
    builder.setSmallIcon(notification.icon)
        .setContentIntent(contentIntent)
        .setPriority(priority)
        .setColor(color);
    if (notification.vibrate != null) builder.setVibrate(notification.vibrate);
    return builder.build();
  }
}
