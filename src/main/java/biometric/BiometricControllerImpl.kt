/*
 * Wraps an androidx BiometricPrompt bound to an activity or fragment and republishes each callback
 * twice: as an AuthResult on results and as true or false on the verified subject passed in. Each
 * secondary constructor builds the prompt in its body, which runs after the field initialisers, so
 * callback and executor already exist when they are handed to the prompt. authenticate only shows
 * the prompt. Outcomes arrive later on the shared single-thread executor.
 */
package biometric

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.accounts.AuthResult
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import timber.log.Timber

class BiometricControllerImpl private constructor(
    private val verifiedSubject: BehaviorSubject<Boolean>
) : BiometricController {

    constructor(activity: FragmentActivity, bioVerifiedSubject: BehaviorSubject<Boolean>) : this(bioVerifiedSubject) {
        biometricPrompt = BiometricPrompt(activity, executor, callback)
    }

    constructor(fragment: Fragment, bioVerifiedSubject: BehaviorSubject<Boolean>) : this(bioVerifiedSubject) {
        biometricPrompt = BiometricPrompt(fragment, executor, callback)
    }

    private lateinit var biometricPrompt: BiometricPrompt

    private val resultSubject = PublishSubject.create<AuthResult>()

    private val callback = object : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)

            // Error and failure both push false, so subscribers to the verified subject see every
            // unsuccessful attempt.
            verifiedSubject.onNext(false)
            Timber.w("Biometric authentication error: $errorCode : $errString")
            // Both subjects are fed from the executor thread, so subscribers run there unless they
            // switch schedulers.
            resultSubject.onNext(AuthResult.Error(errorCode, errString))
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()

            // Called for each unrecognised attempt while the prompt stays open. It is reported as
            // Cancelled, not Error.
            verifiedSubject.onNext(false)
            Timber.d("Biometric authentication not recognized")
            resultSubject.onNext(AuthResult.Cancelled)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)

            verifiedSubject.onNext(true)
            Timber.d("Biometric authentication success")

            resultSubject.onNext(AuthResult.Success(result.cryptoObject))
        }
    }

    /**
     * A PublishSubject keeps no history, so outcomes emitted before a subscription are not
     * delivered to it.
     */
    override val results: Observable<AuthResult>
        get() = resultSubject

    override fun authenticate(promptInfo: BiometricPrompt.PromptInfo) {
        biometricPrompt.authenticate(promptInfo)
    }

    private companion object {
        // One callback thread shared by every controller, so none is left behind per screen.
        val executor = Executors.newSingleThreadExecutor()
    }
}
