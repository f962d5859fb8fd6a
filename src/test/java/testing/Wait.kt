package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, in real time, until [done] gives a value or [millis] have passed. */
fun <T> runUntil(millis: Long = 10000, done: () -> T?): T? {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(50)
    }
    return null
}
