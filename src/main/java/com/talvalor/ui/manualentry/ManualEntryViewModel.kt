/*
 * Holds the manual code entry state and runs device registration. Each edit passes through a
 * CodeFormatter chosen once from remote config and is stored in SavedStateHandle, so the text
 * survives recreation, and submitEnabled is derived from it. submit checks the length and then
 * calls registerDevice on the io scheduler. It toggles loading and emits a ManualEntryEvent on
 * events when the call ends.
 */
package com.talvalor.ui.manualentry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import util.AnalyticsLogger
import util.AnalyticsLogger.AnalyticsEvent
import b5.CodeFormatter
import util.TimberDelegate
import app.util.Schedulers
import com.talvalor.data.api.RegistrationResponse
import com.talvalor.extensions.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.accounts.RegistrationApi
import app.accounts.RemoteConfigManager
import timber.log.Timber
import app.base.DisposableViewModel

class ManualEntryViewModel @Inject constructor(
    private val registrationManager: RegistrationApi,
    private val schedulers: Schedulers,
    remoteConfigManager: RemoteConfigManager,
    savedStateHandle: SavedStateHandle
) : DisposableViewModel() {

    /**
     * A PublishSubject replays nothing, so only events emitted while the activity is subscribed
     * reach it.
     */
    val events = PublishSubject.create<ManualEntryEvent>()

    private val inputText: MutableLiveData<String?> =
        savedStateHandle.getLiveData(SAVED_STATE_INPUT_TEXT_KEY, null)
    val inputTextData: LiveData<String?> = inputText
    val submitEnabled = Transformations.map(inputTextData) { !it.isNullOrEmpty() }
    private val loading = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loading

    private val timber by TimberDelegate<Timber.Tree>(null)

    /**
     * Read once when the view model is built, so a later config change does not switch formats for
     * this instance.
     */
    private val codeFormat = if (remoteConfigManager.isFeatureEnabled(LONG_CODE_FORMAT_ENABLED_KEY)) {
        CodeFormatter.longCode()
    } else {
        CodeFormatter.shortCode()
    }

    private fun register(code: String) {
        // Set synchronously on the main thread before the request, so the guard in submit drops a
        // second submit that follows at once.
        loading.value = true

        registrationManager.registerDevice(code)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { handleRegistrationResult(it) },
                { handleRegistrationError(it) }
            )
            .addTo(disposables)
    }

    private fun handleRegistrationResult(response: RegistrationResponse) {
        // Destructuring is positional, and only the second, fifth and sixth components are kept.
        val (_, credentialId, _, _, username, subdomain) = response
        AnalyticsLogger.logEvent(
            AnalyticsEvent.ADD_MANUAL,
            mapOf(
                "credential_id" to credentialId,
                "subdomain" to subdomain,
                "username" to username,
                "issuer" to "ExampleIssuer"
            )
        )
        events.onNext(ManualEntryEvent.RegistrationSucceeded)
        // postValue applies later on the main thread, so loading stays true, and submit keeps
        // returning early, until then.
        loading.postValue(false)
    }

    private fun handleRegistrationError(throwable: Throwable) {
        AnalyticsLogger.logFailure(AnalyticsEvent.ADD_MANUAL_FAIL)
        timber.e(throwable, "Manual entry exception")
        events.onNext(ManualEntryEvent.RegistrationFailed)
        loading.postValue(false)
    }

    fun submit() {
        // A registration already in flight is not sent again.
        if (loading.value == true) return
        val input = inputTextData.value
        // Example: an input of 8 characters emits InvalidCode and one of 9 is registered; the
        // count includes whatever characters the formatter left in place.
        if (input != null && input.length >= SHORT_CODE_LENGTH) {
            timber.d("registering device")
            register(input)
        } else {
            events.onNext(ManualEntryEvent.InvalidCode)
        }
    }

    fun onInputTextChanged(input: String?) {
        if (input == null) return

        // A null result from the formatter rejects the edit: the stored text keeps its previous
        // value and is emitted again, so the screen restores it.
        val formattedInput = codeFormat.format(input)
        // If the first edit is rejected while nothing is stored yet, the text becomes an empty
        // string, which makes submitEnabled false.
        inputText.value = formattedInput ?: inputText.value.orEmpty()
    }
}

private const val SAVED_STATE_INPUT_TEXT_KEY = "manual_entry_input_text"
/**
 * The minimum length submit accepts, applied whichever format is active.
 */
private const val SHORT_CODE_LENGTH = 9
private const val LONG_CODE_FORMAT_ENABLED_KEY = "longCodeFormatEnabled"
