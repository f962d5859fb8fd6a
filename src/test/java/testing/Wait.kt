package testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, its clock moving with real time (so delayed posts come due), until [done]
 * gives a value or [millis] have passed.
 */
fun <T> runUntil(millis: Long = 10000, done: () -> T?): T? {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        // Moves the looper clock 50 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/** Runs the main looper as [runUntil] does until [condition] holds; fails after 20 s. */
fun waitFor(condition: () -> Boolean) {
    // takeIf turns false into null, so runUntil keeps polling.
    checkNotNull(runUntil(20_000) { condition().takeIf { it } }) { "timed out" }
}
