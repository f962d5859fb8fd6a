/*
 * Activity base that keeps its presenter in a PresenterViewModel, creating and starting it only
 * when that model is empty, then binding the activity lifecycle and view in onCreate. onDestroy
 * unhooks the lifecycle and calls destroy, while release waits until the view model is cleared.
 */
package app.base

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider

abstract class MvpActivity<V : BaseView, P : Presenter<V>> : ToolbarActivity(), BaseView {

    private lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    override fun onDestroy() {
        super.onDestroy()
        presenter.removeLifecycle(lifecycle)
        presenter.destroy()
    }

    /**
     * The toolbar home button acts like the back button and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else super.onOptionsItemSelected(item)

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        // Attaches the view again on every resume, on top of the attach already done in onCreate.
        presenter.attachView(this as V)
    }

    protected abstract fun createPresenter(): P
}
