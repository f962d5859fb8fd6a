/*
 * Singleton comparator that uses each element's own compareTo; reversed() yields the reverse
 * singleton rather than a wrapper.
 */
package app.util.order

import java.util.Comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(
        a: Comparable<Any?>,
        b: Comparable<Any?>
    ): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> = ReverseOrderComparator
}
