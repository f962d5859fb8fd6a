/*
 * Presenter contract driven by the base screens, with release called only by the owning view
 * model.
 */
package app.base

import androidx.lifecycle.Lifecycle

interface Presenter<V : BaseView> {
    fun removeLifecycle(lifecycle: Lifecycle?)
    fun destroy()
    fun release()
    fun start()
    fun pause()
    fun addLifecycle(lifecycle: Lifecycle)
    fun attachView(view: V)
}
