/*
 * View model base where subclasses add Rx subscriptions to one CompositeDisposable, which is
 * cleared when the model is cleared.
 */
package app.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class DisposableViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
