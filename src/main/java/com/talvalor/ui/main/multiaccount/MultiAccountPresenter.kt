/*
 * Drives a list screen of one-time-password accounts: it streams stored accounts into the view
 * with a TOTP generator each, and ticks the view every 100 ms so codes refresh. A selection mode
 * collects accounts into delete and update sets, which deleteSelectedAccounts then applies through
 * PushRepository. Clicks pass through device, root and biometric gates before a code is copied.
 * Most subscriptions live in one composite that initialize, resetSelection and pause clear.
 * Biometric results from observeBiometrics use a second composite that only pause clears.
 */
package com.talvalor.ui.main.multiaccount

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talvalor.data.db.Account
import com.talvalor.extensions.addTo
import com.talvalor.ui.base.BasePresenter
import contract.MultiAccountPresenterBase
import contract.MultiAccountView
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.accounts.BiometricAuthenticator
import app.accounts.AuthResult
import app.accounts.PushRepository
import app.accounts.RegistrationApi
import app.accounts2.AccountItem
import timber.log.Timber
import totp.TotpGenerator
import util.AnalyticsLogger
import app.util.DeviceKeyguard
import util.TimberDelegate
import app.util.RootChecker

class MultiAccountPresenter(
    private val accountManager: PushRepository,
    private val registrationManager: RegistrationApi,
    private val biometricsManager: BiometricAuthenticator,
    private val rootChecker: RootChecker,
    private val deviceKeyguard: DeviceKeyguard
) : BasePresenter<MultiAccountView>(),
    MultiAccountPresenterBase {

    /**
     * Holds every subscription except the biometric ones and showBiometricAccounts. Because
     * initialize clears it first, calling initialize also disposes any delete, update or unpair
     * chains still in it.
     */
    private val compositeDisposable = CompositeDisposable()
    // Kept apart from the composite that initialize() clears, so biometric results are handled
    // until pause.
    private val biometricsDisposable = CompositeDisposable()
    /**
     * Replaced with new sets rather than cleared. The delete and update callbacks do this on the
     * io scheduler, since those chains have no observeOn. selectForDeletion and selectForUpdate
     * keep an item from being in both sets.
     */
    private var accountsToDelete = HashSet<AccountItem>()
    private var accountsToUpdate = HashSet<AccountItem>()
    private val timber: Timber.Tree by TimberDelegate(null)
    /**
     * True while selection mode is active. It starts as false, which onBackPressed relies on when
     * it unwraps the value with !!.
     */
    private val processing = MutableLiveData(false)

    private fun registerAllAccountsForPush() {
        // Each account the stream emits is flatMapped into its own push subscription. retry(3)
        // resubscribes the whole chain, so accounts already handled are sent again. The first
        // lambda is onNext, so the success line is logged once per emitted item.
        val disposable = accountManager.getAccountStream()
            .flatMap { registrationManager.subscribeToPush(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(
                { timber.d("Successfully registered all accounts for push notifications") },
                { throwable -> timber.e(throwable, "Unable to register all accounts for push notifications") }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Flag the payload as for deletion
     * @param accountItem The account item associated with the payload
     */
    override fun selectForDeletion(accountItem: AccountItem) {
        // Removing from the update set first keeps an account from being both saved and deleted.
        accountsToUpdate.remove(accountItem)
        accountsToDelete.add(accountItem)
    }

    /**
     * Disposes of all existing subscriptions and re-initializes the view to its root state
     */
    override fun resetSelection() {
        accountsToDelete = HashSet()
        accountsToUpdate = HashSet()
        // initialize clears the composite again and then resubscribes the account, unpair-count,
        // biometric and tick streams from scratch.
        compositeDisposable.clear()
        processing.postValue(false)
        view?.setSelectionModeEnabled(false)
        view?.setSwipeEnabled(false)
        initialize()
    }

    /**
     * Enters the selection mode
     */
    override fun startSelection() {
        // Uses setValue, so this must be called on the main thread. The other writers use
        // postValue, which applies later.
        processing.value = true
        view?.setSwipeEnabled(true)
        view?.setFabVisible(false)
    }

    override fun showAccountDetails(accountItem: AccountItem) {
        view?.showAccountDialog(accountItem)
    }

    override fun onAccountClicked(accountItem: AccountItem) {
        // The gates run in a fixed order, and only an account that passes all of them reaches the
        // clipboard. First the keyguard check, then root, then biometric enrolment, then the
        // biometric prompt, then the device-credential fallback.
        if (accountItem.account.forceLock && !deviceKeyguard.isDeviceSecure()) {
            view?.showSecureLockDialog()
            return
        }

        if (!accountItem.account.allowRoot && rootChecker.isRooted()) {
            view?.showUnrootedDialog()
            return
        }

        if (accountItem.account.requireBiometrics && !accountItem.isUnlocked && biometricsManager.isNoneEnrolled) {
            view?.showEnableLockDialog()
            return
        }
        if (accountItem.account.requireBiometrics && !accountItem.isUnlocked && biometricsManager.isAuthEnabled) {
            view?.showBiometricPrompt()
            return
        }

        // Catches a locked biometric account when nothing is unenrolled and auth is not enabled.
        // For example, if isNoneEnrolled and isAuthEnabled are both false, this shows the
        // device-credential prompt instead of copying.
        if (!accountItem.isUnlocked && accountItem.account.requireBiometrics) {
            view?.showDeviceCredentialPrompt()
            return
        }

        copyCodeToClipboard(accountItem)
    }

    /**
     * Flag the payload as for update
     * @param accountItem The account item associated with the payload
     */
    override fun selectForUpdate(accountItem: AccountItem) {
        // An account already picked for deletion is not updated as well.
        if (accountItem !in accountsToDelete) accountsToUpdate.add(accountItem)
    }

    /**
     * Deletes the accounts selected for deletion and saves the ones selected for update
     */
    override fun deleteSelectedAccounts() {
        processing.postValue(false)
        view?.setSwipeEnabled(false)
        view?.setFabVisible(true)
        // fromArray emits the whole set as one item. The filter drops it when empty, so nothing
        // runs, and fromIterable then fans it out into one delete per account. The set read here
        // is the one in the field at call time.
        val deleteDisposable = Flowable.fromArray(accountsToDelete)
            .filter { it.isNotEmpty() }
            .flatMap { Flowable.fromIterable(it) }
            .flatMap { accountItem -> accountManager.deleteAccount(accountItem.account) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Runs for each item the delete calls emit, re-registering the remaining accounts
                // for push each time.
                registerAllAccountsForPush()
                timber.d("Successfully deleted account")
                accountsToDelete = HashSet()
            }, {
                timber.e(it, "Unable to delete account")
                accountsToDelete = HashSet()
            })
        // Runs alongside the delete chain. Neither waits for the other.
        val updateDisposable = Flowable.fromArray(accountsToUpdate)
            .filter { it.isNotEmpty() }
            .flatMap { Flowable.fromIterable(it) }
            .flatMap { accountManager.updateAccount(it.account) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                timber.d("Successfully updated account")
                accountsToUpdate = HashSet()
            }, {
                timber.e(it, "Unable to updated account")
                accountsToUpdate = HashSet()
            })
        compositeDisposable.addAll(deleteDisposable, updateDisposable)
    }

    override fun showUnpairDialog() {
        view?.openNewPasswordSettings()
    }

    /**
     * Deletes the unpaired accounts from this device
     */
    override fun unpairDevice() {
        // Filled by doOnComplete as each delete finishes. The one-second timer below reads
        // whatever it holds at that moment.
        val deletedAccounts = ArrayList<Account>()
        // take(1) uses only the first list of unpaired accounts. toList waits for every delete
        // before the success callback hands deletedAccounts to the view. retry(3) repeats the
        // lookup and the deletes on error.
        val disposable = accountManager.getUnpairedAccounts()
            .take(1)
            .flatMap { Flowable.fromIterable(it) }
            .flatMap { account ->
                accountManager.deleteAccount(account)
                    .doOnComplete {
                        deletedAccounts.add(account)
                    }
            }
            .toList()
            .retry(3)
            .subscribe(
                { view?.removeAccounts(deletedAccounts) },
                { view?.showUnpairFailure() }
            )
        // Fires one second after unpairDevice starts, independent of whether the deletes have
        // finished.
        val timer = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.animateAccounts(deletedAccounts) },
                { throwable: Throwable? -> timber.w(throwable, "Timber failed to notify data set changed") }
            )
        compositeDisposable.addAll(disposable, timer)
    }

    /**
     * Returns the processing status
     */
    override fun getProcessing(): LiveData<Boolean> {
        return processing
    }

    /**
     * Loads the accounts that require biometrics and shows them
     */
    @SuppressLint("CheckResult")
    override fun showBiometricAccounts(isVerified: Boolean) {
        // This subscription is not stored in either composite, so pause does not dispose it.
        // take(1) uses the first account list, and only accounts with requireBiometrics are passed
        // on together with isVerified.
        accountManager.getAccounts()
            .take(1)
            .flatMap { Flowable.fromIterable(it) }
            .filter { it.requireBiometrics }
            .toList()
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { accounts ->
                    view?.updateAccounts(accounts, isVerified)
                }, { error ->
                    timber.e(error, "Failed to retrieve accounts")
                }
            )
    }

    /**
     * Clean up state
     */
    override fun pause() {
        super.pause()
        // Resets the authenticator before disposing both composites, so no result arriving after
        // pause reaches the view.
        biometricsManager.reset()
        compositeDisposable.clear()
        biometricsDisposable.clear()
    }

    override fun hasPendingChanges(): Boolean {
        // Reads the LiveData's current value, so a postValue(false) still in flight can leave this
        // returning true.
        return processing.value == true || accountsToUpdate.isNotEmpty() || accountsToDelete.isNotEmpty()
    }

    /**
     * Pull all the accounts for the view
     */
    override fun initialize() {
        // Clearing first keeps repeated calls from stacking duplicate streams and duplicate 100 ms
        // tickers.
        compositeDisposable.clear()
        accountManager.getAccountStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ account: Account ->
                if (account.seed.isBlank()) return@subscribe
                // One generator is built per emitted account, from its seed, period, digit count
                // and crypto setting. Accounts with a blank seed were skipped just above.
                val totp = TotpGenerator(
                    account.seed,
                    account.period,
                    account.digits,
                    account.crypto
                )
                view?.refreshAccountItem(AccountItem(account, totp, rootChecker.isRooted()))
            }, { throwable: Throwable? ->
                timber.e(
                    throwable,
                    "Error occurred while pulling accounts list"
                )
            })
            .addTo(compositeDisposable)
        // RxJava 2 does not allow null emissions, so the count!! in the handler cannot fail on a
        // null item.
        accountManager.getUnpairedCountSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count: Int? ->
                view?.showUnpairedDialog(count!!)
            }, { e: Throwable? ->
                timber.e(
                    e,
                    "Unable to show unpair dialog"
                )
            })
            .addTo(compositeDisposable)
        // This subscription sits in the composite that initialize clears, unlike the one made in
        // observeBiometrics.
        biometricsManager.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isVerified ->
                    showBiometricAccounts(isVerified)
                }, { e: Throwable? ->
                    timber.e(
                        e,
                        "Unable to update OTP account view"
                    )
                })
            .addTo(compositeDisposable)
        // Asks the view to redraw codes ten times a second. The TOTP values change only at period
        // boundaries, so most ticks redraw the same code.
        Observable.interval(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.updateOtpCodes() }
            .addTo(compositeDisposable)
    }

    /**
     * Added to biometricsDisposable, so this subscription survives initialize and resetSelection
     * and ends only at pause.
     */
    override fun observeBiometrics(biometricsResult: Observable<AuthResult>) {
        biometricsResult
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { authResult ->
                    handleBiometricsResult(authResult)
                },
                { e ->
                    timber.d(e)
                }
            )
            .addTo(biometricsDisposable)
    }

    private fun handleBiometricsResult(authResult: AuthResult) {
        // Only a lockout error is acted on. It falls back to the device-credential prompt, and
        // every other result is ignored here.
        if (authResult is AuthResult.Error && authResult.code == BiometricPrompt.ERROR_LOCKOUT) {
            view?.showDeviceCredentialPrompt()
        }
    }

    /**
     * Leaves selection mode when nothing is pending, otherwise shows a summary of the pending changes
     */
    override fun onBackPressed() {
        // Three outcomes. Out of selection mode with nothing pending, nothing happens. In
        // selection mode with nothing pending, the screen leaves selection mode and reloads.
        // Anything pending shows a summary, for example two updates and one deletion give
        // showEditConfirmDialog(2, 1).
        if (!processing.value!! && accountsToUpdate.isEmpty() && accountsToDelete.isEmpty()) return
        if (accountsToUpdate.isEmpty() && accountsToDelete.isEmpty()) {
            processing.postValue(false)
            view?.setSelectionModeEnabled(false)
            view?.setSwipeEnabled(false)
            initialize()
            return
        }
        view?.showEditConfirmDialog(accountsToUpdate.size, accountsToDelete.size)
    }

    /**
     * copy the given account's credential id
     * @param accountItem The account to copy
     */
    override fun copyCredentialId(accountItem: AccountItem) {
        view?.copyToClipboard(accountItem.account.credentialId)
        view?.showEditCredentialIdMessage()
        // The analytics event carries the credential id and subdomain of the copied account.
        AnalyticsLogger.log(
            AnalyticsLogger.AnalyticsEvent.COPY_CREDENTIAL_ID,
            mapOf("credential_id" to accountItem.account.credentialId, "subdomain" to accountItem.account.subdomain)
        )
    }

    /**
     * copy the OTP to the clipboard
     * @param accountItem The account to copy
     */
    private fun copyCodeToClipboard(accountItem: AccountItem) {
        val account = accountItem.account
        // Picks the label by preference: display name, then subdomain, then a fixed text. For
        // example, a blank display name with subdomain "acme" gives "acme code copied".
        val copyMessage =
            if (!account.displayName.isNullOrBlank()) "${account.displayName} code copied" else if (!account.subdomain.isNullOrBlank()) "${account.subdomain} code copied" else "One Time Password Copied"
        // The code is taken at click time, so it can expire shortly after being copied if the
        // period is about to roll over.
        val code = accountItem.totp.currentCode()
        view?.copyToClipboard(code)
        view?.showSnackbar(copyMessage, Toast.LENGTH_SHORT)
    }

}
