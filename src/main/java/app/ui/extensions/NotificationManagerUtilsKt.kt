package app.ui.extensions

import android.os.Build
import androidx.core.app.NotificationManagerCompat

fun NotificationManagerCompat.isChannelEnabledById(
    channel: String
): Boolean = if (!areNotificationsEnabled()) {
    false
} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    // A channel that does not exist yet is not enabled.
    notificationChannels.firstOrNull { it.id == channel }?.isChannelUsable(this) == true
} else {
    true
}
