/*
 * Tests ManualEntryActivity against the account server: a typed registration code, a double
 * submit, and a code that is too short. openWithServer points the app at the rule's server through
 * hostOverride before building the activity, so the registration request reaches it. Each test
 * types into the input field, submits, and polls the looper through runUntil for the activity to
 * finish or a message to appear. use closes the controller when the block ends.
 */
package com.talvalor.ui.manualentry

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.talvalor.protect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AccountServer
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class ManualEntryActivityTest {
    @get:Rule
    val server = AccountServer("12-3456789=ann@acme")

    /**
     * The preference is committed before setup, so the activity reads the server's address from
     * its first request.
     */
    private fun openWithServer() = RuntimeEnvironment.getApplication().let { app ->
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        Robolectric.buildActivity(ManualEntryActivity::class.java).setup()
    }

    @Test
    fun typedCodeRegistersOnTheServerAndTheScreenReturnsSuccess() {
        openWithServer().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.input).setText("123456789")
            // The field formats its input as it is typed: nine digits become two digits, a dash,
            // then seven digits.
            assertEquals("12-3456789", activity.findViewById<EditText>(R.id.input).text.toString())

            activity.findViewById<View>(R.id.submitButton).performClick()

            // takeIf turns false into null, so runUntil keeps running the looper until the
            // activity finishes or 10 s pass.
            assertNotNull(runUntil { activity.isFinishing.takeIf { it } })
            // 1 is Activity.RESULT_FIRST_USER, the result this screen sets on success.
            assertEquals(1, shadowOf(activity).resultCode)
            assertTrue(server.stateFile.readText().contains("\"ann\""))
        }
    }

    @Test
    fun keyboardActionWhileTheCodeRegistersSendsNoSecondRequest() {
        openWithServer().use { controller ->
            val activity = controller.get()
            val input = activity.findViewById<EditText>(R.id.input)
            input.setText("123456789")

            activity.findViewById<View>(R.id.submitButton).performClick()
            // The keyboard's done action arrives while the first request is still in flight.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE)

            assertNotNull(runUntil { activity.isFinishing.takeIf { it } })
            val failed = activity.getString(R.string.manual_entry_register_device_fail_message)
            // Only the failure message appearing within 2000 ms fails the test; runUntil returning
            // null means it never showed.
            assertNull(runUntil(2000) { texts(activity.window.decorView).takeIf { failed in it } })
        }
    }

    @Test
    fun tooShortCodeIsRefusedWithItsMessage() {
        openWithServer().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.input).setText("12345")

            activity.findViewById<View>(R.id.submitButton).performClick()

            val message = activity.getString(R.string.manual_entry_code_length_message)
            // Five digits are below the code's length, so the screen shows its length message and
            // sends nothing.
            assertNotNull(runUntil(2000) { texts(activity.window.decorView).takeIf { message in it } })
        }
    }

    /**
     * Unlike testing.texts, this also collects texts from views that are not visible.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
}
