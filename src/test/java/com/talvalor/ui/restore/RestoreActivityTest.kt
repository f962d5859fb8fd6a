/*
 * Runs a full backup and restore against the account server. The test builds the preferences,
 * database and account store directly from the app's modules. It writes a verified backup user
 * into the server's state and takes a backup manager from a created BackupIntentService. It backs
 * up one account, deletes it from the store, and restores it through RestoreActivity by typing the
 * password and secret key. The database is closed after each test.
 */
package com.talvalor.ui.restore

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.local.LocalDataSourceModule
import app.modules.DataStoreModule
import app.modules.DomainPreferenceModule
import app.modules.SharedPreferencesModule
import backup.BackupModule
import com.talvalor.data.db.Account
import com.talvalor.data.db.DatabaseModule
import com.talvalor.data.service.BackupIntentService
import com.talvalor.protect.R
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AccountServer
import testing.runUntil

/** The restore job: RestoreActivity, started directly, restores a backup from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RestoreActivityTest {
    @get:Rule
    val server = AccountServer()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same DataStore factory the app uses, over its shared preferences, so values set here are
     * the ones the activity reads.
     */
    private val prefs = DataStoreModule.provideDataStoreFactory(SharedPreferencesModule.provideSharedPreferences(app))
    private val database = DatabaseModule.provideProtectDatabase(app)
    private val store = LocalDataSourceModule.provideLocalDataSource(database)

    @After
    fun closeDatabase() = database.close()

    @Test
    fun backupOnTheServerIsRestoredIntoTheAccountStore() {
        // The domain preference sends the backup manager's and the activity's requests to the
        // rule's server.
        DomainPreferenceModule.provideDomainPreference(prefs).set(server.url)
        // A verified backup user, signed in on the device that backs up.
        server.stateFile.writeText("""{"codes": {}, "devices": {}, "sign_ins": {}, "backup_tokens": {"token": "$EMAIL"},
            "backup_users": {"$EMAIL": {"id": 1, "email": "$EMAIL", "password": "$PASSWORD", "phone": "", "verified": true, "otp": "", "backup": null}}}""")
        // The token matches the one the server's state maps to the backup user.
        BackupModule.provideBackupToken(prefs).set("token")
        val backupManager = Robolectric.buildService(BackupIntentService::class.java).create().get().backupManager
        val account = Account(credentialId = "123456789", username = "ann", subdomain = "acme", seed = "JBFHX9CSUMMI2IFV")
        // Room refuses the main thread, so the insert runs on the io scheduler while blockingFirst
        // waits.
        store.insert(account).subscribeOn(Schedulers.io()).blockingFirst()
        val secretKey = backupManager.generateSecretKey()
        // The backup is set up with the email, password and the generated secret key, and then
        // taken. The same key must be typed later for the restore to decrypt it.
        backupManager.setupBackup(EMAIL, PASSWORD, secretKey).flatMap { backupManager.backup() }.blockingFirst()
        // The store is emptied so that an account found afterwards can only come from the restore.
        store.delete(store.getAccounts().blockingFirst().single()).subscribeOn(Schedulers.io()).blockingFirst()

        // A lock from an earlier attempt, long expired, does not hold the restore back.
        prefs.getString("backupAccountName", "").set(EMAIL)
        // 16 * 60_000 puts the lock time 960 000 ms, sixteen minutes, in the past.
        prefs.getLong("backupLoginLockTime", 0L).set(System.currentTimeMillis() - 16 * 60_000)
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, Intent().putExtra("email", EMAIL)).setup().get()
        activity.findViewById<EditText>(R.id.password_input).setText(PASSWORD)
        activity.findViewById<EditText>(R.id.secret_key_input).setText(secretKey)
        activity.findViewById<View>(R.id.restore_button).performClick()

        // singleOrNull stays null while the store holds zero or several accounts, so polling goes
        // on until exactly one arrives; !! fails after 10 s.
        val restored = runUntil { store.getAccounts().blockingFirst().singleOrNull() }!!
        assertEquals(listOf("123456789", "ann", "acme", "JBFHX9CSUMMI2IFV"), listOf(restored.credentialId, restored.username, restored.subdomain, restored.seed))
    }

    private companion object {
        const val EMAIL = "ann@acme.example"
        const val PASSWORD = "Correct-horse-1"
    }
}
