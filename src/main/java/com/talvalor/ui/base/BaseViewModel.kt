/*
 * Keeps a presenter inside an AndroidX ViewModel, then destroys it and drops the reference when
 * the ViewModel is cleared.
 */
package com.talvalor.ui.base

import androidx.lifecycle.ViewModel
import app.base.BaseView
import app.base.Presenter

class BaseViewModel<V : BaseView, P : Presenter<V>> : ViewModel() {

    private var presenter: P? = null

    fun setPresenter(presenter: P) {
        // Only the first presenter set is kept; later calls are ignored.
        if (this.presenter == null) {
            this.presenter = presenter
        }
    }

    fun getPresenter(): P? {
        return presenter
    }

    override fun onCleared() {
        super.onCleared()
        presenter!!.destroy()
        presenter = null
    }
}
