/*
 * Drives sign-in pushes end to end. Registrations go through RoutingActivity deep links against
 * the AccountServer. A helper script makes the server create a sign-in, and deliver hands its data
 * to FCMListenerService, then runs the work that service enqueued. Two shadows make Robolectric
 * act as a device would here: one keeps enqueued job work in the shared works list, and the other
 * answers a null channel group id with null. Tests then read notifications, press their actions or
 * open MfaActivity, and poll the server's state file until it shows the expected answer.
 */
package com.talvalor.data.service

import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.ui.extensions.isChannelEnabledById
import com.talvalor.ui.mfa.MfaActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.talvalor.protect.R
import com.talvalor.ui.routing.RoutingActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowNotificationManager
import testing.AccountServer
import testing.waitFor

/** Sign-in pushes and token renewal, from FCM's delivery to the stand-in server's state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushTest.WorkKeepingJobScheduler::class, PushTest.NullGroupNotificationManager::class])
class PushTest {
    /** Robolectric's job scheduler drops enqueued work; this one keeps it, so the test can play the scheduler's part. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        /**
         * Each enqueued item is also appended to works, from which deliver takes the oldest.
         */
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { works += work }
    }

    /** A channel without a group has none, as on a device (Robolectric's map refuses the null id). */
    @Implements(NotificationManager::class)
    class NullGroupNotificationManager : ShadowNotificationManager() {
        /**
         * A null id gets null without reaching Robolectric's map.
         */
        @Implementation
        override fun getNotificationChannelGroup(id: String?): NotificationChannelGroup? = id?.let { super.getNotificationChannelGroup(it) }
    }

    /**
     * Issues two codes, one for ann at acme and one for bob at beta.
     */
    @get:Rule
    val server = AccountServer("11-1111111=ann@acme", "22-2222222=bob@beta")

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)

    /**
     * Sets the server address preference, opens each code as a deep link and waits for the screen
     * that follows. It then returns the credential ids of every device the server now knows.
     */
    private fun register(vararg codes: String): List<String> {
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        for (code in codes) {
            Robolectric.buildActivity(RoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://protect.acme.example?code=$code"))).setup()
            // nextStartedActivity hands out each started intent once, so every link waits for its
            // own next screen.
            waitFor { shadowOf(app).nextStartedActivity != null }
        }
        return devices().keys().asSequence().toList()
    }

    /**
     * Both readers parse the state file on every call, so polling sees the server's latest writes.
     */
    private fun devices() = JSONObject(server.stateFile.readText()).getJSONObject("devices")
    private fun signIn(trackId: String) = JSONObject(server.stateFile.readText()).getJSONObject("sign_ins").getJSONObject(trackId)

    private fun push(credentialId: String, vararg number: String): JSONObject = deliver(server.stateFile.path, credentialId, *number)


    /**
     * The text each active notification shows in its expanded form.
     */
    private fun shown() = notifications.activeNotifications.map { it.notification.extras.getCharSequence("android.bigText").toString() }

    /**
     * Robolectric creates the application before the test, so the channels seen here are the ones
     * the app's start makes.
     */
    @Test
    fun startMakesTwoChannelsAndAskingForAnotherIsNotEnabled() {
        assertEquals(mapOf("onelogin-protect-notification" to app.getString(R.string.hub_notification_channel),
            "onelogin-protect-policy-notification" to app.getString(R.string.policy_notification_channel)),
            notifications.notificationChannels.associate { it.id to it.name.toString() })
        // An id with no channel reads as disabled.
        assertFalse(NotificationManagerCompat.from(app).isChannelEnabledById("no-such-channel"))
    }

    @Test
    fun acceptAndDenyFromTheNotificationReachTheServer() {
        val (id) = register("11-1111111")
        val accepted = push(id)
        waitFor { notifications.activeNotifications.isNotEmpty() }
        assertEquals(listOf("ann @ acme"), shown())

        // Action 0 accepts; sending its PendingIntent plays the user's tap.
        notifications.activeNotifications.single().notification.actions[0].actionIntent.send()
        waitFor { signIn(accepted.getString("track_id")).getString("status") == "accepted" }
        // The notification of an answered sign-in is removed.
        waitFor { notifications.activeNotifications.isEmpty() }

        val denied = push(id)
        waitFor { notifications.activeNotifications.isNotEmpty() }
        // Action 1 denies. Its intent is kept so it can be sent a second time.
        val deny = notifications.activeNotifications.single().notification.actions[1].actionIntent
        deny.send()
        waitFor { signIn(denied.getString("track_id")).getString("status") == "rejected" }
        waitFor { notifications.activeNotifications.isEmpty() }

        deny.send() // the server refuses a second answer
        // The refused second answer leaves a new notification carrying the failure text.
        waitFor { shown() == listOf("Unable to reject MFA") }
    }

    /**
     * Unlike the screen helpers in the other tests, this one also collects the text of hidden
     * views.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun numberMatchAcceptsOnlyWithTheRightNumber() {
        val (id) = register("11-1111111")
        // The sign-in is sent with number 42, which the user must type to accept.
        val sent = push(id, "42")
        waitFor { notifications.activeNotifications.isNotEmpty() }
        // Opens the sign-in screen with the intent saved in the notification's content
        // PendingIntent, as a tap on the notification would.
        val screen = Robolectric.buildActivity(MfaActivity::class.java,
            shadowOf(notifications.activeNotifications.single().notification.contentIntent).savedIntent).setup().get()
        val number = screen.findViewById<EditText>(R.id.detailEditText)
        // Types a number into the detail field and clicks the header row, which is how this test
        // accepts.
        fun acceptWith(typed: String) = number.setText(typed).also { screen.findViewById<View>(R.id.headerRow).performClick() }

        acceptWith("41")
        waitFor { texts(screen.window.decorView).contains(app.getString(R.string.mfa_on_accept_fail_message)) }
        // A wrong number shows the failure message and leaves the sign-in pending on the server.
        assertEquals("pending", signIn(sent.getString("track_id")).getString("status"))
        acceptWith("42")
        waitFor { signIn(sent.getString("track_id")).getString("status") == "accepted" }
    }

    @Test
    fun newTokenSubscribesEveryAccount() {
        register("11-1111111", "22-2222222")
        val renewal = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-2")
        // A new-token intent in the form FCM sends it. Afterwards every registered device must
        // carry token-2 as its push id.
        Robolectric.buildService(FCMListenerService::class.java, renewal).create().startCommand(0, 1)
        waitFor { devices().let { d -> d.keys().asSequence().all { d.getJSONObject(it).optString("push_id") == "token-2" } } }
    }

    companion object {
        /**
         * Shared by the job scheduler shadow and by every test class that calls deliver. Items are
         * taken in the order they were enqueued.
         */
        val works = mutableListOf<JobWorkItem>()

        /** Has the server create a sign-in, delivers its message as FCM does, and runs the enqueued work as the job scheduler would. */
        fun deliver(stateFile: String, credentialId: String, vararg number: String): JSONObject {
            // The script's push command prints the data message as one JSON object. Any extra
            // argument passes the number to match.
            val process = ProcessBuilder(listOf("python3", "stubs/account_server.py", "push", stateFile, credentialId) + number).start()
            val data = JSONObject(process.inputStream.bufferedReader().readText())
            val message = Intent(FirebaseMessagingService.ACTION_RECEIVE)
            // Each data field goes in as a string extra, as FCM places a data message's fields in
            // its intent.
            data.keys().forEach { message.putExtra(it, data.getString(it)) }
            Robolectric.buildService(FCMListenerService::class.java, message).create().startCommand(0, 1)
            val service = Robolectric.buildService(NotificationIntentService::class.java).create().get()
            // Runs the enqueued work directly on a created NotificationIntentService, reaching
            // onHandleWork by reflection. removeAt(0) throws if nothing was enqueued.
            NotificationIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(service, works.removeAt(0).intent)
            return data
        }
    }
}
