/*
 * Relays Firebase Cloud Messaging events: a new token is handed to the token provider and then all
 * accounts are re-subscribed to push, while each data message is stripped of empty values,
 * serialized to JSON and queued to NotificationIntentService under the "mfa_payload" extra.
 */
package com.talvalor.data.service

import android.content.Intent
import app.accounts.RegistrationApi
import app.accounts.TokenProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import javax.inject.Inject

class FCMListenerService : HiltFcmListenerService() {

    @Inject lateinit var pushManager: TokenProvider
    @Inject lateinit var registrationManager: RegistrationApi
    @Inject lateinit var gson: Gson

    override fun onNewToken(token: String) {
        pushManager.onNewToken(token)
        registrationManager.subscribeAllToPush()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (message.data.isEmpty()) return
        val messageData = message.data
        if (messageData.keys.isEmpty()) return

        // Weed out any empty or null values on FCM messages
        val cleanedMessage = messageData.keys.fold(hashMapOf<String, String>()) { acc, str ->
            val data = messageData[str]
            if (data.isNullOrEmpty().not()) {
                acc[str] = data!!
            } // Append to item map
            acc
        }
        val mfaPayload: String = gson.toJson(cleanedMessage)
        val serviceIntent = Intent(this, NotificationIntentService::class.java)
        serviceIntent.putExtra("mfa_payload", mfaPayload)
        NotificationIntentService.enqueueWork(this, serviceIntent)
    }
}
