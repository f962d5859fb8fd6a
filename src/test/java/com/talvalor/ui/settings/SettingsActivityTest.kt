package com.talvalor.ui.settings

import android.widget.EditText
import com.talvalor.protect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun typedServerAddressIsKeptForTheNextVisit() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { first ->
            first.get().findViewById<EditText>(R.id.host_override).setText("http://127.0.0.1:8080")
        }

        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { second ->
            assertEquals("http://127.0.0.1:8080", second.get().findViewById<EditText>(R.id.host_override).text.toString())
        }
    }
}
