package app.prefs

import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Makes the app's [ObservableValue] settings over one SharedPreferences file, through
 * rx-preferences' [RxSharedPreferences] (kept as [rxPreferences] for code that takes it directly).
 */
class DataStoreFactory(val rxPreferences: RxSharedPreferences) {
    fun getBoolean(key: String, defaultValue: Boolean): ObservableValue<Boolean> =
        ObservableValue(rxPreferences.getBoolean(key, defaultValue))

    fun getString(key: String, defaultValue: String): ObservableValue<String> =
        ObservableValue(rxPreferences.getString(key, defaultValue))

    fun getLong(key: String, defaultValue: Long): ObservableValue<Long> =
        ObservableValue(rxPreferences.getLong(key, defaultValue))
}
