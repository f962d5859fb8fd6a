package util

import java.util.regex.Pattern

/**
 * The forms of a registration code typed or scanned by the user: the short "NN-NNNNNNN" (nine
 * digits) and the long "NN-XXXX-XXXX-XXXX-XXXX" (two digits, then four groups of four letters or
 * digits). The dashes may be left out; the first two digits name the shard.
 */
object CodeFormats {
    private val SHORT_CODE = Pattern.compile("^\\d{2}-?\\d{7}$")
    /**
     * Each group's dash is optional on its own, so "12ABCD-EFGH-IJKLMNOP" also matches; letters
     * may be either case.
     */
    private val LONG_CODE = Pattern.compile("^\\d{2}(-?[A-Za-z0-9]{4}){4}$")

    @JvmStatic
    fun patterns(): List<Pattern> = listOf(SHORT_CODE, LONG_CODE)
}
