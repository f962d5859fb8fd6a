package util

import java.util.regex.Pattern

/**
 * The formats of a registration code as the account server issues it: a two-character shard, an
 * optional dash, then seven characters (the short format) or more (the long format).
 */
object CodeFormats {
    private val SHORT_CODE = Pattern.compile("[A-Z0-9]{2}-?[A-Z0-9]{7}", Pattern.CASE_INSENSITIVE)
    private val LONG_CODE = Pattern.compile("[A-Z0-9]{2}-?[A-Z0-9]{8,}", Pattern.CASE_INSENSITIVE)

    @JvmStatic
    fun patterns(): List<Pattern> = listOf(SHORT_CODE, LONG_CODE)
}
