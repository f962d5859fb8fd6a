// Stand-in for com.google.firebase:firebase-config, which the registries do not serve: only the
// members the app calls. There is no config server: the host sets the served values with
// setRemoteValues, and fetchAndActivate makes them the active ones.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, Any>()
    private val served = ConcurrentHashMap<String, Any>()
    private val active = ConcurrentHashMap<String, Any>()

    /** The settings pace fetches from the server; with none here, there is nothing to pace. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** Stand-in only: the values the config server would serve from now on. */
    fun setRemoteValues(values: Map<String, Any>) {
        served.clear()
        served.putAll(values)
    }

    /** Activates the served values; the result is true when the active values changed. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != served
        active.clear()
        active.putAll(served)
        return Tasks.forResult(changed)
    }

    /** The active value, else the default, else false; text reads as true for 1/true/t/yes/y/on. */
    fun getBoolean(key: String): Boolean =
        when (val value = active[key] ?: defaults[key]) {
            null -> false
            is Boolean -> value
            else -> value.toString().lowercase() in setOf("1", "true", "t", "yes", "y", "on")
        }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
