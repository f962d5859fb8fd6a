package com.talvalor.ui.settings

import androidx.lifecycle.ViewModel
import app.prefs.ObservableValue
import util.AnalyticsLogger
import javax.inject.Inject

/**
 * Holds the server address override that the API client applies to every request.
 */
class SettingsViewModel @Inject constructor(
    private val hostOverride: ObservableValue<String>
) : ViewModel() {

    init {
        // Logged once per view model. Since a view model survives configuration changes, a
        // rotation does not log again.
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.SETTINGS)
    }

    fun getHostOverride(): String = hostOverride.get()

    fun setHostOverride(host: String) {
        hostOverride.set(host)
    }
}
