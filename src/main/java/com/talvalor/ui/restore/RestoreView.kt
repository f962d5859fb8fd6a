/*
 * These are the calls a Presenter<RestoreView> makes on the restore screen: the QR scanner,
 * dialogs, snackbars, the lock countdown, the enabled state of the form and restore button, and
 * closing.
 */
package com.talvalor.ui.restore

import app.base.BaseView

interface RestoreView : BaseView {
    fun openQrScanner()
    fun onDone()
    fun showLockedDialog(minutesLeft: Int)
    fun showSuccessDialog()
    fun showSnackbar(message: String, duration: Int)
    fun showNoBackupDialog(retryAction: () -> Unit)
    fun showEmail(email: String)
    fun closeScreen()
    fun showLockCountdown(timeRemaining: String)
    fun setRestoreButtonEnabled(enabled: Boolean)
    fun showError()
    fun setFormEnabled(enabled: Boolean)
    fun showInProgressSnackbar()
}
