/*
 * Turns a queued MFA push into either the MFA screen or a system notification. onHandleWork parses
 * the "mfa_payload" JSON into an MfaPayload. handlePayload ignores payloads without a credential
 * id, may post an app-update notice at most once a day, and looks up the account. The request is
 * dropped on a rooted device when root is disallowed, or on an insecure device when lock is
 * forced. Otherwise, if the channel is enabled and the app is in the foreground, MfaActivity is
 * launched directly; if not, showNotification builds a notification whose accept, deny, tap and
 * dismiss actions all carry the payload as JSON.
 */
package com.talvalor.data.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.accounts.ConfigFetcher
import app.accounts.PushRepository
import app.accounts.RemoteConfigManager
import app.ui.extensions.isChannelEnabledById
import com.talvalor.BaseProtectApplication
import com.talvalor.data.api.MfaCategory
import com.talvalor.data.api.MfaPayload
import com.talvalor.data.db.Account
import com.talvalor.data.receiver.MfaReceiver
import com.google.gson.Gson
import com.talvalor.ui.mfa.MfaActivity
import javax.inject.Inject
import com.talvalor.protect.R
import timber.log.Timber
import util.AnalyticsLogger
import app.util.DeviceKeyguard
import util.DisplayUtils
import util.TimberDelegate
import app.util.RootChecker
import app.prefs.ObservableValue

/**
 * Background service that processes payloads and
 * create a system notification for handling MFA requests.
 */
class NotificationIntentService : HiltNotificationIntentService() {

    private val timber: Timber.Tree by TimberDelegate(null)

    private val notificationManager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(this) }

    @Inject lateinit var accountManager: PushRepository
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var updateManager: ConfigFetcher
    @Inject lateinit var rootChecker: RootChecker
    @Inject lateinit var gson: Gson
    @Inject lateinit var deviceKeyguard: DeviceKeyguard
    /**
     * Epoch milliseconds of the last posted update notice; checkForUpdates compares the current
     * time against it plus a 24-hour window.
     */
    @Inject lateinit var timeOfLastUpdateNotification: ObservableValue<Long>

    /**
     * Get the account and other transactional information based on [credentialId] field.
     * If allowRoot setting is turned off and device is rooted,
     * then bypass notification and do nothing.
     */
    @SuppressLint("CheckResult")
    private fun handlePayload(mfaPayload: MfaPayload) {
        if (mfaPayload.credentialId.isNullOrEmpty()) return
        checkForUpdates()
        // take(1) ends the stream after the first account is emitted, so one payload yields at
        // most one screen or notification.
        accountManager.getAccountByCredentialId(mfaPayload.credentialId)
                .take(1)
                .subscribe({ acct ->
                    when {
                        // Branches are tested in order: the two security checks return before
                        // anything is shown, the foreground check comes before any notification,
                        // and a blank display name falls back to the subdomain text.
                        acct.allowRoot.not() && rootChecker.isRooted -> return@subscribe
                        acct.forceLock && deviceKeyguard.isDeviceSecure.not() -> return@subscribe
                        notificationManager.isChannelEnabledById("onelogin-protect-notification") && BaseProtectApplication.isAppInBackground.not() -> {
                            // Open the MFA screen directly instead of posting a notification
                            val intent = Intent(this, MfaActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("message", gson.toJson(mfaPayload))
                            startActivity(intent)
                        }
                        acct.displayName.isNullOrBlank() -> showNotification(mfaPayload)
                        else -> showNotification(mfaPayload, acct, acct.displayName)
                    }
                }, { t -> timber.e(t, "Account does not exist to receive MFA notification") })
    }

    private fun createMfaIntent(context: Context, payload: String, autoAccept: Boolean, bioAccept: Boolean): Intent {
        return Intent(context, MfaActivity::class.java).apply {
            // CLEAR_TASK combined with NEW_TASK clears any existing task that MfaActivity would
            // join before the activity starts.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("message", payload)
            putExtra("autoAccept", autoAccept)
            putExtra("bioAccept", bioAccept)
            putExtra("trackEventOpen", true)
        }
    }

    private fun createMfaPendingIntent(context: Context, payload: String, autoAccept: Boolean, bioAccept: Boolean): PendingIntent {
        // The current time truncated to Int is used as the request code, so successive
        // notifications usually get separate PendingIntents instead of FLAG_UPDATE_CURRENT
        // overwriting one another's extras.
        return DisplayUtils.getActivity(
                context, System.currentTimeMillis().toInt(),
                createMfaIntent(context, payload, autoAccept, bioAccept),
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        return DisplayUtils.getBroadcast(
                this, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Build out the actions that will be responsible for displaying the notification details,
     * accept and deny receiver, click to dismiss the notification, etc.
     */
    private fun showNotification(mfaPayload: MfaPayload, acct: Account? = null, displayName: String? = null) {
        if (notificationManager.isChannelEnabledById("onelogin-protect-notification").not()) return
        // True when the device has a secure lock; it only decides which kind of accept action is
        // built below.
        val autoAccept = deviceKeyguard.isDeviceSecure()
        val payload = gson.toJson(mfaPayload)
        // The payload round-trips through JSON into a map so that its fields can be logged as
        // analytics properties.
        val map: MutableMap<String, Any> = gson.fromJson(payload, PayloadMapTypeToken().type)
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.OTP_RECEIVE, map)
        val intent = createMfaPendingIntent(this, payload, false, false)

        val denyIntent = Intent(this, MfaReceiver::class.java)
        denyIntent.putExtra("message", payload)
        denyIntent.action = "mfa_deny"
        val denyPendingIntent = createPendingIntent(denyIntent)

        // If we know that we require the user to unlock/biometrically verify prior accepting
        // the notification, then don't trigger auto accept even if device is unlocked.
        val acceptPendingIntent: PendingIntent
        // Biometrics take priority: an account that requires them gets an activity intent with
        // bioAccept=true even on a secure device. A secure device otherwise opens MfaActivity with
        // autoAccept=true, and only an insecure device accepts through the MfaReceiver broadcast.
        if (acct?.requireBiometrics == true) {
            acceptPendingIntent = createMfaPendingIntent(this, payload, false, true)
        } else if (autoAccept) {
            acceptPendingIntent = createMfaPendingIntent(this, payload, true, false)
        } else {
            val acceptIntent = Intent(this, MfaReceiver::class.java)
            acceptIntent.putExtra("message", payload)
            acceptIntent.action = "mfa_accept"
            acceptPendingIntent = createPendingIntent(acceptIntent)
        }

        // With userName "u1", subdomain "corp" and no display name, the text is "u1 @ corp"; with
        // display name "Work" it becomes "u1 @ Work".
        var notificationText = if (displayName.isNullOrEmpty())
            "${mfaPayload.userName} @ ${mfaPayload.subdomain}"
        else
            "${mfaPayload.userName} @ $displayName"
        val geoLocation = mfaPayload.geoLocation
        val showGeo = remoteConfigManager.isFeatureEnabled("showGeoLocation")
        // Number-match requests get the extra-input hint and never the location; otherwise the
        // location is appended only when it is non-blank and the showGeoLocation remote flag is
        // on.
        if (mfaPayload.category == MfaCategory.NUMBER_MATCH) {
            notificationText += "\nAdditional number input required"
        } else if (geoLocation.isNullOrBlank().not() && showGeo) {
            notificationText += "\n$geoLocation"
        }

        val builder = createNotificationBuilder(notificationText, this)
                .setDeleteIntent(createDefaultPendingIntent())
        // Number-match requests get no accept or deny buttons, so they can only be answered by
        // tapping through to MfaActivity.
        if (mfaPayload.category != MfaCategory.NUMBER_MATCH) {
            builder.addAction(R.drawable.ic_done, getString(R.string.accept), acceptPendingIntent)
            builder.addAction(R.drawable.ic_block, getString(R.string.deny), denyPendingIntent)
        }
        builder.setContentIntent(intent)
                .setContentText(if (mfaPayload.alert.isNullOrEmpty()) "" else mfaPayload.alert)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVisibility(Notification.VISIBILITY_PRIVATE)

        // The fixed id 13397 means a newer MFA notification replaces the previous one; update
        // notices use 13398, so the two never replace each other.
        notificationManager.notify(13397, builder.build())
    }

    /**
     * Check if an application update is available.
     * If time interval between now and last notice is less than 24 hours,
     * then do not display the update alert.
     */
    @SuppressLint("CheckResult")
    private fun checkForUpdates() {
        // 86,400,000 ms is 24 hours; with a last notice at time t, the update check runs again
        // only once now exceeds t + 86,400,000.
        val dayInMillis = 86_400_000L
        if (System.currentTimeMillis() > timeOfLastUpdateNotification.get() + dayInMillis) {
            updateManager.isUpdateAvailable()
                    .subscribe({ updatesAvailable ->
                        if (updatesAvailable) {
                            val appStore = Uri.parse("market://details?id=$packageName")
                            val updateIntent = Intent(Intent.ACTION_VIEW, appStore)

                            val intent = DisplayUtils.getActivity(
                                    this,
                                    100,
                                    updateIntent,
                                    PendingIntent.FLAG_CANCEL_CURRENT
                            )
                            // The channel is checked only after an update is known, and the
                            // timestamp is set only when the notice is posted, so a disabled
                            // channel leaves the next MFA push free to check again.
                            if (notificationManager.isChannelEnabledById("onelogin-protect-notification").not()) return@subscribe
                            val builder = createDefaultBuilder(this)
                            builder.setContentIntent(intent)
                                    .setAutoCancel(true)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                            notificationManager.notify(13398, builder.build())
                            timeOfLastUpdateNotification.set(System.currentTimeMillis())
                        }
                    }, { e ->
                        timber.e(e, "Error checking for updates")
                    })
        }
    }

    private fun createDefaultPendingIntent(): PendingIntent {
        val intent = Intent(this, MfaReceiver::class.java)
        // The fixed request code 2 with FLAG_CANCEL_CURRENT means each new delete intent cancels
        // the previous one; it is a bare MfaReceiver intent with no action or payload.
        return DisplayUtils.getBroadcast(
                this, 2,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Handle the tasks that need to run in the contexts of a worker thread.
     * Only MFA request payloads will be handled.
     */
    override fun onHandleWork(intent: Intent) {
        // Only intents that carry the "mfa_payload" extra set by FCMListenerService are processed;
        // any other intent is dropped without a log.
        val mfaPayload = intent.extras?.getString("mfa_payload")
        if (mfaPayload != null) {
            val payload = gson.fromJson(mfaPayload, MfaPayload::class.java)
            timber.d("Payload: $payload")
            handlePayload(payload)
        }
    }

    companion object {
        /**
         * Create a builder used for generating system notifications for general notices.
         */
        fun createNotificationBuilder(text: String, context: Context): NotificationCompat.Builder {
            // Both builders post to the same channel id that handlePayload and showNotification
            // check before they show anything.
            return NotificationCompat.Builder(context, "onelogin-protect-notification")
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(text))
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification))
        }

        fun createDefaultBuilder(context: Context): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, "onelogin-protect-notification")
                .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.app_update_description)))
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification))
        }

        fun enqueueWork(context: Context, work: Intent) {
            // Job id 13390 must stay the same for every enqueue of this service, because
            // JobIntentService requires one stable id per class.
            JobIntentService.enqueueWork(
                context,
                NotificationIntentService::class.java, 13390, work
            )
        }
    }
}
