// Stand-in for com.google.firebase:firebase-messaging, which the registries do not serve: only the
// members the app calls. The registration token is made on this device instead of by FCM.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    @Volatile
    internal var currentToken: String = UUID.randomUUID().toString()

    /** This app instance's registration token. */
    val token: Task<String>
        get() = Tasks.forResult(currentToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
