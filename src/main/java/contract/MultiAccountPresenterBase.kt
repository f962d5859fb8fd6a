/*
 * The account list's presenter works on a MultiAccountView. It handles clicks and details, copying
 * credential ids, selecting accounts for deletion or update, deleting or resetting the selection,
 * unpairing the device, and biometrics. observeBiometrics takes a stream of AuthResult values.
 * showBiometricAccounts takes whether verification passed.
 */
package contract

import androidx.lifecycle.LiveData
import app.accounts.AuthResult
import app.accounts2.AccountItem
import app.base.Presenter
import io.reactivex.Observable

/**
 * What MultiAccountFragment asks of its presenter; processing is true while the list is in edit mode.
 */
interface MultiAccountPresenterBase : Presenter<MultiAccountView> {
    fun initialize()
    fun getProcessing(): LiveData<Boolean>
    fun hasPendingChanges(): Boolean
    fun onAccountClicked(accountItem: AccountItem)
    fun showAccountDetails(accountItem: AccountItem)
    fun copyCredentialId(accountItem: AccountItem)
    fun startSelection()
    fun selectForDeletion(accountItem: AccountItem)
    fun selectForUpdate(accountItem: AccountItem)
    fun deleteSelectedAccounts()
    fun resetSelection()
    fun onBackPressed()
    fun showUnpairDialog()
    fun unpairDevice()
    fun showBiometricAccounts(isVerified: Boolean)
    fun observeBiometrics(biometricsResult: Observable<AuthResult>)
}
