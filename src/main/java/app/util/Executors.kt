package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs work off the main thread (execute) and hands work back to it (runOnUiThread).
 */
class Executors : Executor {
    private val background = java.util.concurrent.Executors.newCachedThreadPool()
    private val mainThread = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) = background.execute(command)

    /** Runs [action] at once when already on the main thread, else posts it there. */
    fun runOnUiThread(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainThread.post(action)
    }
}
