/*
 * Base presenter that keeps a nullable view from attachView until destroy, adds itself as an
 * observer to any Lifecycle passed in, and holds a private Bundle that release empties; start and
 * pause do nothing.
 */
package com.talvalor.ui.base

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import app.base.BaseView
import app.base.Presenter

abstract class BasePresenter<V : BaseView> : DefaultLifecycleObserver, Presenter<V> {

    private val state = Bundle()

    /**
     * The view is null before attachView and after destroy, so subclasses must null-check it on
     * every use.
     */
    var view: V? = null
        private set

    override fun release() {
        if (state.isEmpty.not()) {
            state.clear()
        }
    }

    override fun attachView(view: V) {
        this.view = view
    }

    override fun addLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun removeLifecycle(lifecycle: Lifecycle?) {
        lifecycle?.removeObserver(this)
    }

    override fun start() = Unit

    override fun pause() = Unit

    override fun destroy() {
        view = null
    }

}
