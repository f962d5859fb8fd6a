/*
 * Typed key-value bag handed to view model initializers, where each key carries the type of its
 * value.
 */
package app.viewmodel

abstract class Extras {
    interface ExtrasKey<T>

    val values = mutableMapOf<ExtrasKey<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    object EmptyExtras : Extras() {
        /**
         * Always null; nothing is ever stored here.
         */
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }
}
