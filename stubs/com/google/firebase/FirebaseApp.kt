// Stand-in for com.google.firebase:firebase-common, which the registries do not serve: only the
// members the app calls.
package com.google.firebase

import android.content.Context

/** The default Firebase app; made once, by the first initializeApp. */
class FirebaseApp private constructor() {
    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        /**
         * Never null here; Firebase gives null when no options are configured.
         */
        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp? =
            defaultApp ?: FirebaseApp().also { defaultApp = it }
    }
}
