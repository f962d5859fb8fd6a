/*
 * Drives the restore screen. It validates the form to enable the restore button, authenticates the
 * backup account, then checks for a backup and restores it, showing dialogs for each outcome. A
 * stored lock timestamp for the same account blocks authentication for 15 minutes and shows a
 * per-second countdown that re-enables the form at zero. Rx work is subscribed on the io scheduler
 * and delivered on the main thread. Most subscriptions go into one shared CompositeDisposable that
 * is cleared on destroy. restoreBackup fills the email, password and secretKey fields that
 * loadBackup reads, so loadBackup needs restoreBackup to have run first.
 */
package com.talvalor.ui.restore

import util.AnalyticsLogger as Analytics
import util.AnalyticsLogger.AnalyticsEvent
import android.annotation.SuppressLint
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import backup.BackupAccountManager
import backup.BackupManager
import com.talvalor.data.api.BackupServiceError
import com.talvalor.ui.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber
import retrofit2.HttpException
import app.prefs.ObservableValue
import timer.LockTimer
import util.RxUtil
import validation.EmailValidator

class RestorePresenter(
    private val backupManager: BackupManager,
    private val backupAccountManager: BackupAccountManager,
    private val backupAccountName: ObservableValue<String>,
    private val backupLoginLockTime: ObservableValue<Long>
) : BasePresenter<RestoreView>(), RestorePresenterContract {

    /**
     * Holds the subscriptions from watchLockTime, authenticate, startLockCountdown and
     * restoreBackup, so onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()
    private var lockTimer: LockTimer? = null
    /**
     * email is set by watchLockTime and restoreBackup, password and secretKey only by
     * restoreBackup, and loadBackup reads all three; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var password: String
    lateinit var secretKey: String


    override fun onRestoreClicked(email: String, password: String, secretKey: String) {
        view?.showInProgressSnackbar()
        // The button stays disabled until an AuthFailure re-enables it or onFieldsChanged runs
        // again.
        view?.setRestoreButtonEnabled(false)
        authenticate(email, password, secretKey)
    }

    override fun onBackPressed() {
        lockTimer?.stop()
        view?.closeScreen()
    }

    override fun onHelpClicked() {
        view?.openQrScanner()

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposables.clear()
    }

    override fun onFieldsChanged(email: String, secretKey: String, backupId: String, password: String) {
        // All four checks must pass; && stops at the first failing one.
        val isReady = isEmailValid(email) &&
                isSecretKeyValid(secretKey) &&
                isBackupIdValid(backupId) &&
                isPasswordValid(password)
        view?.setRestoreButtonEnabled(isReady)
    }

    override fun isEmailValid(email: String): Boolean = EmailValidator.isValid(email)

    override fun isSecretKeyValid(secretKey: String): Boolean = secretKey.length >= 32

    /**
     * The backup id is optional: "" passes, "abc" fails, and any value of 10 or more characters
     * passes.
     */
    override fun isBackupIdValid(backupId: String): Boolean = backupId.isEmpty() || (backupId.length >= 10)

    override fun isPasswordValid(password: String): Boolean = password.length >= 6


    override fun watchLockTime(email: String?) {
        // reset runs even when the email is null or blank, before the early return.
        backupAccountManager.reset()
        if (email.isNullOrBlank()) return
        this.email = email

        // The filter compares this.email when each lock-time value arrives, so a later
        // restoreBackup call changes which account it matches.
        backupLoginLockTime.asObservable()
            .filter { it != 0L && this.email == backupAccountName.get() && remainingMinutes() > 0 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startLockCountdown()
                view?.showEmail(backupAccountName.get())
                view?.setFormEnabled(false)
                view?.showLockedDialog(remainingMinutes())
            }, {
                Timber.w(it, "Error observing backup lock time")
            }).also {
                RxUtil.addTo(it, disposables)
            }
    }

    @SuppressLint("CheckResult")
    override fun loadBackup() {
        // Verifies the stored credentials, then switches to backupSource. Failures are only
        // logged, and the view is told only on success.
        backupManager.verify(email, password, secretKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { backupManager.backupSource() }
            .subscribe({
                view?.onDone()
            }, {
                Timber.w("Unable to enable backup on restore")
            })
    }

    private fun authenticate(email: String, password: String, secretKey: String) {

        // A stored non-zero lock time for this same account, less than 15 minutes old,
        // short-circuits the network call; the countdown is shown instead of trying to
        // authenticate.
        if (email == backupAccountName.get() &&
            backupLoginLockTime.get() != 0L && remainingMinutes() > 0
        ) {
            startLockCountdown()
            view?.setFormEnabled(false)
            view?.showSnackbar("Account has been temporarily locked.", Toast.LENGTH_SHORT)
            view?.showLockedDialog(remainingMinutes())
            return
        }

        // Authenticate with email and password using BackupAccountManager
        backupAccountManager.authenticate(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success goes on to the backup check. A failure re-enables the button and shows a
                // mapped message. Any other result shows the generic error.
                when (it) {
                    is BackupAccountManager.AuthResult.AuthSuccess -> {
                        restoreBackup(email, password, secretKey)
                    }
                    is BackupAccountManager.AuthResult.AuthFailure -> {
                        view?.setRestoreButtonEnabled(true)
                        showAuthError(it.message)
                    }
                    else -> {
                        view?.showError()
                    }
                }
            }, { e: Throwable ->
                Timber.e(e, "Error authenticating")
                Analytics.logEvent(AnalyticsEvent.RESTORE_FAIL, mapOf("email" to email))
                // An HTTP error whose body parses as a BackupServiceError shows the server's
                // message; every other error falls through to the generic error.
                if ((e is HttpException) && handleHttpError(e, "Error authenticating user", "Error: %s")) return@subscribe
                view?.showError()

            }).also {
                RxUtil.addTo(it, disposables)
            }
    }

    private fun showAuthError(error: String) {
        // The credential check runs first, so a message containing both phrases gets the
        // credentials text; for example "Account locked" maps to the lock text, and unmatched
        // messages are shown as they are.
        val friendlyError = when {
            error.contains("invalid user credential", true) -> "Invalid user credentials. Please try again."
            error.contains("lock", ignoreCase = true) -> "Account has been temporarily locked."
            else -> error
        }
        view?.showSnackbar(friendlyError, Toast.LENGTH_SHORT)
    }

    private fun startLockCountdown() {
        val current = System.currentTimeMillis()
        // Seconds left in a 15-minute (900 s) lock measured from the stored lock timestamp; e.g.
        // 120 s after locking this gives 780, shown as 00:13:00. Callers start it only for a lock
        // younger than 15 minutes, so the value is positive.
        val lockTime = 60 * 15 - ((current - backupLoginLockTime.get()) / 1000).toInt()

        view?.showLockCountdown(formatTime(lockTime))

        // Emits lockTime, lockTime-1, ... down to 0, one per second; take(lockTime + 1) includes
        // the zero tick that re-enables loading.
        Observable.interval(1, TimeUnit.SECONDS)
            .take(lockTime + 1L)
            .map { lockTime - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ timeLeft ->
                if (timeLeft > 0) {
                    // Format the remaining time into hours, minutes and seconds
                    view?.showLockCountdown(formatTime(timeLeft.toInt()))
                } else {
                    view?.setFormEnabled(true)
                }

            }, {
                Timber.e(it, "Error on verification timeout")
            }).also {
                RxUtil.addTo(it, disposables)
            }

    }

    private fun formatTime(lockTime: Int): String {
        val hours = lockTime / 3600
        // For 3725 seconds this gives hours 1, minutes 2 and seconds 5, formatted as 01:02:05.
        val minutes = (lockTime / 60) % 60
        val seconds = lockTime % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Stores the credentials that loadBackup reads later. The no-backup dialog's callback calls
     * this method again with the same values.
     */
    private fun restoreBackup(email: String, password: String, secretKey: String) {
        this.email = email
        this.password = password
        this.secretKey = secretKey
        //now check for the backup
        backupManager.hasBackup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                // Runs on any error from hasBackup. doOnError does not swallow the error, so the
                // subscribe error branch also shows the generic error and logs RESTORE_FAIL.
                Analytics.logEvent(AnalyticsEvent.RESTORE_FILE_MISSING, mapOf("email" to email))
                view?.showNoBackupDialog {
                    restoreBackup(email, password, secretKey)
                }
            }
            .flatMap { backupManager.restore(email, password, secretKey).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // success!
                view?.showSuccessDialog()
                Timber.i("Restore succeeded")
                Analytics.logEvent(AnalyticsEvent.RESTORE_SUCCESS)
            }) {
                view?.showError()
                Timber.e(it, "Restore failed")
                Analytics.logEvent(AnalyticsEvent.RESTORE_FAIL, mapOf("email" to email))

            }.also {
                RxUtil.addTo(it, disposables)
            }
    }

    /**
     * Integer division floors the elapsed minutes: 14.5 minutes after locking gives 15 - 14 = 1,
     * and at 15 minutes it gives 0, which ends the lock. A stored value of 0 gives a large
     * negative result.
     */
    private fun remainingMinutes(): Int = 15 - ((System.currentTimeMillis() - backupLoginLockTime.get()) / 60000).toInt()

    /**
     * Shows the message from the backup service's error body, formatted with [messageFormat].
     * Returns false if no error body could be parsed.
     */
    private fun handleHttpError(error: HttpException, defaultMessage: String, messageFormat: String): Boolean {
        // Each missing piece (response, body, stream, parsed error) returns false so the caller
        // falls back to showError. If the parsed error has no message, defaultMessage is shown and
        // true is still returned. With "Error: %s" and a server message "Locked", the snackbar
        // reads "Error: Locked".
        var message = defaultMessage
        val response = error.response()
        if (response == null) return false

        val errorBody = response.errorBody()
        if (errorBody == null) return false

        val errorStream = errorBody.byteStream()
        if (errorStream == null) return false
        val parsedError = RxUtil.parse(
            errorStream,
            BackupServiceError::class.java
        )

        if (parsedError == null) return false

        parsedError.message?.let {
            message = String.format(messageFormat, it)
        }
        view?.showSnackbar(message, Toast.LENGTH_SHORT)
        return true
    }

}
