package b5

import util.CodeFormats

/**
 * Formats a registration code while it is typed, in the groups of one of the [CodeFormats]: a
 * dash goes after each full group that more characters follow ("123456789" becomes "12-3456789"
 * in the short format), letters are upper-cased. An edit that brings in a character the format
 * does not take, or more characters than it holds, is refused with null.
 */
class CodeFormatter private constructor(private val groups: List<Int>, private val digitsOnly: Boolean) {

    fun format(input: String): String? {
        val code = input.filter { it != '-' }.uppercase()
        if (code.any { !it.isLetterOrDigit() } || code.length > groups.sum()) return null
        // The first two characters name the shard and are digits in every format.
        if (code.take(SHARD_LENGTH).any { !it.isDigit() } || digitsOnly && code.any { !it.isDigit() }) return null
        val formatted = StringBuilder()
        var start = 0
        for (length in groups) {
            if (start >= code.length) break
            if (start > 0) formatted.append('-')
            formatted.append(code, start, minOf(start + length, code.length))
            start += length
        }
        return formatted.toString()
    }

    companion object {
        private const val SHARD_LENGTH = 2

        /** The short format "NN-NNNNNNN". */
        fun shortCode() = CodeFormatter(listOf(2, 7), digitsOnly = true)

        /** The long format "NN-XXXX-XXXX-XXXX-XXXX". */
        fun longCode() = CodeFormatter(listOf(2, 4, 4, 4, 4), digitsOnly = false)
    }
}
