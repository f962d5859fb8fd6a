// Stand-in for com.google.firebase:firebase-messaging, which the registries do not serve: only the
// members the app calls. It plays FCM's part on the device: the host starts the app's service with
// an intent, as FCM does, and the service hands it on to onMessageReceived or onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * [ACTION_RECEIVE] carries a message whose data are the intent's text extras;
     * [ACTION_NEW_TOKEN] carries a new registration token in the extra [EXTRA_TOKEN].
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_RECEIVE -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { token ->
                FirebaseMessaging.getInstance().currentToken = token
                onNewToken(token)
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        const val EXTRA_TOKEN = "token"
    }
}
