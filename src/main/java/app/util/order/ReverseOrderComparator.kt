/*
 * Singleton comparator that swaps its arguments to sort descending; reversed() returns the
 * natural-order singleton.
 */
package app.util.order

import java.util.Comparator

internal object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>
    ): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
