/*
 * Runs the app's start as the system would: each code goes into a deep link opened with
 * RoutingActivity against the AccountServer rule, and the last screen started is built as
 * MainActivity. Tests read the account list's texts and compare the shown code with one computed
 * from the server's seed. They also drive MultiAccountAdapter, the code announcement and edit mode
 * directly. storedUsernames reads through a separate database handle, so the checks see what was
 * stored rather than what is shown.
 */
package com.talvalor.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.accounts2.AccountItem
import app.accounts2.MultiAccountAdapter
import app.local.LocalDataSourceModule
import com.talvalor.data.db.Account
import com.talvalor.data.db.DatabaseModule
import com.talvalor.protect.R
import com.talvalor.ui.main.multiaccount.MultiAccountFragment
import com.talvalor.ui.routing.RoutingActivity
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AccountServer
import testing.texts
import testing.runUntil
import testing.waitFor
import totp.TotpGenerator

/** The start path's jobs: a deep-link registration lands on the account list, which can be edited. */
@RunWith(RobolectricTestRunner::class)
class AccountListTest {
    /**
     * Issues two codes, one for ann at acme and one for bob at beta; any other code is refused.
     */
    @get:Rule
    val server = AccountServer("11-1111111=ann@acme", "22-2222222=bob@beta")

    private val app = RuntimeEnvironment.getApplication()

    /** Opens each link with the launcher activity, as the system would, and shows the main screen it leads to. */
    private fun openLinks(vararg codes: String): MainActivity {
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        // Holds the intent of the screen after the last link. With no codes it stays null.
        var main: Intent? = null
        for (code in codes) {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://protect.acme.example?code=$code"))
            Robolectric.buildActivity(RoutingActivity::class.java, link).setup()
            // nextStartedActivity yields each started intent once, so each link waits for its own.
            waitFor { shadowOf(app).nextStartedActivity?.also { main = it } != null }
        }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }



    /**
     * The visible texts of the account list, which fills content_frame.
     */
    private fun list(main: MainActivity) = texts(main.findViewById(R.id.content_frame))

    /**
     * Opens a separate handle on each call and closes it once the usernames are read.
     */
    private fun storedUsernames() = DatabaseModule.provideProtectDatabase(app).let { db ->
        LocalDataSourceModule.provideLocalDataSource(db).getAccounts().blockingFirst().map { it.username }.also { db.close() }
    }

    @Test
    fun deepLinkRegistrationListsTheAccountWithItsCurrentCode() {
        val main = openLinks("11-1111111")
        waitFor { list(main).contains("ann") }

        // The seed of the first device in the server's state, the one ann just registered.
        val seed = JSONObject(server.stateFile.readText()).getJSONObject("devices").let { it.getJSONObject(it.keys().next()).getString("seed") }
        val now = System.currentTimeMillis()
        // Codes for now and for 30 s earlier both count, in case the code turned over between
        // display and check. Each is shown as two groups of three, so 123456 becomes "123 456".
        val codes = listOf(now, now - 30_000).map { time -> TotpGenerator(seed, getTime = { time }).currentCode().let { it.take(3) + " " + it.drop(3) } }
        assertTrue(list(main).toString(), list(main).any { it in codes })
        assertTrue(texts(main.window.decorView).contains(app.getString(R.string.registered_successfully)))
    }

    @Test
    fun refusedCodeShowsTheFailureAndTheEmptyState() {
        val main = openLinks("98-7654321")
        // Waits for the empty-list message. The refused code must also show the failure message
        // and store nothing.
        waitFor { texts(main.window.decorView).contains(app.getString(R.string.empty_accounts_message)) }

        assertTrue(texts(main.window.decorView).contains(app.getString(R.string.registration_failed_generic)))
        assertEquals(emptyList<String>(), storedUsernames())
    }

    @Test
    fun aRowBoundAgainShowsOnlyItsNewAccountAndADroppedAccountCanComeBack() {
        val main = openLinks("11-1111111")
        waitFor { list(main).contains("ann") }
        // The list's RecyclerView is the first child of content_frame.
        val rows = main.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as RecyclerView
        val adapter = rows.adapter as MultiAccountAdapter
        val holder = rows.findViewHolderForAdapterPosition(0) as MultiAccountAdapter.AccountViewHolder
        // The row's tag holds the AccountItem it shows.
        val ann = holder.itemView.tag as AccountItem
        // The row that showed ann's code is recycled for a locked biometrics account, then for one
        // this rooted device may not show.
        fun recycleFor(account: Account, rooted: Boolean) =
            adapter.addAccount(AccountItem(account, ann.totp, rooted)).also { adapter.onBindViewHolder(holder, adapter.itemCount - 1) }
        // Both items reuse ann's totp. Binding the same holder to the newest position plays a
        // recycled row.
        recycleFor(ann.account.copy(credentialId = "2", seed = "JBFHX9CSUMMI2IFV", requireBiometrics = true), false)
        recycleFor(ann.account.copy(credentialId = "3", seed = "GEZDGNBVGY3TQOJQ", allowRoot = false), true)

        // After both binds, the row shows only the last account's subdomain, username and
        // rooted-device warning. It shows no code and keeps nothing from the biometrics account.
        assertEquals(listOf("acme", "ann", app.getString(R.string.rooted_device_warning)), texts(holder.itemView))
        holder.itemView.performLongClick()
        // A long press on that row must open no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        adapter.updateAccounts(arrayListOf(ann.account))
        adapter.addAccount(ann)
        assertEquals(3, adapter.itemCount)
    }

    @Test
    fun codeAnnouncementStillPendingWhenTheListClosesIsDropped() {
        // Turns on accessibility with touch exploration, so the app sees a screen reader as
        // active.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        val main = openLinks("11-1111111")
        waitFor { list(main).contains("ann") }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MultiAccountFragment>().single()
        val row = (main.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as RecyclerView).getChildAt(0)
        val crashes = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver anywhere are collected here instead of reaching the
        // thread's handler.
        RxJavaPlugins.setErrorHandler { crashes += it }
        // A screen reader rests on the row as its code turns over: the list's tick queues the
        // announcement, and the list closes before it is due.
        row.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        (row.tag as AccountItem).code = ""
        fragment.updateOtpCodes()
        // Closes the list before the queued announcement is due.
        main.showEmptyFragment()
        // Runs the looper for 1.5 s so that a queued announcement would fall due.
        runUntil(1500) { null }
        // Reset before asserting, so a failed assertion still leaves the default handler in place
        // for later tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun reorderAndDeleteInEditModeAreStored() {
        // Two links leave ann, then bob, in the list.
        val main = openLinks("11-1111111", "22-2222222")
        waitFor { list(main).containsAll(listOf("ann", "bob")) }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MultiAccountFragment>().single()
        val rows = main.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as RecyclerView
        fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!

        // Enters edit mode, then waits until a holder is bound at position 1 before the rows are
        // moved.
        shadowOf(main).clickMenuItem(R.id.action_edit)
        waitFor { rows.findViewHolderForAdapterPosition(1) != null }
        // Drags the second row above the first. After action_delete is clicked, the stored order
        // must become bob, ann.
        fragment.swipeAndDragHelper.onMove(rows, row(1), row(0))
        shadowOf(main).clickMenuItem(R.id.action_delete)
        waitFor { storedUsernames() == listOf("bob", "ann") }

        shadowOf(main).clickMenuItem(R.id.action_edit)
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        // Swipes the first row, bob, to the left. After action_delete only ann must remain stored.
        fragment.swipeAndDragHelper.onSwiped(row(0), ItemTouchHelper.LEFT)
        shadowOf(main).clickMenuItem(R.id.action_delete)
        waitFor { storedUsernames() == listOf("ann") }
    }
}
