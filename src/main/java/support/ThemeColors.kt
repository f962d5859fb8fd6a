package support

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colour look-ups for custom views: a colour resource resolved against the context's theme.
 */
object ThemeColors {

    /**
     * Throws Resources.NotFoundException for an id that is not a colour resource.
     */
    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
