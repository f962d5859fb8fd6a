/*
 * Drives the settings screen: mirrors the stored push preference onto the view's toggle, shows the
 * host override, and turns push on or off. Enabling subscribes each account with a credential and
 * stores true only when all results pass; subscriptions share one CompositeDisposable cleared by
 * dispose.
 */
package com.talvalor.ui.settings

import util.AnalyticsLogger as Analytics
import util.AnalyticsLogger.AnalyticsEvent
import com.talvalor.core.managers.AccountManager
import com.talvalor.core.managers.PushManager
import com.talvalor.core.managers.RegistrationManager
import com.talvalor.ui.base.BasePresenter

import app.prefs.ObservableValue

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import j.a.a_2

import org.jetbrains.anko.doAsync

import java.io.IOException

class SettingsPresenter(
        val registrationManager: RegistrationManager,
        private val accountManager: AccountManager,
        val pushManager: PushManager,
        val pushEnabledPreference: ObservableValue<Boolean>,
        private val hostOverride: ObservableValue<String>
) : BasePresenter<SettingsView>(), SettingsContract {

    private val disposables = CompositeDisposable()

    override fun initialize() {
        // Delivers the current value and later changes on the main thread; errors are only logged.
        val pushPref = pushEnabledPreference.asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    view()?.setPushToggle(it)
                }, ErrorLogger)

        // Read once, so later override changes are not pushed to the view.
        view()?.setHostOverride(hostOverride.get())

        disposables.add(pushPref)
        Analytics.logEvent(AnalyticsEvent.SETTINGS)
    }

    override fun dispose() {
        super.dispose()
        // clear, unlike dispose, leaves the container usable if initialize runs again.
        disposables.clear()
    }

    override fun disablePush() {
        doAsync {
            try {
                // The preference is set false only after disable returns; an IOException leaves it
                // unchanged.
                pushManager.disable()
                pushEnabledPreference.set(false)
                Analytics.logEvent(AnalyticsEvent.SETTINGS_PUSH_OFF)
            } catch (e: IOException) {
                a_2.b(e)
            }
        }
    }

    override fun enablePush() {
        // take(1) uses the first account list only, so the chain completes and toList can emit.
        val subscribePush = accountManager.accounts()
                .take(1)
                .flatMap(AccountListFlattener)
                .filter(CredentialIdPresent)
                .flatMap{ account -> registrationManager.subscribeToPush(account) }
                .toList()
                .toFlowable()
                .subscribe( {
                    // One false result resets the toggle: for accounts A, B, C with B failing,
                    // true is not stored. No matching accounts gives an empty list, so true is
                    // stored.
                    for (result in it) {
                        if (!result.component1()
                        ) {
                            resetPushToggle()
                            return@subscribe
                        }
                    }

                    pushEnabledPreference.set(true)
                    Analytics.logEvent(AnalyticsEvent.SETTINGS_PUSH_ON)
                }, {
                    resetPushToggle()
                    a_2.f(it, "Push subscribe failed")
                })

        disposables.add(subscribePush)
    }

    // Turns the push setting back off after a failed subscription and tells the view.
    private fun resetPushToggle() {
        pushEnabledPreference.set(false)
        view()?.setPushToggle(false)
        view()?.showPushError()
    }
}
