package com.talvalor.data.service

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.firebase.messaging.FirebaseMessagingService
import com.talvalor.data.receiver.MfaReceiver
import com.talvalor.protect.R
import com.talvalor.ui.manualentry.ManualEntryActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AccountServer
import testing.runUntil

/** Sign-in pushes and push token renewal, with the host playing FCM's, JobScheduler's and the notification's parts. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val server = AccountServer("12-3456789=ann@acme", "12-3456780=bob@beta")

    private val app = RuntimeEnvironment.getApplication()

    /** Adds accounts the way a user does, on the Add manually screen. */
    private fun register(vararg codes: String) {
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        for (code in codes) {
            val activity = Robolectric.buildActivity(ManualEntryActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.input).setText(code)
            activity.findViewById<View>(R.id.submitButton).performClick()
            assertNotNull(runUntil { activity.isFinishing.takeIf { it } })
        }
    }

    private fun state() = JSONObject(server.stateFile.readText())

    private fun deliver(intent: Intent) =
        Robolectric.buildService(FCMListenerService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun signInPushShowsAcceptAndDenyAndAcceptReachesTheServer() {
        register("12-3456789")
        val credentialId = state().getJSONObject("devices").keys().next()
        val push = JSONObject(ProcessBuilder("python3", "stubs/account_server.py", "push", server.stateFile.path, credentialId)
            .start().inputStream.bufferedReader().readText())

        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE).apply { push.keys().forEach { putExtra(it, push.getString(it)) } })
        assertNotNull(shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(13390))
        // JobScheduler's part: the work the listener enqueued (its payload, the push data as JSON).
        val service = Robolectric.buildService(NotificationIntentService::class.java).create().get()
        NotificationIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent().putExtra("mfa_payload", push.toString()))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val actions = runUntil { notifications.allNotifications.firstOrNull()?.actions }!!
        assertEquals(listOf(app.getString(R.string.accept), app.getString(R.string.deny)), actions.map { it.title.toString() })
        // The notification's part: a tap on Accept sends its broadcast to MfaReceiver.
        MfaReceiver().onReceive(app, shadowOf(actions[0].actionIntent).savedIntent)

        assertNotNull(runUntil { state().getJSONObject("sign_ins").getJSONObject(push.getString("track_id")).getString("status").takeIf { it == "accepted" } })
    }

    @Test
    fun newPushTokenResubscribesEveryAccount() {
        register("12-3456789", "12-3456780")

        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-2"))

        assertNotNull(runUntil {
            val devices = state().getJSONObject("devices")
            devices.takeIf { it.length() == 2 && it.keys().asSequence().all { id -> it.getJSONObject(id).optString("push_id") == "token-2" } }
        })
    }
}
