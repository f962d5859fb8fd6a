package com.talvalor.ui.manualentry

import com.talvalor.ui.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import manager.AccountManager
import manager.RegistrationManager
import util.Analytics

/**
 * The [ManualEntryPresenter] asynchronously submits a provided activation code, and returns a success
 * or failure as the [Observable] emits a value.
 */
class ManualEntryPresenter(private val registrationManager : RegistrationManager,
                           private val accountManager: AccountManager) : BasePresenter<ManualEntryView>(), ManualEntryActions {

    private val disposables = CompositeDisposable()

    override fun onDetach() {
        super.onDetach()
        disposables.clear()
    }

    /**
     * Validates the provided activation code. If valid, invoke [submitCode] to asynchronously submit
     * the activation code.
     */
    override fun validateCode(code: String?): Boolean {

        // Codes shorter than 9 characters are refused before the index 2 check below, so charAt
        // never goes out of range.
        if (code.isNullOrEmpty() || code!!.length < 9) {
            view?.showInvalidCode()
            return false
        }

        var formattedCode = code

        // A dash is inserted after the first two characters when missing, so "AB1234567" becomes
        // "AB-1234567".
        if (formattedCode[2] != '-') {
            // Fix the formatting for the user, but let them
            // know what we did.
            formattedCode = formattedCode.substring(0, 2) + "-" + formattedCode.substring(2)
            view?.showFormattedCode(formattedCode)
        }

        submitCode(formattedCode)
        return true
    }

    override fun submitCode(code : String) {
        view?.showLoading()

        // No subscribeOn is set here, so the thread register runs on depends on
        // registrationManager.
        val disposable = registrationManager.register(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the second, fifth and sixth components of the result are used.
                    val (_, credentialId, _, _, username, subdomain) = it
                    Analytics.track(Analytics.AnalyticsEvent.ADD_MANUAL, mapOf(
                            Pair("credential_id", credentialId),
                            Pair("subdomain", subdomain),
                            Pair("username", username),
                            Pair("issuer", "OneLogin")
                    ))
                    view?.showSuccess()
                }, {
                    // The failure is tracked and logged before the view shows the error.
                    Analytics.trackError(Analytics.AnalyticsEvent.ADD_MANUAL_FAIL)
                    Timber.e(it, "Manual entry exception")
                    view?.showError()
                })

        disposables.add(disposable)
    }
}
