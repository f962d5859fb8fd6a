/*
 * Drives the account screen and turns account, preference and unpair streams into view calls.
 * observeAccounts connects three streams (account data, the push-enabled preference and unpair
 * requests). subscribeToPush and unpairAllDevices run one-off flows that write the preferences.
 * Every subscription goes into one CompositeDisposable that onDestroy clears. View calls use safe
 * calls, so results are dropped when no view is attached.
 */
package com.talvalor.ui.main.account

import c.a.a_2
import com.a.a.a.e
import com.talvalor.data.manager.AccountManager
import com.talvalor.data.manager.RegistrationManager
import com.talvalor.data.model.AccountSummary
import com.talvalor.ui.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AccountPresenter(
        private val accountManager: AccountManager,
        private val registrationManager: RegistrationManager,
        private val pushEnabledPreference: e<Boolean>,
        private val pushMessageShown: e<Boolean>) : BasePresenter<AccountContract.View>(), AccountContract.Presenter {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private lateinit var unpairSubject: PublishSubject<Int>

    override fun observeAccounts() {
        unpairSubject = accountManager.unpairSubject()
        disposables.addAll(
                accountManager.observeAccount()
                        .subscribe({ account ->
                            // Accounts with a blank username are not shown
                            if(account.username.isBlank()) {
                                return@subscribe
                            }

                            // The summary is built from four account fields, and the full account
                            // is passed alongside it.
                            val summary = AccountSummary(account.username, account.email,
                                    account.company, account.subdomain)

                            view?.showAccount(account, summary)
                        }, { error ->
                            view?.showAccountError()
                            // After an error the stream ends, so no more account updates are shown
                            // until observeAccounts runs again.
                            a_2.b(error, "Error pulling accounts for user")
                        }),

                pushEnabledPreference.b()
                        .subscribe({ pushEnabled ->
                            view?.showPushDisabled(!pushEnabled)
                        }, PushPreferenceErrorLogger),

                unpairSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Because of the io and main-thread switch above, this dialog call
                            // runs on the Android main thread.
                            view?.showUnpairDialog()
                        }, UnpairDialogErrorLogger))
    }

    override fun onOtpCopied() {
        view?.copyOtp()
        view?.showMessage("One Time Password Copied")
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every tracked subscription but keeps the composite usable for later
        // adds.
        disposables.clear()
    }

    override fun subscribeToPush() {
        // flatMap starts a push subscription for each account emission, so several emissions can
        // lead to several attempts and preference writes.
        disposables.add(
                accountManager.observeAccount()
                        .flatMap { registrationManager.subscribeToPush(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A success stores true; a failed result and an error both go through
                            // disablePush, which stores false and shows the error.
                            if (it.isSuccess()) {
                                pushEnabledPreference.a(true)
                            } else {
                                disablePush()
                            }
                        }, {
                            a_2.b(it, "Push subscribe failed")
                            disablePush()
                        }))
    }

    private fun disablePush() {
        pushEnabledPreference.a(false)
        view?.showPushSubscribeError()
    }

    override fun unpairAllDevices() {
        // This chain sets no schedulers and never touches the view. On success it resets both push
        // preferences to false and clears the stored registration.
        disposables.add(
                accountManager.unpairAllDevices()
                        .subscribe({
                            pushEnabledPreference.a(false)
                            pushMessageShown.a(false)

                            registrationManager.clearRegistration()

                            a_2.b("Successfully unpaired all devices")
                        }, UnpairDevicesErrorLogger))
    }

    /**
     * Each named Consumer gives its stream its own log message, and as an object it holds no
     * presenter reference.
     */
    private object PushPreferenceErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) = logError(error)

        private fun logError(error: Throwable) {
            a_2.b(error, "Unable to listen to push enabled preference")
        }
    }

    private object UnpairDialogErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) = logError(error)

        private fun logError(error: Throwable) {
            a_2.b(error, "Unable to show unpair dialog")
        }
    }

    private object UnpairDevicesErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) = logError(error)

        private fun logError(error: Throwable) {
            a_2.b(error, "Unable to unpair devices")
        }
    }
}
