/*
 * Loads one stored account when created, using the id in the saved state, and shows its name,
 * subdomain and an editable model through LiveData, with one-off outcomes sent on the events
 * subject. showAccountDetails fills the model and may start a second, asynchronous logo lookup
 * that replaces the model again. copyCredentialId, saveAccountNameChange and deleteAccount need
 * that first load to have finished, because they throw while the account is still null. Every
 * subscription is added to disposables.
 */
package com.talvalor.ui.edit

import app.suggestions.ClearbitSuggestion
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.accounts.PushRepository
import app.base.DisposableViewModel
import util.AnalyticsLogger
import util.DisplayUtils
import util.TimberDelegate
import app.util.Schedulers
import com.talvalor.data.db.Account
import com.talvalor.extensions.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import com.talvalor.protect.R
import timber.log.Timber

class EditViewModel @Inject constructor(
    private val accountManager: PushRepository,
    private val schedulers: Schedulers,
    private val clearbitSuggestion: ClearbitSuggestion,
    savedStateHandle: SavedStateHandle
) : DisposableViewModel() {

    /**
     * A PublishSubject passes items only to current subscribers, so an event sent while nothing is
     * subscribed is lost.
     */
    val events = PublishSubject.create<EditEvent>()

    private val _editableAccount = MutableLiveData<EditableAccount>()
    val editableAccount: LiveData<EditableAccount> = _editableAccount

    /**
     * The name lives in the saved state, but each completed load in init overwrites it with the
     * stored name in showAccountDetails.
     */
    private val _accountName = savedStateHandle.getLiveData<String>("edit_account_name")
    val accountName: LiveData<String> = _accountName

    private val _subdomain = MutableLiveData<String>()
    val subdomain: LiveData<String> = _subdomain

    private var account: Account? = null
    private val timber: Timber.Tree by TimberDelegate(null)

    init {
        // Precondition: the saved state must hold an account id that is not -1, or the view model
        // cannot be built.
        val accountId = savedStateHandle.get<Long>("account_id") ?: throw IllegalArgumentException("accountId is null")
        if (accountId == -1L) {
            throw IllegalArgumentException("accountId is invalid")
        }
        // take(1) uses only the first emission, so later changes to the stored account do not
        // refresh the screen.
        accountManager.getAccountById(accountId)
            .take(1)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ account ->
                _subdomain.postValue(account.subdomain)
                showAccountDetails(account)
            }, {
                timber.e(it, "Unable to find account with id: $accountId")
                events.onNext(EditEvent.ShowSnackbar(R.string.account_not_found))
            })
            .addTo(disposables)
    }

    private fun showAccountDetails(account: Account) {
        // Blank names fall back to the subdomain, e.g. a displayName of "  " with subdomain "acme"
        // shows "acme".
        val accountName = account.displayName?.takeIf { it.isNotBlank() } ?: account.subdomain
        _accountName.value = accountName
        this.account = account

        // show onelogin url
        val issuer = account.issuer
        val showOneLogin = !issuer.isNullOrBlank() && issuer.equals("onelogin", ignoreCase = true)
        // The URL is set only when the issuer matches that literal, ignoring case, and is null
        // otherwise.
        val url = if (showOneLogin) "${account.subdomain}.talvalor.com" else null

        val editable = EditableAccount(
            id = account.id,
            name = account.displayName,
            hint = account.subdomain,
            url = url,
            credentialsId = account.credentialId,
            username = account.username
        )
        // Published at once, without logo data, so details show before any lookup finishes.
        _editableAccount.value = editable

        // no bundled logo for this issuer? check for a match
        if (!issuer.isNullOrBlank() && DisplayUtils.issuerLogoResId(issuer) == 0) {
            // Runs only when no bundled logo exists (res id 0). Success adds the suggested logo
            // URL, and failure still records the issuer with res id 0.
            clearbitSuggestion.search(issuer)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ suggestion ->
                    timber.d("clearbit logo suggestion: ${suggestion.logoUrl}")
                    _editableAccount.value = editable.copy(
                        issuer = issuer,
                        issuerLogoUrl = suggestion.logoUrl,
                        issuerLogoResId = 0
                    )
                }, {
                    timber.e(it, "clearbit search failed for issuer: $issuer")
                    _editableAccount.value = editable.copy(
                        issuer = issuer,
                        issuerLogoResId = 0
                    )
                })
                .addTo(disposables)
            // Skips the bundled-logo assignment below, since the lookup callbacks set the final
            // model.
            return
        }

        // set the logo res id on the model
        _editableAccount.value = editable.copy(
            issuer = issuer,
            issuerLogoResId = DisplayUtils.issuerLogoResId(issuer)
        )
    }

    fun copyCredentialId() {
        // Throws if the account has not loaded yet.
        val account = account ?: throw IllegalArgumentException("account is null")
        val credentialId = account.credentialId
        AnalyticsLogger.log(AnalyticsLogger.AnalyticsEvent.COPY_CREDENTIAL_ID, mapOf(
            "credential_id" to credentialId,
            "subdomain" to account.subdomain
        ))
        // The clipboard event goes first and the confirmation snackbar second.
        events.onNext(EditEvent.CopyToClipboard(credentialId))
        events.onNext(EditEvent.ShowSnackbar(R.string.credential_id_copied))
    }

    fun saveAccountNameChange() {
        // The displayName is set on the held Account before saving, so it stays changed in memory
        // even if the update fails.
        val account = account ?: throw IllegalArgumentException("account is null")
        val accountName = _accountName.value ?: throw IllegalArgumentException("accountName is null")
        account.displayName = accountName
        accountManager.updateAccount(account)
            .take(1)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                events.onNext(EditEvent.ShowSnackbar(R.string.account_saved))
            }, {
                timber.e(it, "Error saving account changes")
                events.onNext(EditEvent.ShowSnackbar(R.string.account_save_failed))
            })
            .addTo(disposables)
    }

    fun setAccountName(name: String?) {
        // The name is not checked here. A blank name can be saved, and on the next load it shows
        // as the subdomain.
        _accountName.value = name
    }

    fun deleteAccount() {
        val account = account ?: throw IllegalArgumentException("account is null")
        accountManager.deleteAccount(account)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                // Only a successful delete emits AccountDeleted. A failure only shows a snackbar.
                events.onNext(EditEvent.AccountDeleted)
            }, {
                timber.e(it, "Error deleting account")
                events.onNext(EditEvent.ShowSnackbar(R.string.account_delete_failed))
            })
            .addTo(disposables)
    }
}
