/*
 * Holds one presenter across configuration changes; setPresenter ignores later values once one is
 * set, and clearing the model releases and drops it.
 */
package app.base

import androidx.lifecycle.ViewModel

class PresenterViewModel<V : BaseView, P : Presenter<V>> : ViewModel() {

    var presenter: P? = null
        internal set

    fun setPresenter(presenter: P) {
        if (this.presenter == null)
            this.presenter = presenter
    }

    override fun onCleared() {
        super.onCleared()
        presenter?.release()
        presenter = null
    }
}
