/*
 * Base fragment that keeps its presenter in a PresenterViewModel and creates one only when that
 * model is still empty, so the same presenter survives view recreation. Each onViewCreated
 * registers the lifecycle and attaches the fragment as the view, but start runs only on first
 * creation. Release is left to the view model.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment<V : BaseView, P : Presenter<V>> : Fragment(), BaseView {

    private lateinit var presenter: P

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.removeLifecycle(lifecycle)
        presenter.destroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(PresenterViewModel::class.java) as PresenterViewModel<V, P>
        val initializing = (viewModel.presenter == null)
        if (initializing) {
            viewModel.setPresenter(createPresenter())
        }
        presenter = viewModel.presenter!!
        presenter.addLifecycle(lifecycle)
        presenter.attachView(this as V)

        if (initializing)
            presenter.start()
    }

    protected abstract fun createPresenter(): P
}
