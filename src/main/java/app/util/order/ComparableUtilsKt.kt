/*
 * Null-tolerant comparison that sorts nulls first, plus one shared natural-order comparator for
 * any Comparable type.
 */
package app.util.order

import java.util.Comparator

fun <T : Comparable<*>> compareNullable(
    a: T?,
    b: T?
): Int {
    // Two nulls or the same reference give 0.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}
