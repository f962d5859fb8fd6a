/*
 * Starts a biometric prompt and reports each of its outcomes as an AuthResult stream.
 */
package biometric

import androidx.biometric.BiometricPrompt
import app.accounts.AuthResult
import io.reactivex.Observable

interface BiometricController {

    fun authenticate(promptInfo: BiometricPrompt.PromptInfo)

    val results: Observable<AuthResult>
}
