package config

/**
 * In-app values of the remote config keys, in force until a fetch activates others. The update
 * check stays off; biometrics are offered where the device has them.
 */
object RemoteConfigDefaults {
    /**
     * Keys are matched against the fetched config by exact name, case included.
     */
    val defaults: Map<String, Any> = mapOf(
        "update_notification" to false,
        "biometricAuthEnabled" to true,
        "showGeoLocation" to true,
        "longCodeFormatEnabled" to false,
    )
}
