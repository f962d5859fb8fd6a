/*
 * Contract for biometric login: availability flags, a Boolean result BehaviorSubject, a reset, and
 * factories building a BiometricController for an activity or fragment.
 */
package app.accounts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import biometric.BiometricController

import io.reactivex.subjects.BehaviorSubject

interface BiometricAuthenticator {
    val resultSubject: BehaviorSubject<Boolean>
    val isAuthEnabled: Boolean
    val isNoneEnrolled: Boolean
    fun reset()
    fun createPromptForActivity(activity: FragmentActivity): BiometricController
    fun createPromptForFragment(fragment: Fragment): BiometricController
}
