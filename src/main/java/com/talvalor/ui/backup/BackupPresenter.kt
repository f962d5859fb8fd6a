/*
 * Drives the backup settings screen, turning account creation, email verification, login, backup
 * setup, manual backup and removal into view calls, analytics events and retry prompts. Server
 * calls run on the io scheduler and deliver on the main thread to a matching result or error
 * handler, and most subscriptions go into one CompositeDisposable that destroy clears. Account
 * creation leads to verification for a new or unverified user, or to authentication for a verified
 * one. A successful authentication generates a secret key, sets up the backup file and runs a
 * first backup. The email, password, userId and secretKey fields carry state between these
 * asynchronous steps, so createAccount has to run before the verification and retry paths read
 * them.
 */
package com.talvalor.ui.backup

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talvalor.data.api.BackupServiceError
import com.talvalor.data.api.IsVerifiedResponse
import com.talvalor.protect.R
import com.talvalor.ui.base.BasePresenter
import util.AnalyticsLogger as Analytics
import util.AnalyticsLogger.AnalyticsEvent
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import backup.BackupAccountManager
import backup.BackupManager
import retrofit2.HttpException
import timer.LockTimer
import util.RxUtil
import app.prefs.ObservableValue
import validation.EmailValidator

/**
 * The six collaborators are injected; the four ObservableValue preferences are read with get() for
 * the current value and observed through asObservable() in initialize.
 */
class BackupPresenter(private val backupManager: BackupManager,
                      private val backupAccountManager: BackupAccountManager,
                      private val backupEnabled: ObservableValue<Boolean>,
                      private val backupAccountName: ObservableValue<String>,
                      private val lastBackup: ObservableValue<Long>,
                      private val backupLoginLockTime: ObservableValue<Long>): BasePresenter<BackupView>(), BackupPresenterContract {
    /**
     * Set only by startBackupSetup; openVerificationScreen reads it, and reading a lateinit before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var secretKey: String
    /**
     * Stays 0 until a created account or an unverified user check supplies an id;
     * resendVerificationCode and verifyCode send whatever value it holds.
     */
    private var userId = 0
    private var backupJob: LockTimer? = null
    /**
     * Written only by createAccount, which lets onVerificationResult and the create-account retry
     * reuse the address after the view has moved on.
     */
    var email: String = ""
        private set
    /**
     * Assigned in createAccount; onVerificationResult and the create-account retry read it, so
     * they need createAccount to have run first.
     */
    lateinit var password: String
    /**
     * clear() in destroy disposes every subscription it holds but leaves the container usable, so
     * later subscriptions can still be added.
     */
    private val disposables = CompositeDisposable()
    /**
     * Requires at least one digit, one lowercase letter, one uppercase letter, no whitespace and
     * eight or more characters overall; "Abcdefg1" matches, "abcdefg1" does not.
     */
    private val passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}$")

    private fun onBackupEnabledChanged(enabled: Boolean) {
        if (enabled) {
            view?.showBackupEnabled()
        } else {
            view?.showBackupDisabled()
        }
    }

    private fun onBackupEnabledError(t: Throwable) = Timber.w(t, "Error handling backup enabled event")

    private fun onLastBackupChanged(lastBackupTimeStamp: Long) = view?.showLastBackup(lastBackupTimeStamp)

    private fun onLastBackupError(t: Throwable) = Timber.w(t, "Error observing last backup")

    private fun isLockTimeSet(lockTime: Long) = lockTime != 0L

    /**
     * Runs for each non-zero lock time emitted in initialize, and each run starts another
     * countdown subscription next to any already running.
     */
    private fun onLoginLockChanged(lockTime: Long) {
        startLoginLockTimer()
        view?.showLockedAccount(backupAccountName.get())
        view?.setLoginEnabled(false)
        // Assumes a 15-minute lock counted from the stored lock time, rounded down to whole
        // minutes: locked 4.5 minutes ago gives 15 - 4 = 11. Past 15 minutes this stays at 0.
        val minLeft = maxOf(0, 15 - ((System.currentTimeMillis() - backupLoginLockTime.get()) / 60000).toInt())
        // Gives whole minutes, while startLoginLockTimer works in seconds from the same stored
        // lock time.
        view?.showLockMinutesLeft(minLeft)
    }

    private fun onLoginLockError(t: Throwable) = Timber.w(t, "Error observing login attempts")

    private fun onUsernameChanged(username: String) = view?.showUsername(username)

    private fun onUsernameError(t: Throwable) = Timber.e(t, "Error observing backup username")

    /**
     * The message and analytics event depend only on backup() completing; the emitted value is not
     * used.
     */
    private fun onManualBackupSuccess() {
        view?.showMessage("Successfully backed up your data!", 0)
        Timber.d("Manual backup succeeded")
        Analytics.logEvent(AnalyticsEvent.BACKUP_MANUAL)
    }

    private fun onManualBackupError(t: Throwable) {
        Timber.w(t, "Manual backup failed")
        // A parsed service error message replaces the generic text below, and in that case no
        // failure event is logged.
        if (t is HttpException) {
            if (handleHttpError(t, "Manual backup failed", "Manual backup failed, Error: %s"))
                return
        }
        // With an empty message this shows only "Manual backup failed."; otherwise the exception
        // text is appended.
        val errMsg = if (t.message.isNullOrEmpty()) "Manual backup failed." else "Manual backup failed. Error: ${t.message}"
        view?.showMessage(errMsg, 0)
        // The event is logged for a user whose email is set.
        if (email.isNotBlank()) {
            Analytics.logEvent(
                    AnalyticsEvent.BACKUP_MANUAL_FAIL,
                    mapOf(Pair("email", email)))
        }
    }

    /**
     * Runs after the server-side removal succeeds, and then takes the same local steps as
     * disableBackup.
     */
    private fun onDisableBackupSuccess() {
        backupManager.disable()
        backupJob?.cancel()
        view?.close()
        Analytics.logEvent(AnalyticsEvent.BACKUP_DISABLE)
    }

    private fun onDisableBackupError(t: Throwable) {
        Timber.e(t, "Error removing backup")
        view?.showMessageRes(R.string.backup_remove_failed, 0)
        Analytics.logEvent(AnalyticsEvent.BACKUP_REMOVAL_FAIL)
    }

    private fun onResendCodeSuccess(success: Boolean) = Timber.d("Verification code sent")

    private fun onResendCodeError(t: Throwable) = Timber.e(t, "Error resending verification code")

    /**
     * A verified user logs in straight away; an unverified one keeps the returned userId so the
     * resend and verifyCode calls target that account.
     */
    private fun onVerificationChecked(email: String, password: String, isVerifiedResponse: IsVerifiedResponse) {
        if (isVerifiedResponse.isVerified) {
            authenticateUser(email, password)
        } else {
            userId = isVerifiedResponse.userId
            view?.showVerification()
            // resendVerificationCode also starts the verification timer.
            resendVerificationCode()
        }
    }

    /**
     * The interval emits 0 to 30, one per second. Ticks 0 to 29 show a countdown of 30 down to 1,
     * and tick 30 enables the resend button.
     */
    private fun onVerificationTimerTick(timeLeft: Long) {
        if (timeLeft < 30L)
            view?.showResendCountdown(((30 - timeLeft).toInt()))
        else
            view?.setResendEnabled(true)
    }

    /**
     * Submit is re-enabled before anything else so the form is usable again whichever message ends
     * up shown.
     */
    private fun onVerificationCheckError(email: String, password: String, t: Throwable) {
        Timber.e(t, "Error checking user verification")
        view?.setSubmitEnabled(true)
        if (t is HttpException) {
            if (handleHttpError(t, "User authentication failed", "User authentication failed, Error: %s"))
                return
        }
        // The retry repeats the whole check with the same credentials rather than resuming partway
        // through.
        view?.showRetry {
            checkUserVerified(email, password)
       }
    }

    private fun onVerificationTimerError(t: Throwable) = Timber.e(t, "Error on verification timeout")

    /**
     * Values arrive counting down to 0; 0 is the last tick and re-enables login instead of showing
     * 00:00:00.
     */
    private fun onLockCountdownTick(timeLeft: Long) {
        if (timeLeft > 0L)
            view?.showLockTimeLeft(formatRemainingTime(timeLeft.toInt()))
        else
            view?.setLoginEnabled(true)
    }

    private fun onLockTimerError(t: Throwable) = Timber.e(t, "Error on verification timeout")

    /**
     * Reads the email and password fields rather than parameters, since verifyCode only receives
     * the code.
     */
    private fun onVerificationResult(success: Boolean) {
        if (success) {
            authenticateUser(email, password)
        } else {
            view?.showVerificationFailed()
            view?.setVerifyEnabled(true)
        }
    }

    private fun onVerificationError(t: Throwable) {
        Timber.e(t, "Error on verification")
        view?.setVerifyEnabled(true)
        if (t is HttpException) {
            if (handleHttpError(t, "Error on user verification", "Error on user verification: %s"))
                return
        }
        view?.showVerificationFailed()
    }

    /**
     * Any result that is neither AuthSuccess nor AuthFailure is treated as retryable and offers a
     * retry with the same credentials.
     */
    private fun onAuthenticateResult(email: String, password: String, authResult: BackupAccountManager.AuthResult) {
        when(authResult) {
            is BackupAccountManager.AuthResult.AuthSuccess -> startBackupSetup(email, password)
            is BackupAccountManager.AuthResult.AuthFailure -> {
                view?.setSubmitEnabled(true)
                showLoginError(authResult.message)
            }
            else -> {
                view?.setSubmitEnabled(true)
                view?.showRetry {
                    authenticateUser(email, password)
                }
            }
        }
    }

    /**
     * The checks are case-insensitive and tried in order, so a message containing both phrases
     * gets the credentials text; any other message is shown unchanged.
     */
    private fun showLoginError(errMsg: String) {
        var errorMessage = errMsg
        when {
            errorMessage.contains("invalid user credential", true) -> errorMessage = "Invalid user credentials. Please try again."
            errorMessage.contains("lock", true) -> errorMessage = "Account has been temporarily locked."
        }
        view?.showMessage(errorMessage, 0)
    }

    private fun onAuthenticateError(email: String, password: String, t: Throwable) {
        Timber.e(t, "Error authenticating")
        view?.setSubmitEnabled(true)
        val callback = { authenticateUser(email, password) }
        if (t is HttpException) {
            // Passing the callback makes a parsed service error show with a retry action; without
            // a parsed body the plain retry prompt below is used.
            if (handleHttpError(t, "User authentication failed",  "Error: %s", callback))
                return
        }
        view?.showRetry(callback)
    }

    /**
     * Created goes to the code screen and starts the resend countdown, while UserExists first asks
     * whether that account is already verified.
     */
    private fun onCreateAccountResult(email: String, password: String, phoneNumber: String, createAccountResult: BackupAccountManager.CreateAccountResult) {
        when (createAccountResult) {
            is BackupAccountManager.CreateAccountResult.Created -> {
                userId = createAccountResult.userId
                view?.showVerification()
                startVerificationTimer()
            }
            is BackupAccountManager.CreateAccountResult.UserExists -> checkUserVerified(email, password)
            is BackupAccountManager.CreateAccountResult.Failure ->  handleCreateAccountError(createAccountResult.error, phoneNumber)
        }
    }

    /**
     * Shared by the UserExists branch and its own retry, and both routes carry the credentials
     * through to onVerificationChecked.
     */
    private fun checkUserVerified(email: String, password: String) {
        val disposable = backupAccountManager.isUserVerified(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onVerificationChecked(email, password, it)
                }, {
                    onVerificationCheckError(email, password, it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    private fun onCreateAccountError(phoneNumber: String, t: Throwable) = handleCreateAccountError(t, phoneNumber)

    /**
     * Reached both from a Failure result and from a stream error, so both paths end with the same
     * message or retry.
     */
    private fun handleCreateAccountError(error: Throwable, phoneNumber: String) {
        Timber.e(error, "Error authenticating user")
        view?.setSubmitEnabled(true)
        if (error is HttpException) {
            if (handleHttpError(error, "User creation failed", "User creation failed, Error: %s"))
                return
        }
        // The retry rebuilds the request from the email and password fields set in createAccount,
        // with the phone number captured here.
        view?.showRetry { createBackupAccount(email, password, phoneNumber) }
    }

    // Shows the service's error message when the error body can be parsed; returns false otherwise
    private fun handleHttpError(error: HttpException, defaultMessage: String, messageFormat: String, onRetry: (() -> Unit)? = null): Boolean {
        // Each elvis return hands the error back to the caller's fallback whenever there is no
        // error body, no stream, or no parsed BackupServiceError.
        val responseBody = error.response()?.errorBody() ?: return false
        val content = responseBody.byteStream() ?: return false
        val errorResponse = RxUtil.parse(content, BackupServiceError::class.java) ?: return false
        // The service message fills the format's %s; a parsed body without a message falls back to
        // defaultMessage.
        val errMsg = if (errorResponse.message != null) String.format(messageFormat, errorResponse.message) else defaultMessage
        if (onRetry == null)
            view?.showMessage(errMsg, 0)
        else
            view?.showMessageWithRetry(errMsg, -2, onRetry)

        return true
    }

    private fun startVerificationTimer() {
        view?.setResendEnabled(false)
        view?.showResendCountdown(30)
        // Shows 30 immediately and then ticks once a second, 31 times in all; see
        // onVerificationTimerTick for how the values map.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(31)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ timeLeft -> onVerificationTimerTick(timeLeft) }) { onVerificationTimerError(it) }
        RxUtil.addTo(disposable, disposables)
    }


    /**
     * The key is generated before setupBackup so the same value is passed to the server and later
     * shown by openVerificationScreen.
     */
    private fun startBackupSetup(email: String, password: String) {
        view?.showMessage("Creating backup file. Please wait...", -2)
        secretKey = backupManager.generateSecretKey()
        val disposable = backupManager.setupBackup(email, password, secretKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    view?.onBackupFileCreated()
                }
                .flatMap { backupManager.backup() }
                .subscribe({
                    onBackupSetupSuccess(it)
                }, {
                    onBackupSetupError(email, it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    private fun startLoginLockTimer() {
        val diff = System.currentTimeMillis() - backupLoginLockTime.get()
        // A 900-second lock (15 minutes) minus the seconds elapsed since the stored lock time.
        // Locked 125 seconds ago gives 775 seconds left. Past the lock time this stays at zero, so
        // the one tick left re-enables login.
        val timeLeft = maxOf(0, 900 - (diff / 1000).toInt())
        view?.showLockTimeLeft(formatRemainingTime(timeLeft))
        val disposable = Observable.interval(1, TimeUnit.SECONDS)     // start timer
                .take(timeLeft + 1L)
                .map { timer -> timeLeft - timer }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ time -> onLockCountdownTick(time) }) { onLockTimerError(it) }
        RxUtil.addTo(disposable, disposables)
    }

    private fun onBackupSetupSuccess(encryptedBackup: ByteArray) {
        view?.showMessage("You've successfully setup automated backup!", -1)
        Timber.d("Backup setup successfully setup")
        Analytics.logEvent(AnalyticsEvent.BACKUP_SETUP)
    }

    /**
     * Unlike the manual backup path, the failure event here is logged for every email value, blank
     * or not.
     */
    private fun onBackupSetupError(email: String, t: Throwable) {
        Timber.w(t, "Backup setup failed")
        view?.setSubmitEnabled(true)
        if (t is HttpException) {
            if (handleHttpError(t, "Backup setup failed.", "Backup setup failed. Error: %s"))
                return
        }
        val errMsg = if (t.message.isNullOrEmpty()) "Backup setup failed." else "Backup setup failed. Error: ${t.message}"
        view?.showMessage(errMsg, -1)
        Analytics.logEvent(
                AnalyticsEvent.BACKUP_SETUP_FAIL,
                mapOf(Pair("email", email)))
    }

    /**
     * 775 seconds gives 0 hours, 12 minutes and 55 seconds, formatted "00:12:55"; 3725 gives
     * "01:02:05".
     */
    private fun formatRemainingTime(timeLeft: Int): String {
        val hrs = timeLeft / 3600
        val min = (timeLeft / 60) % 60
        val sec = timeLeft % 60
        return "%02d:%02d:%02d".format(hrs, min, sec)
    }

    private fun authenticateUser(email: String, password: String) {
        val disposable = backupAccountManager.authenticate(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onAuthenticateResult(email, password, result) }){ e -> onAuthenticateError(email, password, e) }
        RxUtil.addTo(disposable, disposables)
    }

    private fun createBackupAccount(email: String, password: String, phoneNumber: String) {
        val disposable = backupAccountManager.createUser(email, password, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result -> onCreateAccountResult(email, password, phoneNumber, result) },
                        { e -> onCreateAccountError(phoneNumber, e) })
        RxUtil.addTo(disposable, disposables)
    }

    /**
     * Stores the credentials before the request so that the result handlers and retries can reuse
     * them.
     */
    @SuppressLint("CheckResult")
    override fun createAccount(email: String, password: String, phoneNumber: String) {
        view?.showMessage("Creating backup account. Please wait...", -2)
        view?.setSubmitEnabled(false)
        this.email = email
        this.password = password
        createBackupAccount(email, password, phoneNumber)
    }

    override fun openVerificationScreen() {
        view?.showSecretKey(email, secretKey)
    }

    override fun dismissBackupSetup() {
        backupJob?.cancel()
        view?.close()
    }

    override fun showProgress() {
        view?.showProgress()
    }

    /**
     * Takes only local steps, with no server call, unlike removeBackup.
     */
    override fun disableBackup() {
        backupManager.disable()
        backupJob?.cancel()
        view?.close()
        Analytics.logEvent(AnalyticsEvent.BACKUP_DISABLE)
    }

    override fun removeBackup() {
        val disposable = backupManager.removeBackup().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onDisableBackupSuccess()
                }, {
                    onDisableBackupError(it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    /**
     * The countdown starts before the request, so the resend button is disabled even if sending
     * the code later fails.
     */
    override fun resendVerificationCode() {
        startVerificationTimer()
        val disposable = backupAccountManager.resendVerificationCode(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onResendCodeSuccess(it)
                }, {
                    onResendCodeError(it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    /**
     * The scheduled backup job is cancelled only when backup is not enabled, so an enabled backup
     * keeps its job after the screen is destroyed.
     */
    override fun destroy() {
        super.destroy()
        disposables.clear()
        if (!backupEnabled.get()) {
            backupJob?.cancel()
        }
    }

    /**
     * Verify stays disabled until the result or error handler turns it back on.
     */
    override fun verifyCode(code: String) {
        view?.setVerifyEnabled(false)
        val disposable = backupAccountManager.verifyUser(userId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onVerificationResult(it)
                }, {
                    onVerificationError(it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    override fun validateInputs(email: String, password: String, phoneNumber: String) {
        // Submit is enabled only when all three checks pass; the && chain stops at the first
        // failing check.
        view?.setSubmitEnabled(isEmailValid(email) && isPasswordValid(password) && isPhoneNumberValid(phoneNumber))
    }

    override fun initialize() {
        backupAccountManager.initialize()

        // The enabled flag, last backup time and lock time are each observed, and every emitted
        // value updates the view.
        val backupEnabledDisposable = backupEnabled.asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onBackupEnabledChanged(it)
                }, {
                    onBackupEnabledError(it)
                })
        RxUtil.addTo(backupEnabledDisposable, disposables)

        val lastBackupDisposable = lastBackup.asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLastBackupChanged(it)
                }, {
                    onLastBackupError(it)
                })
        RxUtil.addTo(lastBackupDisposable, disposables)

        val loginLockDisposable = backupLoginLockTime.asObservable()
                .filter { isLockTimeSet(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLoginLockChanged(it)
                }, {
                    onLoginLockError(it)
                }
                )
        RxUtil.addTo(loginLockDisposable, disposables)
    }

    override fun isEmailValid(email: String) = EmailValidator.isValid(email)
    /**
     * The length check matches the pattern's own {8,} rule, so any password of seven or fewer
     * characters fails either way.
     */
    override fun isPasswordValid(password: String) = password.length >= 8 && passwordPattern.matcher(password).matches()
    override fun isPhoneNumberValid(phoneNumber: String) = EmailValidator.isValidPhoneNumber(phoneNumber)

    @SuppressLint("CheckResult")
    override fun startBackup() {
        view?.showMessage("Backup initiated. Please wait...", -2)
        // The subscription is not added to disposables, so destroy does not cancel it.
        backupManager.backup().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    onManualBackupSuccess()
                }, { throwable ->
                    onManualBackupError(throwable)
                })
    }

    /**
     * Runs once, on create, and is released by detach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun observeUsername() {
        // No schedulers are set here, so both handlers run on whatever thread observeUsername
        // emits on.
        val disposable = backupAccountManager.observeUsername()
                .subscribe({
                    onUsernameChanged(it)
                }, {
                    onUsernameError(it)
                })
        RxUtil.addTo(disposable, disposables)
    }

    companion object
}
