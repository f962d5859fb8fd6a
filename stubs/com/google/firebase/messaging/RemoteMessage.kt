// Stand-in for com.google.firebase:firebase-messaging, which the registries do not serve: only the
// members the app calls.
package com.google.firebase.messaging

import android.os.Bundle

/** A push message, read from the extras of the intent that delivered it. */
class RemoteMessage(private val bundle: Bundle) {
    /** The data payload: the message's text entries, less the keys FCM itself puts in. */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it in RESERVED_KEYS }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    private companion object {
        val RESERVED_KEYS = setOf("from", "message_type", "collapse_key")
    }
}
