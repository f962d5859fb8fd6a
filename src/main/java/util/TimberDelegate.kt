package util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import timber.log.Timber

/**
 * Property delegate for a class's Timber tree: `private val timber: Timber.Tree by TimberDelegate(null)`.
 * It gives the tree it was made with or, for null, Timber's own tree, which hands every call to the
 * trees planted at the time of the call.
 */
class TimberDelegate<T : Timber.Tree>(private val tree: T?) : ReadOnlyProperty<Any?, Timber.Tree> {
    /**
     * With a tree given, the planted trees never see this property's logs.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Timber.Tree = tree ?: Timber.asTree()
}
