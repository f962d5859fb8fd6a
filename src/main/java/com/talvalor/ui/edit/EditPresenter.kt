/*
 * Drives the account edit screen: it loads one account by id, pushes its fields to the view, and
 * saves a new display name or deletes the account. Each manager call runs on the io scheduler and
 * delivers its result on the main thread. Every subscription goes into one CompositeDisposable,
 * which onDestroy clears. The account field is set only after a successful load, and the copy,
 * rename and delete actions all read it, so they rely on loadAccount having emitted first. The
 * issuer is shown either with a known color or with a logo from a Clearbit name search.
 */
package com.talvalor.ui.edit

import com.talvalor.data.api.ClearbitApi
import com.talvalor.data.db.Account
import com.talvalor.ui.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import manager.AccountManager
import util.Analytics
import util.Issuers

/**
 * Presenter for the account edit screen.
 */
class EditPresenter(private val accountManager : AccountManager,
                    private val clearbitApi : ClearbitApi) : BasePresenter<EditView>(), EditActions {

    /**
     * Holds the load, save, delete and logo-search subscriptions so that onDestroy can cancel any
     * that are still running.
     */
    private val disposables : CompositeDisposable = CompositeDisposable()

    /**
     * Assigned in the load callback after populateFields runs; copy, rename and delete read it.
     */
    lateinit var account : Account

    override fun loadAccount(accountId : Long?) {
        // A null id means there is nothing to edit, so the screen closes without querying the
        // manager.
        if (accountId == null) {
            view?.close()
            return
        }

        // take(1) keeps only the first emission, so later changes to the stored account do not
        // repopulate the fields.
        val loadSubscription = accountManager.getAccountById(accountId)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    populateFields(it)
                    view?.showSubdomain(it.subdomain)
                    account = it
                }, {
                    view?.showNotFound()
                    Timber.e(it, "Unable to find account with id: $accountId")
                })

        disposables.add(loadSubscription)
    }

    override fun copyCredentialId(credentialId : String?) {
        view?.showCopiedCredential(credentialId)
        view?.showCopyConfirmation()
        Analytics.track(Analytics.AnalyticsEvent.COPY_CREDENTIAL_ID, mapOf(
                Pair("credential_id", credentialId),
                Pair("subdomain", account.subdomain)
        ))
    }

    override fun showAccountDetails() {
        view?.showAccountDetailsScreen()
    }

    override fun updateDisplayName(displayName : String?) {
        // The shared account object is changed here and then passed whole to updateAccount.
        account.displayName = displayName
        val saveDisposable = accountManager.updateAccount(account)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showSaved()
                }, {
                    view?.showSaveError()
                    Timber.e(it, "Error saving account changes")
                })

        disposables.add(saveDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes the current subscriptions but leaves the container usable.
        disposables.clear()
    }

    override fun deleteAccount() {
        // On success the screen closes; on failure it stays open and shows an error.
        val deleteAccountDisposable = accountManager.delete(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.close()
                }, {
                    view?.showDeleteError()
                    Timber.e(it, "Error deleting account")
                })

        disposables.add(deleteAccountDisposable)
    }

    /**
     * The account is nullable, so when it is null each field passes null to the view.
     */
    private fun populateFields(account : Account?) {

        view?.showHeader(account?.displayName, account?.subdomain)
        view?.showCredentialId(account?.credentialId)
        view?.showUsername(account?.username)

        // Only the "onelogin" issuer, in any letter case, gets a URL built from the subdomain,
        // such as "acme" giving "acme.talvalor.com".
        if (!account?.issuer.isNullOrBlank() && account?.issuer.equals("onelogin", true)) {
            view?.showUrl("${account?.subdomain}.talvalor.com")
        } else {
            view?.showUrl(null)
        }

        // Only issuers without a known color are looked up for a logo
        if (account?.issuer.isNullOrBlank() || Issuers.colorFor(account?.issuer) != 0) {
            // This branch covers a blank issuer, or an issuer for which colorFor gives a nonzero
            // color, and shows whatever colorFor returns.
            view?.showIssuer(
                    issuer = account?.issuer,
                    logoColor = Issuers.colorFor(account?.issuer))

            return
        }

        // The cast only runs with a non-blank issuer, because blank ones returned above.
        val issuer = account?.issuer as String
        val searchSubscription = clearbitApi.search(issuer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A match is a case-insensitive prefix in either direction: the issuer "Acme"
                    // matches a result named "Acme Corp", and "Acme Corp" matches "Acme". With no
                    // match, showIssuer is not called from this search.
                    it.firstOrNull { match -> match.name.startsWith(issuer, true) || issuer.startsWith(match.name, true) }
                            ?.let {
                                view?.showIssuer(issuer, logo = it.logo)
                            }
                }, {
                    // If the search fails, the issuer is shown with color 0.
                    view?.showIssuer(issuer = issuer, logoColor = 0)
                    Timber.e(it, "Clearbit search failed")
                })

        disposables.add(searchSubscription)
    }
}
