/*
 * Opens EditActivity on an account inserted straight into the database, then renames or deletes it
 * through the screen. It checks the stored row and, after a rename, the main list. Database reads
 * and writes go through the db helper, which opens its own handle beside the one the app uses.
 */
package com.talvalor.ui.edit

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talvalor.data.db.Account
import com.talvalor.data.db.DatabaseModule
import com.talvalor.protect.R
import com.talvalor.ui.main.MainActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs [block] on the test's own database handle, off the main thread as Room requires. */
    private fun <T : Any> db(block: (com.talvalor.data.db.AccountDao) -> T): T {
        // A new handle for each call, closed once the result has arrived.
        val db = DatabaseModule.provideProtectDatabase(app)
        return Single.fromCallable { block(db.accountDao()) }.subscribeOn(Schedulers.io()).blockingGet().also { db.close() }
    }

    private fun openEditor(): EditActivity {
        // insertAccount's result is the row id that the editor's intent carries.
        val id = db { it.insertAccount(Account().apply { credentialId = "c1"; subdomain = "acme"; username = "ann"; seed = "JBFHX9CSUMMI2IFV" }) }
        val activity = Robolectric.buildActivity(EditActivity::class.java, EditActivity.createIntent(app, id, true)).setup().get()
        // Once the account has loaded, the name field shows the subdomain acme, since no display
        // name is stored yet.
        assertNotNull(runUntil { activity.findViewById<EditText>(R.id.editText).text.toString().takeIf { it == "acme" } })
        return activity
    }

    @Test
    fun renamedAccountShowsOnTheList() {
        val name = openEditor().findViewById<EditText>(R.id.editText)
        name.setText("Work")
        // The done editor action is what stores the name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The write happens asynchronously, so the database is polled until displayName reads
        // Work.
        assertNotNull(runUntil { db { it.getAllAccounts().blockingFirst()!! }.single().displayName.takeIf { it == "Work" } })

        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, null)).setup().get()

        // The main screen, started afterwards, must list the new name.
        assertNotNull(runUntil { texts(main.window.decorView).takeIf { "Work" in it } })
    }

    @Test
    fun accountIsDeletedAfterConfirmation() {
        val activity = openEditor()

        // Deleting asks for confirmation first, and the positive button confirms it.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The editor closes itself after the delete.
        assertNotNull(runUntil { activity.isFinishing.takeIf { it } })
        assertEquals(emptyList<Account>(), db { it.getAllAccounts().blockingFirst()!! })
    }

    /**
     * Skips hidden views, so only what is on screen counts.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
}
