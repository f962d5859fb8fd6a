package app.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Test

/** The view model that keeps a screen's presenter across recreation. */
class PresenterViewModelTest {
    @Test
    fun clearedBeforeAnyPresenterWasSetDoesNotThrow() {
        val store = ViewModelStore()
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[PresenterViewModel::class.java]
        // Clearing the store runs onCleared, which must cope with no presenter ever set.
        store.clear()
    }
}
