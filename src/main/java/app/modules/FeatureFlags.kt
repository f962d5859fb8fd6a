/*
 * Feature toggles: number matching defaults on, its test push defaults off.
 */
package app.modules

data class FeatureFlags(
    val numberMatchEnabled: Boolean = true,
    val numberMatchTestPush: Boolean = false,
)
