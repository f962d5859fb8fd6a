package util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's analytics events to Firebase Analytics. Events logged before [initialize] (which
 * the application calls at start) are dropped.
 */
object AnalyticsLogger {
    /**
     * Volatile, so a call on another thread sees the instance set in initialize.
     */
    @Volatile
    private var analytics: FirebaseAnalytics? = null

    /**
     * Constant names become the event names, so renaming a constant renames its Firebase event.
     */
    enum class AnalyticsEvent {
        ADD_ACCOUNT, ADD_MANUAL, ADD_MANUAL_FAIL, ADD_QR_CODE, ADD_QR_CODE_FAIL, APP_LAUNCH,
        BACKUP_AUTO, BACKUP_AUTO_FAIL, BACKUP_DISABLE, BACKUP_MANUAL, BACKUP_MANUAL_FAIL,
        BACKUP_REMOVAL_FAIL, BACKUP_SETUP, BACKUP_SETUP_FAIL,
        CODE_ENTRY_FORMAT, COPY_CREDENTIAL_ID, ENROLL_PUSH_TOKEN, ENROLL_PUSH_TOKEN_FAIL,
        INFO, INFO_PRIVACY, INFO_TERMS, MENU_SELECT, MENU_SETTING,
        OTP_ACCEPT_FAILURE, OTP_NOTIFICATION_ACCEPT, OTP_NOTIFICATION_DENY, OTP_NOTIFICATION_OPEN,
        OTP_PAGE_ACCEPT, OTP_PAGE_DENY, OTP_RECEIVE, OTP_REJECT_FAILURE,
        RESTORE, RESTORE_FAIL, RESTORE_FILE_MISSING, RESTORE_MANUAL_ENTRY, RESTORE_QR_CODE, RESTORE_SUCCESS,
        SETTINGS, SETTINGS_PUSH_OFF, SETTINGS_PUSH_ON;

        /** The Firebase event name, e.g. "otp_page_accept". */
        val eventName: String get() = name.lowercase()
    }

    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Logs [event] with [properties] as its parameters: whole numbers as longs, other numbers as
     * doubles, anything else as text; null values are left out.
     */
    fun logEvent(event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) {
        val params = Bundle()
        for ((key, value) in properties) {
            // The integer types are matched before Number, so 3 goes as the long 3 and 2.5f as the
            // double 2.5. A Boolean goes as the text "true".
            when (value) {
                null -> Unit
                is Int, is Long, is Short, is Byte -> params.putLong(key, (value as Number).toLong())
                is Number -> params.putDouble(key, value.toDouble())
                else -> params.putString(key, value.toString())
            }
        }
        // analytics is null before initialize, so the event is dropped, not queued.
        analytics?.logEvent(event.eventName, params)
    }

    /**
     * Same as logEvent, except properties must be given.
     */
    fun log(event: AnalyticsEvent, properties: Map<String, Any?>) = logEvent(event, properties)

    /**
     * Logs the event with no parameters.
     */
    fun logFailure(event: AnalyticsEvent) = logEvent(event)
}
