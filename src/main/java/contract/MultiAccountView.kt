/*
 * These are the calls that drive the account list: swipe, selection mode and button visibility,
 * account refreshes and updates, removal and animation, OTP code refreshes, and dialogs for lock,
 * root, unpairing and edit confirmation. It also covers biometric and device credential prompts,
 * clipboard copies and snackbars. updateAccounts takes a flag that marks accounts for update.
 * removeAccounts and animateAccounts take an ArrayList.
 */
package contract

import app.accounts2.AccountItem
import app.base.BaseView
import com.talvalor.data.db.Account

/**
 * The account list screen as MultiAccountPresenter drives it; MultiAccountFragment implements it.
 */
interface MultiAccountView : BaseView {
    fun setSwipeEnabled(enabled: Boolean)
    fun setSelectionModeEnabled(enabled: Boolean)
    fun setFabVisible(visible: Boolean)
    fun refreshAccountItem(accountItem: AccountItem)
    fun updateAccounts(accounts: List<Account>, markForUpdate: Boolean)
    fun updateOtpCodes()
    fun showAccountDialog(item: AccountItem)
    fun showSecureLockDialog()
    fun showEnableLockDialog()
    fun showUnrootedDialog()
    fun showBiometricPrompt()
    fun showDeviceCredentialPrompt()
    fun openNewPasswordSettings()
    fun showEditConfirmDialog(numAccounts: Int, numUsers: Int)
    fun showUnpairedDialog(numUsers: Int)
    fun removeAccounts(accounts: ArrayList<Account>)
    fun animateAccounts(accounts: ArrayList<Account>)
    fun showUnpairFailure()
    fun copyToClipboard(content: String?)
    fun showEditCredentialIdMessage()
    fun showSnackbar(message: String, duration: Int)
}
