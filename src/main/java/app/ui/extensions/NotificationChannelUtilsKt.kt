/*
 * Decides whether a notification channel can deliver. It returns false when the channel's
 * importance is NONE or, on Android P and later, when its group exists and is blocked.
 */
package app.ui.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat

fun NotificationChannel.isChannelUsable(
    notificationManager: NotificationManagerCompat
): Boolean {
    // An IMPORTANCE_NONE channel is disabled.
    if (importance == NotificationManager.IMPORTANCE_NONE) {
        return false
    }

    // Group blocking is only queried from API 28, so earlier versions skip this check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The group may be null.
        notificationManager.getNotificationChannelGroup(group)?.let { channelGroup ->
            if (channelGroup.isBlocked) {
                return false
            }
        }
    }

    return true
}
