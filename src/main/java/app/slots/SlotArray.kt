/*
 * Stores up to ten int values, with a bitmask recording which slots are filled so that unset slots
 * can fall back to defaults. Writes outside the array are ignored, and copyFrom overlays only the
 * slots filled in the other array.
 */
package app.slots

class SlotArray {

    // Bit i of flags marks slot i as holding a value.
    private var flags: Int = 0
    private val values = IntArray(10)

    fun valueAt(slot: Int) = values[slot]

    /**
     * For example, after set(1, 5) this returns 5; before any write to slot 1 it returns -1.
     */
    fun lowerBound() = if (flags and (1 shl 1) != 0) values[1] else -1

    fun upperBound() = if (flags and (1 shl 7) != 0) values[7] else 65535

    fun maxLimit() = if (flags and (1 shl 4) != 0) values[4] else Int.MAX_VALUE

    fun valueOrDefault(default: Int) = if (flags and (1 shl 5) != 0) values[5] else default

    operator fun get(slot: Int) = flags and (1 shl slot) != 0

    fun copyFrom(other: SlotArray) {
        for (slot in 0 until SLOT_COUNT) {
            if (other[slot]) {
                set(slot, other.valueAt(slot))
            }
        }
    }

    operator fun set(slot: Int, value: Int) = this.apply {
        if (slot in 0 until values.size) {
            flags = flags or (1 shl slot)
            values[slot] = value
        }
    }

    /**
     * Counts filled slots, not the array's capacity.
     */
    fun size() = Integer.bitCount(flags)

    companion object {
        const val SLOT_COUNT = 10
    }
}
