/*
 * Checks three server-set locks on the main screen: biometric verification, a required secure
 * device lock, and a ban on rooted devices. Each test first sets up the device through a
 * Robolectric shadow. It then calls openWithSettings, which writes one setting into the server's
 * state, registers the code by deep link and opens MainActivity from the intent RoutingActivity
 * starts. The test waits for the lock's warning in the visible list, taps the account, and checks
 * the prompt or dialog that follows.
 */
package com.talvalor.ui.main

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvalor.protect.R
import com.talvalor.ui.routing.RoutingActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import testing.AccountServer
import testing.texts
import testing.runUntil
import testing.waitFor

/** The locks: an account whose server settings ask for biometrics, a secure device lock or an unrooted device. */
@RunWith(RobolectricTestRunner::class)
class LocksTest {
    /**
     * Starts the account server before each test and stops it after, so each test begins from a
     * fresh state file with the one code issued.
     */
    @get:Rule
    val server = AccountServer("11-1111111=ann@acme")

    private val app = RuntimeEnvironment.getApplication()

    /** Registers the code by deep link with the given server settings and opens the main screen. */
    private fun openWithSettings(setting: String): ActivityController<MainActivity> {
        // The server's state keys codes without the dash, so 11-1111111 is found under 111111111.
        // The setting must be written before the deep link so it is in place when the registration
        // reads it. The state file exists only once the rule has started the server.
        JSONObject(server.stateFile.readText()).apply {
            getJSONObject("codes").getJSONObject("111111111").put("settings", JSONObject().put(setting, true))
            server.stateFile.writeText(toString())
        }
        // Points the app's requests at the rule's server. commit writes the value before any
        // activity starts, unlike apply.
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://protect.acme.example?code=11-1111111"))
        Robolectric.buildActivity(RoutingActivity::class.java, link).setup()
        var main: Intent? = null
        // Robolectric does not launch the activity RoutingActivity starts, so the test captures
        // that intent and builds MainActivity from it itself.
        waitFor { shadowOf(app).nextStartedActivity?.also { main = it } != null }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }



    /**
     * Only visible texts count, so a warning that is hidden no longer matches.
     */
    private fun list(main: MainActivity) = texts(main.findViewById(R.id.content_frame))

    /**
     * Assumes the content frame's first child is the account RecyclerView and taps its first row,
     * the one registered account.
     */
    private fun clickAccount(main: MainActivity) =
        (main.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as RecyclerView).getChildAt(0).performClick()

    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun biometricAccountShowsItsCodeOnlyAfterThePromptSucceeds() {
        // Makes BiometricManager report that biometrics can be used. This must happen before the
        // screen opens and reads it.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val screen = openWithSettings("biometricVerification")
        val main = screen.get()
        waitFor { list(main).contains(app.getString(R.string.biometrics_locked)) }

        clickAccount(main)
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // A shown code is two groups of three digits, for example 482 913, which this regex
        // matches.
        waitFor { list(main).any { it.matches(Regex("\\d{3} \\d{3}")) } }
        assertFalse(list(main).contains(app.getString(R.string.biometrics_locked)))

        // Stopping, moving the looper clock one second and resuming checks that the code is locked
        // again after the screen leaves the foreground.
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.start().resume()
        waitFor { list(main).contains(app.getString(R.string.biometrics_locked)) }
    }

    @Test
    fun forcedLockWithoutSecureLockHidesTheCodeAndAsksForALock() {
        // With no secure lock on the device, an account with forceLockProtection should hide its
        // code.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(false)
        val main = openWithSettings("forceLockProtection").get()
        waitFor { list(main).contains(app.getString(R.string.keyguard_required_warning)) }

        clickAccount(main)
        // getLatestDialog is null until a dialog is created, hence the safe call before isShowing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains(app.getString(R.string.secure_lock_message)))
    }

    @Test
    fun rootedDeviceHidesTheCodeOfAnAccountThatDisallowsIt() {
        // Build tags of test-keys; the test relies on the app reading this build as rooted.
        ShadowBuild.setTags("test-keys")
        val main = openWithSettings("disallowJailbrokenOrRooted").get()
        waitFor { list(main).contains(app.getString(R.string.rooted_device_warning)) }

        clickAccount(main)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains(app.getString(R.string.unrooted_message)))
    }
}
