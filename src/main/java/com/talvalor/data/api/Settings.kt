package com.talvalor.data.api

/**
 * The per-credential policy inside SettingsResponse; the JSON keys are the property names. The
 * app reads the root, lock and biometrics flags into the Account; pushEnabled it does not read.
 */
data class Settings(
    val disallowJailbrokenOrRooted: Boolean,
    val forceLockProtection: Boolean,
    val pushEnabled: Boolean,
    val biometricVerification: Boolean
)
