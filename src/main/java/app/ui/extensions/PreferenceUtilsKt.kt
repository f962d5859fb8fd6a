package app.ui.extensions

import z0.d_2
import z0.f_2

/**
 * The default is an empty string unless the caller gives one.
 */
internal fun f_2.getStringPreference(
    key: String, defaultValue: String = ""
): d_2<String> = d(key, defaultValue)
