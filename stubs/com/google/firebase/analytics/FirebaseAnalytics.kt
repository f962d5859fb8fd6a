// Stand-in for com.google.firebase:firebase-analytics, which the registries do not serve: only the
// members the app calls. Logged events are kept in memory instead of being uploaded.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    private val events = Collections.synchronizedList(mutableListOf<Pair<String, Bundle?>>())

    /** Stand-in only: every event logged so far, oldest first, as (name, parameters). */
    val loggedEvents: List<Pair<String, Bundle?>>
        get() = synchronized(events) { events.toList() }

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
