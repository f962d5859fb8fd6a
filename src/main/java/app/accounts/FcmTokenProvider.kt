/*
 * Supplies the push token, preferring the value cached in fcmTokenPreference. When that value is
 * empty, it waits for Firebase to issue a token and caches it through onNewToken. The result is
 * tagged with platform "gcm".
 */
package app.accounts

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Single

import app.accounts.TokenProvider.TokenInfo
import app.prefs.ObservableValue

class FcmTokenProvider(private val fcmTokenPreference: ObservableValue<String>) : TokenProvider {
    override fun getToken(): Single<TokenInfo> = Single.fromCallable {
        var token = fcmTokenPreference.get()
        if (token.isEmpty()) {
            val firebaseNewToken = FirebaseMessaging.getInstance().token
            // Tasks.await blocks and throws on the main thread, so this Single must be subscribed
            // off it.
            token = Tasks.await(firebaseNewToken)
            onNewToken(token)
        }
        TokenInfo(token, "gcm")
    }

    override fun onNewToken(token: String) {
        if (fcmTokenPreference.get() != token) {
            fcmTokenPreference.set(token)
        }
    }
}
