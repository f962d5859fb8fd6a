/*
 * Pairs a ViewModel class with the function that builds it from Extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class Initializer<T : ViewModel>(
    internal val clazz: Class<T>,
    internal val initializer: (Extras) -> T,
)
