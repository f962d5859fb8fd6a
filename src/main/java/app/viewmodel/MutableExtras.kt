/*
 * Extras whose entries can be set by key, starting from a copy of another Extras' entries, so
 * later changes leave the source untouched.
 */
package app.viewmodel

import app.viewmodel.Extras.ExtrasKey

class MutableExtras(initialExtras: Extras = Extras.EmptyExtras) : Extras() {
    init {
        values.putAll(initialExtras.values)
    }
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: ExtrasKey<T>): T? {
        // A missing key returns null.
        return values[key] as T?
    }

    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
