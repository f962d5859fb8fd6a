/*
 * Combines the androidx BiometricManager with a remote config flag to decide whether biometric
 * login is offered. Both factories pass the same resultSubject to BiometricControllerImpl, so
 * every controller shares one result stream. reset() emits false into that stream, and later
 * subscribers then see false until another value arrives.
 */
package app.accounts

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import biometric.BiometricController
import biometric.BiometricControllerImpl

import io.reactivex.subjects.BehaviorSubject

class BiometricAuthenticatorImpl(context: Context, private val remoteConfigManager: RemoteConfigManager) : BiometricAuthenticator {

    override val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Requires both usable enrolled biometrics and the "biometricAuthEnabled" feature flag; either
     * one alone gives false.
     */
    override val isAuthEnabled: Boolean
        get() =
            biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && remoteConfigManager.isFeatureEnabled(
                "biometricAuthEnabled"
            )

    /**
     * True only when canAuthenticate() reports that no biometrics are enrolled; each call reads
     * the device state afresh.
     */
    override val isNoneEnrolled: Boolean
        get() =
            biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE &&
                    biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    /**
     * Declared below the getters that use it, which works because those getters only run after
     * construction has initialised this field.
     */
    private val biometricManager =
        BiometricManager.from(context)

    override fun reset() {
        resultSubject.onNext(false)
    }

    override fun createPromptForActivity(activity: FragmentActivity): BiometricController =
        BiometricControllerImpl(activity, resultSubject)

    override fun createPromptForFragment(fragment: Fragment): BiometricController =
        BiometricControllerImpl(fragment, resultSubject)
}
