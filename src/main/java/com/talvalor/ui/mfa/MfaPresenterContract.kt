/*
 * Defines what MfaActivity calls on its presenter: LiveData for accept-enabled and number-match
 * state, user-action handlers, the biometric result stream, and the entry points for a received
 * push.
 */
package com.talvalor.ui.mfa

import androidx.lifecycle.MutableLiveData
import app.accounts.AuthResult
import app.base.Presenter
import io.reactivex.Observable

interface MfaPresenterContract : Presenter<MfaView> {
    fun getAcceptEnabled(): MutableLiveData<Boolean>
    fun getNumberMatchVisible(): MutableLiveData<Boolean>
    fun onNumberEntered(number: String?)
    fun initialize(serializedData: String)
    fun observeBiometrics(observable: Observable<AuthResult>)
    fun handleAcceptClick()
    fun handleDenyClick()
    fun acceptMfa()
    fun onPushReceived(data: String)
}
