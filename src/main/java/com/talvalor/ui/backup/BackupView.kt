/*
 * These are the calls a Presenter<BackupView> makes on the backup screen. They cover backup state
 * and the last backup time, lock minutes or time left, messages with or without a retry callback,
 * the verification step with its resend countdown, the secret key, and the enabled state of the
 * login, resend, submit and verify controls.
 */
package com.talvalor.ui.backup

import app.base.BaseView

interface BackupView : BaseView {
    fun showBackupEnabled()
    fun showBackupDisabled()
    fun showLastBackup(lastBackupTimeStamp: Long)
    fun showLockedAccount(accountName: String)
    fun setLoginEnabled(enabled: Boolean)
    fun showLockMinutesLeft(minutesLeft: Int)
    fun showLockTimeLeft(timeLeft: String)
    fun showUsername(username: String)
    fun showMessage(message: String, duration: Int)
    fun showMessageRes(messageRes: Int, duration: Int)
    fun showMessageWithRetry(message: String, duration: Int, onRetry: () -> Unit)
    fun showRetry(onRetry: () -> Unit)
    fun showVerification()
    fun showVerificationFailed()
    fun showResendCountdown(secondsLeft: Int)
    fun setResendEnabled(enabled: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
    fun setVerifyEnabled(enabled: Boolean)
    fun onBackupFileCreated()
    fun showSecretKey(email: String, secretKey: String)
    fun showProgress()
    fun close()
}
