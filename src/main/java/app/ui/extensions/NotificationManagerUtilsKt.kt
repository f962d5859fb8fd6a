package app.ui.extensions

import android.os.Build
import androidx.core.app.NotificationManagerCompat

fun NotificationManagerCompat.isChannelEnabledById(
    channel: String
): Boolean = if (!areNotificationsEnabled()) {
    false
} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    // first throws NoSuchElementException when no channel has this id.
    notificationChannels.first { it.id == channel }.isChannelUsable(this)
} else {
    true
}
