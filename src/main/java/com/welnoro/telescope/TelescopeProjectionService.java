/*
 * Android service that moves itself to the foreground when created. onCreate registers a
 * minimum-importance channel first, then starts foreground with a notification on that channel.
 */
package com.welnoro.telescope;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

@TargetApi(Build.VERSION_CODES.Q)
public class TelescopeProjectionService extends Service {
  /**
   * Must be nonzero, since startForeground rejects an id of zero.
   */
  public static final int NOTIFICATION_ID = 1519821810;

  @Override public IBinder onBind(Intent intent) {
    // No binding interface is offered, so the service runs only when started.
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();

    createNotificationChannel();

    startForeground(NOTIFICATION_ID, new Notification.Builder(this, "Telescope Notifications")
            .setSmallIcon(TelescopeIcons.SMALL_ICON)
            .build());
  }

  private void createNotificationChannel() {
    String name = "Telescope";
    int importance = NotificationManager.IMPORTANCE_MIN;

    // This id must match the channel id given to Notification.Builder in onCreate.
    NotificationChannel channel = new NotificationChannel("Telescope Notifications", name, importance);
    NotificationManager notificationManager = getSystemService(NotificationManager.class);
    notificationManager.createNotificationChannel(channel);

  }
}
