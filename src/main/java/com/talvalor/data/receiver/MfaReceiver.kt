/*
 * Handles the accept and deny actions of an MFA push notification. It reads a JSON payload from
 * the intent's "message" extra, picks a handler by the intent action, and sends the request
 * through PushRepository on the IO scheduler. Each handler logs an analytics event and shows a
 * progress notification under one fixed id. On completion it cancels the app's notifications, and
 * on failure it replaces the progress with an error message.
 */
package com.talvalor.data.receiver

import app.accounts.PushRepository
import util.AnalyticsLogger
import util.AnalyticsLogger.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.talvalor.data.api.MfaPayload
import com.talvalor.data.db.Account
import com.talvalor.data.service.NotificationIntentService
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class MfaReceiver : HiltMfaReceiver() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var accountManager: PushRepository

    /**
     * Set at the start of every onReceive, and every helper below reads it, so calling a helper
     * before that would throw the lateinit access error.
     */
    private lateinit var notificationManager: NotificationManagerCompat

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        notificationManager = NotificationManagerCompat.from(context)
        // Nothing happens unless the intent has an action, extras and a non-empty "message"
        // string. An action other than "mfa_accept" or "mfa_deny" is parsed and then ignored.
        intent.action?.let { action ->
            intent.extras?.let { bundle ->
                bundle.getString("message")?.takeIf { it.isNotEmpty() }?.also {
                    val mfaPayload = gson.fromJson(it, MfaPayload::class.java)
                    when (action) {
                        "mfa_accept" -> acceptMfa(
                            context,
                            mfaPayload.credentialId,
                            mfaPayload.trackId,
                            mfaPayload.host
                        )
                        "mfa_deny" -> rejectMfa(
                            context,
                            mfaPayload.rejectCode,
                            mfaPayload.trackId,
                            mfaPayload.host
                        )
                        else -> {
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun acceptMfa(context: Context, credentialId: String?, trackId: String?, host: String?) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent.OTP_NOTIFICATION_ACCEPT, mapOf(
                Pair("credential_id", credentialId),
                Pair("host", host)
            )
        )
        // The analytics event above is logged even for an incomplete payload. Without a credential
        // id or host no request can be made, so the notification is cleared and nothing is sent. A
        // null trackId is still passed on.
        if (credentialId.isNullOrEmpty() || host.isNullOrEmpty()) {
            dismissNotification()
            return
        }

        showNotification(context, "Sending accept code. Please wait.")

        val acceptAccount = { account: Account ->
            accountManager.requestToken(credentialId, account.seed, trackId, host, null)
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    dismissNotification()
                }
        }

        val onError: (Throwable) -> Unit = {
            showNotification(context, "Unable to accept MFA", true)
            AnalyticsLogger.logEvent(
                AnalyticsEvent.OTP_ACCEPT_FAILURE, mapOf(
                    Pair("subdomain", host),
                    Pair("reason", it.message)
                )
            )
            Timber.e(it, "Unable to accept MFA")
        }

        // Only the first account emitted for the credential id is used. Its seed goes into
        // requestToken, and the notification is dismissed once that request completes.
        accountManager.getAccountByCredentialId(credentialId).take(1).flatMap(acceptAccount)
            .subscribe(onAcceptSuccess, onError)
    }

    private fun showNotification(context: Context, contentText: String, finished: Boolean = false) {
        val notificationBuilder =
            NotificationIntentService.createNotificationBuilder(contentText, context)
        // With max 0, an unfinished call shows an indeterminate spinner, while finished = true
        // removes the progress bar so the error text stands alone.
        notificationBuilder.setProgress(0, 0, !finished)
        // The fixed id makes each call replace the previous notification instead of adding
        // another.
        notificationManager.notify(13397, notificationBuilder.build())
    }

    @SuppressLint("CheckResult")
    private fun rejectMfa(context: Context, rejectCode: String?, trackId: String?, host: String?) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent.OTP_NOTIFICATION_DENY, mapOf(
                Pair("reject_code", rejectCode),
                Pair("host", host)
            )
        )
        if (rejectCode.isNullOrEmpty() || host.isNullOrEmpty()) {
            dismissNotification()
            return
        }
        showNotification(context, "Sending reject code. Please wait.")

        // No account lookup is needed here: the payload's reject code is sent directly with host
        // and trackId.
        accountManager
            .rejectPush(host, rejectCode, trackId)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                dismissNotification()
            }
            .subscribe(
                onRejectSuccess,
                {
                    showNotification(context, "Unable to reject MFA", true)
                    AnalyticsLogger.logEvent(
                        AnalyticsEvent.OTP_REJECT_FAILURE, mapOf(
                            Pair("subdomain", host),
                            Pair("reason", it.message)
                        )
                    )
                    Timber.e(it, "Unable to reject MFA")
                }
            )
    }

    /**
     * cancelAll clears every notification this app has posted, not only id 13397.
     */
    private fun dismissNotification() = notificationManager.cancelAll() // removes notification

    companion object
}
