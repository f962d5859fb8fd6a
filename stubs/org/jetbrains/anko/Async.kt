// Stand-in for org.jetbrains.anko:anko-commons, which the registries do not serve: only the
// members the app calls.
package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs [task] on a background thread; what it throws is printed, as the library does. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
