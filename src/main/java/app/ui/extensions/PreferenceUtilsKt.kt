/*
 * Reads a string preference as an Rx Preference, letting callers omit the fallback value.
 */
package app.ui.extensions

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

internal fun RxSharedPreferences.getStringPreference(
    key: String, defaultValue: String = ""
): Preference<String> = getString(key, defaultValue)
