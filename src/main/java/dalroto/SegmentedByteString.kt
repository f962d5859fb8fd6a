/*
 * Represents one logical byte sequence as slices of several arrays, with directory mapping logical
 * positions to an array and an index inside it. Every override walks segments in order, keeping
 * segmentOffset at the logical start of segment s and reading that segment's array start from
 * directory[segments.size + s]. Random access and range compares begin at the segment index
 * returned by SegmentLookup.segment, then advance one segment at a time. Operations that need
 * contiguous bytes flatten through toByteArray and delegate to a plain ByteString.
 */
package dalroto

import java.security.MessageDigest
import lookup.SegmentLookup

/**
 * A [ByteString] whose bytes are spread over several [segments].
 *
 * The first half of [directory] holds the cumulative end offset of each segment, the second
 * half holds the start position of the data inside each segment's array.
 */
class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.j.f()) {

    private fun toByteString(): ByteString = ByteString(toByteArray())

    /**
     * Example: directory [3, 7, 10, 0] gives segment 0 logical bytes 0..2 from array index 10 and
     * segment 1 bytes 3..6 from index 0, so the copies are seg0[10..13) to result[0..3) and then
     * seg1[0..4) to result[3..7).
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(t())
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        var resultPos = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val byteCount = nextSegmentOffset - segmentOffset
            segments[s].copyInto(result, resultPos, segmentPos, segmentPos + byteCount)
            resultPos += byteCount
            s++
            segmentOffset = nextSegmentOffset
        }
        return result
    }

    /**
     * Each of these delegating overrides copies every byte into a new array first.
     */
    override fun a(): String = toByteString().a()

    /**
     * Feeds each segment's slice to the digest in order without flattening;
     * MessageDigest.getInstance throws NoSuchAlgorithmException for an unknown algorithm.
     */
    override fun c(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            digest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
            s++
            segmentOffset = nextSegmentOffset
        }
        return ByteString(digest.digest())
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is ByteString && other.t() == t() && n(0, other, 0, t())
    }

    /**
     * Returns the cumulative end offset of the last segment, which is the total byte count.
     */
    override fun h(): Int = directory[segments.size - 1]

    override fun hashCode(): Int {
        // A zero from g() triggers computation; the result starts at 1 and folds each byte as
        // result * 31 + byte, so bytes [1, 2] give (1 * 31 + 1) * 31 + 2 = 994, which is then
        // passed to p().
        var result = g()
        if (result == 0) {
            val segmentCount = segments.size
            var s = 0
            result = 1
            var segmentOffset = 0
            while (s < segmentCount) {
                var segmentPos = directory[segmentCount + s]
                val nextSegmentOffset = directory[s]
                val segment = segments[s]
                val segmentLimit = nextSegmentOffset - segmentOffset + segmentPos
                while (segmentPos < segmentLimit) {
                    result = result * 31 + segment[segmentPos]
                    segmentPos++
                }
                s++
                segmentOffset = nextSegmentOffset
            }
            p(result)
        }
        return result
    }

    override fun j(): String = toByteString().j()

    override fun k(): ByteArray = toByteArray()

    override fun l(pos: Int): Byte {
        // Bounds-checks a one-byte read at pos against the total length before any array is
        // indexed.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = SegmentLookup.segment(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        // Example with the directory above: pos 5 lies in segment 1, so the index is 5 - 3 + 0 =
        // 2.
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun n(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        // An out-of-range start or length returns false instead of throwing.
        if (offset < 0 || offset > t() - byteCount) return false
        var pos = offset
        var targetOffset = otherOffset
        val endIndex = offset + byteCount
        var s = SegmentLookup.segment(this, pos)
        while (pos < endIndex) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            // Clips each step at the end of the current segment; for offset 2 and byteCount 4 over
            // segments ending at 3 and 7, the steps compare 1 byte and then 3 bytes.
            val count = minOf(endIndex, segmentSize + segmentOffset) - pos
            if (!other.o(targetOffset, segments[s], segmentPos + (pos - segmentOffset), count)) {
                return false
            }
            targetOffset += count
            pos += count
            s++
        }
        return true
    }

    override fun o(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > t() - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }
        var pos = offset
        var targetOffset = otherOffset
        val endIndex = offset + byteCount
        var s = SegmentLookup.segment(this, pos)
        // Same per-segment stepping as n, comparing each slice directly against the array range
        // with arrayRangeEquals.
        while (pos < endIndex) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val count = minOf(endIndex, segmentSize + segmentOffset) - pos
            if (!arrayRangeEquals(segments[s], segmentPos + (pos - segmentOffset), other, targetOffset, count)) {
                return false
            }
            targetOffset += count
            pos += count
            s++
        }
        return true
    }

    override fun toString(): String = toByteString().toString()

    override fun v(): ByteString = toByteString().v()

    override fun x(buffer: Buffer, offset: Int, byteCount: Int) {
        var pos = offset
        val endIndex = offset + byteCount
        var s = SegmentLookup.segment(this, pos)
        while (pos < endIndex) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val count = minOf(endIndex, segmentSize + segmentOffset) - pos
            val start = segmentPos + (pos - segmentOffset)
            // Shares the segment's array instead of copying it.
            val segment = Segment(segments[s], start, start + count, true, false)
            // With no head, the new segment is linked to itself through g and f and becomes the
            // head; otherwise it is passed to c() on head.g.
            val head = buffer.b
            if (head == null) {
                segment.g = segment
                segment.f = segment
                buffer.b = segment
            } else {
                head.g!!.c(segment)
            }
            pos += count
            s++
        }
        buffer.B0(buffer.C0() + byteCount)
    }
}
