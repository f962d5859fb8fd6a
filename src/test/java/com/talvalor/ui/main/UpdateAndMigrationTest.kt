/*
 * Starts the app from its launcher path and checks the jobs it runs on start: the in-app update
 * check, the dialog about the old app, and the key exchange with it. host sets the remote config
 * value and can install the old app's package. start then runs RoutingActivity and builds the
 * MainActivity it asks for. The app's Timber output is gathered into logs, which the tests poll
 * for messages from work that runs off the main thread.
 */
package com.talvalor.ui.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.TextView
import app.di.InjectableApplication
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talvalor.data.service.MigrationIntentService
import com.talvalor.protect.R
import com.talvalor.ui.routing.RoutingActivity
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.inject.Provider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import testing.texts
import testing.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber

/** Jobs run from the start: the update check, the stale old-app dialog, and the migration to and from the old app. */
@RunWith(RobolectricTestRunner::class)
class UpdateAndMigrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
    /**
     * Synchronized because the app may log from background threads while waitFor reads the list on
     * the test thread.
     */
    private val logs = java.util.Collections.synchronizedList(mutableListOf<String>())

    /**
     * A tree is planted per test and every tree is uprooted after it, so an earlier test's tree
     * does not keep collecting messages.
     */
    @Before fun plant() = Timber.plant(object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
    })

    @After fun uproot() = Timber.uprootAll()

    /** The host's part: what the config server serves, and whether the old app is installed. */
    private fun host(updateNotification: Boolean, oldAppInstalled: Boolean) {
        // Sets update_notification as if the config server had served it, turning the update
        // prompt on or off.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("update_notification" to updateNotification))
        // The old app is installed under its package name with a signature that the migration
        // check does not accept, as the last test's log shows.
        if (oldAppInstalled) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.talvalor.newotp"
            signatures = arrayOf(Signature("0102"))
        })
    }

    /** Starts the app from its launcher activity and shows the main screen it leads to. */
    private fun start(): MainActivity {
        Robolectric.buildActivity(RoutingActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        var main: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { main = it } != null }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }



    @Test
    fun availableUpdateShowsTheUpdateSnackbar() {
        host(updateNotification = true, oldAppInstalled = false)
        // The fake update manager must go into the generated component before start(), so the main
        // screen is built with it instead of the real one.
        val component = (app as InjectableApplication).generatedComponent()
        component.javaClass.getDeclaredField("appUpdateManager").apply { isAccessible = true }
            .set(component, Provider { FakeAppUpdateManager(app).apply { setUpdateAvailable(2) } })
        val main = start()
        waitFor { texts(main.window.decorView).contains(app.getString(R.string.oualert_update_body)) }
    }

    @Test
    fun installedOldAppAfterMigrationOffersItsRemovalAndNoUpdateWithoutPlayStore() {
        host(updateNotification = true, oldAppInstalled = true)
        // With migrationAttempted already true, no export is started, and the stale old-app dialog
        // is what appears.
        prefs.edit().putBoolean("migrationAttempted", true).commit()
        val main = start()
        // Without the fake there is no Play Store here, so the real update check fails and logs
        // this message, and no snackbar shows.
        waitFor { logs.any { it.startsWith("Error checking for app updates") } }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog is read as a platform AlertDialog so its message view can be found by
        // android.R.id.message.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.stale_otp_dialog_message), (dialog.findViewById<TextView>(android.R.id.message))!!.text.toString())
        assertFalse(texts(main.window.decorView).contains(app.getString(R.string.oualert_update_body)))
    }

    @Test
    fun keyIsExportedToTheOldAppAndAnImportFromAnUnverifiedSenderIsRefused() {
        host(updateNotification = false, oldAppInstalled = true)
        // migrationAttempted is not set, so starting the app should hand our public key to the old
        // app through its EXPORT action.
        start()
        var export: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { export = it } != null }
        assertEquals("com.talvalor.newotp.action.EXPORT", export!!.action)
        // The service's key pair is read back to check that the exported bytes are this public
        // key.
        val ours = MigrationIntentService.getKeyPair()!!.public
        assertArrayEquals(ours.encoded, export!!.getByteArrayExtra("PUBLIC_KEY"))

        // The old app's answer: the account, encrypted under the ECDH-agreed key, and its own public key.
        val theirs = KeyPairGenerator.getInstance("EC").generateKeyPair()
        // The old app's side of ECDH, using its private key and our public key. The app can derive
        // the same secret from its own private key and the sent public key.
        val key = KeyAgreement.getInstance("ECDH").apply { init(theirs.private); doPhase(ours, true) }.generateSecret("AES")
        val data = Cipher.getInstance("AES").apply { init(Cipher.ENCRYPT_MODE, key) }
            .doFinal("""{"username":"ann","credentialId":"c1","seed":"JBSWY3DPEHPK3PXP"}""".toByteArray())
        val import = Intent("com.talvalor.protect.action.IMPORT")
            .putExtra("MIGRATION_PAYLOAD", hashMapOf("pubkey" to theirs.public.encoded, "data" to data))
        // create then handleIntent runs the import directly on the test thread, so its logs and
        // preferences are settled before the asserts.
        Robolectric.buildIntentService(MigrationIntentService::class.java, import).create().handleIntent()

        // The payload decrypts under the agreed key, but the installed package's signature is
        // refused, so the import stops there.
        assertTrue(logs.contains("Old App Signature is incorrect"))
        // A refused import does not mark the migration as attempted.
        assertFalse(prefs.getBoolean("migrationAttempted", false))
    }
}
