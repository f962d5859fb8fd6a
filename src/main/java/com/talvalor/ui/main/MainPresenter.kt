/*
 * Drives the main screen from streams supplied by its PushRepository and two ObservableValue
 * flags, plus an update check and a key export to a companion app. Calls must follow the
 * lifecycle: onStart binds every stream and checks for updates, onResume attempts the export, and
 * pause clears the one CompositeDisposable that all subscriptions share. Most streams work on the
 * io scheduler and deliver on the main thread, then act through the nullable view, so their
 * handlers do nothing while no view is attached.
 */
package com.talvalor.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talvalor.data.db.Account
import com.talvalor.data.service.MigrationIntentService
import com.talvalor.extensions.addTo
import com.talvalor.ui.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.security.KeyPairGenerator
import app.accounts.ConfigFetcher
import app.accounts.PushRepository
import app.accounts.RegistrationApi
import app.prefs.ObservableValue
import timber.log.Timber
import util.AnalyticsLogger
import app.util.DeviceKeyguard
import app.util.Executors
import util.TimberDelegate
import app.util.RootChecker

class MainPresenter(
    private val accountManager: PushRepository,
    private val registrationManager: RegistrationApi,
    private val updateManager: ConfigFetcher,
    private val migrationAttempted: ObservableValue<Boolean>,
    private val pushSubscribeFailed: ObservableValue<Boolean>,
    private val executors: Executors,
    private val deviceKeyguard: DeviceKeyguard,
    private val rootChecker: RootChecker
) : BasePresenter<MainView>(), MainPresenterContract {

    private val timberDelegate = TimberDelegate<Timber.Tree>(null)
    private val timber: Timber.Tree by timberDelegate

    /**
     * These four are assigned only in bindStreams, so reading any of them before the first onStart
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var accountSubject: BehaviorSubject<Account>
    private lateinit var statusSubject: BehaviorSubject<Boolean>
    private lateinit var rootSubject: PublishSubject<Boolean>
    private lateinit var lockSubject: PublishSubject<Boolean>
    /**
     * Holds every subscription this class makes, including those from checkForUpdates and
     * subscribeToPush, so one clear in pause cancels them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts false, then mirrors each value of pushSubscribeFailed; getLockState hands it out as
     * read-only LiveData.
     */
    private val lockState = MutableLiveData(false)

    companion object {
        // Sentinel pushed into accountSubject once an account is handled; the filter in
        // bindStreams drops it by equals.
        private val emptyAccount: Account = Account()
    }

    /**
     * Shows the update prompt only when the check emits true; false does nothing and an error is
     * only logged.
     */
    private fun checkForUpdates() {
        timber.d("checkForUpdate")
        updateManager.isUpdateAvailable().subscribe({ needsUpdate ->
            if (needsUpdate) {
                view?.showUpdatePrompt()
            }
        }, { e ->
            timber.e(e, "Error checking for updates")
        }).addTo(disposables)
    }

    /**
     * The registration runs on the io scheduler and its result arrives on the main thread, where
     * success and failure are only logged; because the subscription joins disposables, pause
     * cancels a pending call.
     */
    private fun subscribeToPush(acct: Account) {
        registrationManager.subscribeToPush(acct)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    timber.d("New account subscribed to push notifications") },
                {
                    error -> timber.e(error, "Registration error") }
            ).apply { disposables.add(this) }

    }

    /**
     * Runs only while migrationAttempted is false and the companion package is installed. The EC
     * key pair is generated on an executor thread, stored in MigrationIntentService and read back,
     * and only its public half goes to launchActivity, or null if getKeyPair returns nothing.
     */
    fun exportKeysToOtpApp() {
        if (!migrationAttempted.get()) {
            if (view?.isPackageInstalled("com.talvalor.newotp") == true) {
                executors.execute {
                    val kpg = KeyPairGenerator.getInstance("EC")
                    MigrationIntentService.putKeyPair(kpg.generateKeyPair())
                    view?.apply {
                        val pair = MigrationIntentService.getKeyPair()
                        launchActivity(
                            "com.talvalor.newotp",
                            "com.talvalor.ui.main.MainActivity",
                            "com.talvalor.newotp.action.EXPORT",
                            pair?.public
                        )
                    }
                }
            }
        }
    }

    fun getLockState(): LiveData<Boolean> = lockState

    fun bindStreams() {
        view?.uncheckNavigationItems()
        // rootSubject signals accounts that refuse rooted devices, statusSubject each change of the
        // stored accounts; the handlers below act on whatever those emit.
        lockSubject = accountManager.getLockStatusSubject()
        rootSubject = accountManager.getRootNotAllowedSubject()
        accountSubject = accountManager.getCurrentAccount()
        statusSubject = accountManager.getAccountsChangedSubject()

        val accountsDisposable = accountManager.cleanUpAccounts().subscribe({
            // Nothing to do here but this subscription is actually activating our db cleanup process.
            timber.d("Clean up process finished running")
        }, { e ->
            timber.e(e, "Unable to cleanup database")
        })

        // Any emission counts and its value is ignored: on a device without a secure keyguard, the
        // help fragment is shown unless a fragment tagged MULTI_ACCOUNT is already present.
        val lockSubjectDisposable: Disposable = lockSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!deviceKeyguard.isDeviceSecure()) {
                    view?.apply {
                        if (!hasFragment("MULTI_ACCOUNT")) {
                            showHelpFragment()
                        }
                    }
                }
            }, { error ->
                timber.e(error, "Unable to show force lock screen")
            })

        // Same shape as the lock handler: on a device that rootChecker reports as rooted, any
        // emission shows the accounts fragment unless the MULTI_ACCOUNT fragment is present.
        val rootBlockSubscribe = rootSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (rootChecker.isRooted()) {
                    view?.apply {
                        if (!hasFragment("MULTI_ACCOUNT")) {
                            showAccountsFragment()
                        }
                    }
                }
            }, { error ->
                timber.e(error, "Unable to show rooted device screen")
            })


        // The handled account is replaced with emptyAccount first, so the BehaviorSubject's replay
        // on the next bindStreams yields the sentinel, which the filter drops, and the same
        // account is not handled twice.
        val currentAccountDisposable = accountSubject
            .filter { it != emptyAccount }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                accountSubject.onNext(emptyAccount)
                // Only an issuer matching the literal regardless of case, such as an
                // all-lower-case spelling, leads to the push subscription and closeApp; any other
                // account is just reset.
                if (it.issuer.equals("OneLogin", ignoreCase = true)) {
                    subscribeToPush(it)
                    view?.closeApp()
                }
            }, {
                timber.e(it, "Unable to show unpair dialog")
            })

        // An empty list shows the empty fragment; any other list clears the credential id to an
        // empty string and shows the multi-account view.
        val accountsResumeSub = accountManager.getAllAccounts().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ accounts ->
                if (accounts.isEmpty()) {
                    view?.showEmptyFragment()
                } else {
                    view?.apply {
                        setCredentialId("")
                        showMultiAccount()
                    }
                }
            }, {
                timber.e(it, "Unable to show main view")
            })

        // The filter passes only true values. The flag is then read again on the main thread, so a
        // reset between emission and delivery skips the dialog, which also needs the companion
        // package installed.
        val backUpAttemptSubscribe = migrationAttempted
            .asObservable()
            .filter { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (migrationAttempted.get()) {
                    view?.apply {
                        if (isPackageInstalled("com.talvalor.newotp")) {
                            showStaleOtpDialog()
                        }
                    }
                }
            }, {
                timber.w(it, "Unable to show uninstall dialog")
            })

        // Every value, true or false, is forwarded to lockState, and postValue delivers it to
        // LiveData observers on the main thread.
        val pushSubscribeFailure = pushSubscribeFailed
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                lockState.postValue(it)
        }

        // refreshAccounts returns a Disposable rather than a stream, so its work is already
        // running here and is cancelled along with the rest.
        val pushSubscription = accountManager.refreshAccounts()
        // Everything subscribed here is cleared together in pause(); bindStreams runs on each onStart()
        // callback, so handlers are not doubled while pause precedes the next bind.
        disposables.addAll(
            lockSubjectDisposable,
            rootBlockSubscribe,
            pushSubscription,
            currentAccountDisposable,
            accountsResumeSub,
            backUpAttemptSubscribe,
            accountsDisposable,
            pushSubscribeFailure
        )
    }

    /**
     * Streams and the update check start on this callback; key export waits for onResume().
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        bindStreams()
        checkForUpdates()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        exportKeysToOtpApp()
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so the next bindStreams and
     * checkForUpdates can add to it again.
     */
    override fun pause() {
        disposables.clear()
    }

    fun onTroubleshootClicked() {
        view?.openQrScanner()
    }

    fun onSettingsClicked() {
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.MENU_SETTING)
        view?.openSettings()
    }

    /**
     * Logs the same MENU_SETTING event as onSettingsClicked but opens the info screen.
     */
    fun onDeviceSettingsClicked() {
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.MENU_SETTING)
        view?.openInfo()
    }

    /**
     * The flag is reset before resubscribing, so observers of pushSubscribeFailed see false right
     * away.
     */
    fun resetPushFailure() {
        pushSubscribeFailed.set(false)
        registrationManager.subscribeAllToPush()
    }
}
