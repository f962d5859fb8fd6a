/*
 * Builds ViewModels by scanning every registered initializer for an exact class match and calling
 * it with the given extras. Every match runs, so any side effects of each one happen, but only the
 * last result is returned; with no match it throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(vararg initializers: Initializer<*>) : ViewModelProvider.Factory {
    private val initializers = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: Extras): T {
        var viewModel: T? = null
        // The last initializer registered for the class wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer.invoke(extras) as? T
            }
        }
        // Null here means no registered class equalled modelClass exactly; a subclass or
        // superclass does not count.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }
        return viewModel!!
    }
}
