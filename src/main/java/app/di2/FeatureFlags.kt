package app.di2

/**
 * Number match is on and test push is off unless overridden.
 */
data class FeatureFlags(
    val numberMatchEnabled: Boolean = true,
    val numberMatchTestPush: Boolean = false,
)
