package b5

/**
 * Formats a registration code while it is typed: letters are upper-cased and a dash follows the
 * two-character shard that starts every code ("ab1234567" becomes "AB-1234567"). An edit that
 * brings in anything but letters, digits and dashes, or more characters than the format holds, is
 * refused with null.
 */
class CodeFormatter private constructor(private val maxLength: Int) {

    fun format(input: String): String? {
        if (input.any { !it.isLetterOrDigit() && it != '-' }) return null
        val code = input.filter { it != '-' }.uppercase()
        if (code.length > maxLength) return null
        return if (code.length > SHARD_LENGTH) code.take(SHARD_LENGTH) + "-" + code.drop(SHARD_LENGTH) else code
    }

    companion object {
        private const val SHARD_LENGTH = 2

        /** The short format: the shard and seven more characters. */
        fun shortCode() = CodeFormatter(9)

        /** The long format: codes of any length. */
        fun longCode() = CodeFormatter(Int.MAX_VALUE)
    }
}
