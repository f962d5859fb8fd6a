/*
 * Keeps feature flags in step with Firebase Remote Config. refreshConfig sets a one-hour minimum
 * fetch interval, installs defaults from RemoteConfigDefaults, then fetches and activates remote
 * values and only logs the outcome. isFeatureEnabled reads a boolean from the same singleton, so
 * it returns defaults or earlier activated values until activation completes.
 */
package app.accounts

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.RemoteConfigDefaults
import util.TimberDelegate
import timber.log.Timber

class FirebaseRemoteConfigManager : RemoteConfigManager {

    private val timber: Timber.Tree by TimberDelegate(null)

    override fun refreshConfig() {
        FirebaseRemoteConfig.getInstance().apply {
            // Fetches made within an hour of the last successful one are answered from cache.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            setConfigSettingsAsync(configSettings)

            setDefaultsAsync(RemoteConfigDefaults.defaults)

            fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // True when newly fetched values were activated, false when the active
                        // ones were already current.
                        val newContent: Boolean = task.result
                        timber.d("Config params updated: $newContent")
                    } else {
                        timber.e(task.exception, "Fetch failed")
                    }
                }
        }
    }

    override fun isFeatureEnabled(featureName: String): Boolean {
        // A key with no remote or default value reads as false.
        return FirebaseRemoteConfig.getInstance().getBoolean(featureName)
    }
}
