// Stand-in for com.google.firebase:firebase-crashlytics, which the registries do not serve: only the
// members the app calls. Keys and recorded exceptions are kept in memory instead of being uploaded.
package com.google.firebase.crashlytics

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {
    /** Stand-in only: the custom keys set so far. */
    val customKeys: MutableMap<String, Any> = ConcurrentHashMap()

    /** Stand-in only: the exceptions recorded so far, oldest first. */
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    fun setCustomKey(key: String, value: Int) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
