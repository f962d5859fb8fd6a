/*
 * onCreate sets the layout and the toolbar title, then fills the host field with the view model's
 * current override. After that, every text change is passed to setHostOverride, and a null text is
 * stored as an empty string.
 */
package com.talvalor.ui.settings

import android.os.Bundle
import android.widget.EditText
import androidx.activity.viewModels
import app.modules.FeatureFlags
import app.ui.extensions.addOnTextChanged
import app.ui.extensions.replaceText
import com.talvalor.protect.R
import javax.inject.Inject

/**
 * Shows the server address override; what is typed is stored as it changes.
 */
class SettingsActivity : HiltSettingsActivity() {

    private val viewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var featureFlags: FeatureFlags

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setToolbarTitleRes(R.string.settings_toolbar_title)
        val hostOverride = findViewById<EditText>(R.id.host_override)
        // The field is filled before the listener is added, so the initial text is not written
        // back through setHostOverride.
        hostOverride.replaceText(viewModel.getHostOverride())
        hostOverride.addOnTextChanged { viewModel.setHostOverride(it.orEmpty()) }
    }
}
