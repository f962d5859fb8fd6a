/*
 * Biometric prompt outcomes: success carrying an optional crypto object, a coded error, or
 * cancellation.
 */
package app.accounts

import androidx.biometric.BiometricPrompt

sealed class AuthResult {
    data class Success(val cryptoObject: BiometricPrompt.CryptoObject?) : AuthResult()
    data class Error(val code: Int, val message: CharSequence) : AuthResult()
    object Cancelled : AuthResult()
}
