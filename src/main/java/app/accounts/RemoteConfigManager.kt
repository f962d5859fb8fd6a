package app.accounts

/**
 * Interface for remote configuration manager.
 */
interface RemoteConfigManager {
    /**
     * Checks if a feature is enabled.
     *
     * @param featureName The name of the feature.
     * @return True if the feature is enabled, false otherwise.
     */
    fun isFeatureEnabled(featureName: String): Boolean

    /**
     * Refreshes the configuration.
     */
    fun refreshConfig()
}
