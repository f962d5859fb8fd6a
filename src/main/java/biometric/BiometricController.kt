package biometric

import androidx.biometric.BiometricPrompt
import app.accounts.BiometricsResult
import io.reactivex.Observable

interface BiometricController {

    fun authenticate(promptInfo: BiometricPrompt.PromptInfo)

    /**
     * Emits one result per authentication callback.
     */
    fun getResults(): Observable<BiometricsResult>
}
