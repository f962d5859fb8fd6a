package app.prefs

import com.f2prateek.rx.preferences2.Preference

/**
 * One stored setting that can be read, written and observed: an rx-preferences [Preference] under
 * the app's name, made by [DataStoreFactory].
 */
class ObservableValue<T>(preference: Preference<T>) : Preference<T> by preference
