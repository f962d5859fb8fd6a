/*
 * The restore screen's presenter works on a RestoreView. It handles restore, back and help actions
 * and field changes, checks each field's validity, watches the lock time for an email that may be
 * null, and loads the backup.
 */
package com.talvalor.ui.restore

import app.base.Presenter

interface RestorePresenterContract : Presenter<RestoreView> {
    fun onRestoreClicked(email: String, password: String, secretKey: String)
    fun onBackPressed()
    fun onHelpClicked()
    fun onFieldsChanged(email: String, secretKey: String, backupId: String, password: String)
    fun isEmailValid(email: String): Boolean
    fun isSecretKeyValid(secretKey: String): Boolean
    fun isBackupIdValid(backupId: String): Boolean
    fun isPasswordValid(password: String): Boolean
    fun watchLockTime(email: String?)
    fun loadBackup()
}
