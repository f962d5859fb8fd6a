/*
 * Collects class and initializer pairs in call order and turns them into a factory; build copies
 * the list into an array, so adding initializers later does not change factories already built.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {
    private val initializers = arrayListOf<Initializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (Extras) -> T,
    ) {
        initializers.add(
            Initializer(clazz.java, initializer),
        )
    }

    fun build(): ViewModelProvider.Factory {
        return InitializerFactory(*initializers.toTypedArray())
    }
}
