/*
 * The backup screen's presenter works on a BackupView. It creates the account, verifies or resends
 * the code, validates inputs, and starts, disables or removes backup. The isEmailValid,
 * isPasswordValid and isPhoneNumberValid checks return a Boolean.
 */
package com.talvalor.ui.backup

import app.base.Presenter

/** What the backup screen asks of BackupPresenter. */
interface BackupPresenterContract : Presenter<BackupView> {
    fun createAccount(email: String, password: String, phoneNumber: String)
    fun openVerificationScreen()
    fun dismissBackupSetup()
    fun showProgress()
    fun disableBackup()
    fun removeBackup()
    fun resendVerificationCode()
    fun verifyCode(code: String)
    fun validateInputs(email: String, password: String, phoneNumber: String)
    fun initialize()
    fun isEmailValid(email: String): Boolean
    fun isPasswordValid(password: String): Boolean
    fun isPhoneNumberValid(phoneNumber: String): Boolean
    fun startBackup()
}
