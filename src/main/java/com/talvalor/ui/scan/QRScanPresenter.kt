/*
 * Turns a scanned QR string into one of three actions and reports each outcome to the attached
 * QRScanView. When the restoring flag is set, the string is parsed as backup restore data.
 * Otherwise it registers the device if CodeUtils recognises a registration code, or it adds an OTP
 * account built from a URI's query parameters. onCodeScanned stops the scanner first, then
 * dispatches the string. Synchronous parse failures become showScanError, while failures of the
 * asynchronous Rx calls become showRegistrationError. Subscriptions share one CompositeDisposable
 * that detach clears, and the lifecycle callbacks set up the screen on create and re-enable
 * scanning on resume.
 */
package com.talvalor.ui.scan

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talvalor.data.db.Account
import com.talvalor.ui.base.BasePresenter
import f5.Analytics
import f5.Analytics.AnalyticsEvent
import f5.CodeUtils
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import q4.AccountManager
import q4.RegistrationManager

class QRScanPresenter(private val accountManager: AccountManager,
                      private val registrationManager: RegistrationManager)
    : BasePresenter<QRScanView>(), QRScanContract {

    /**
     * Set through setRestoring and read on every scan, entry request and resume, so the view's
     * mode must be set before a code arrives.
     */
    private var restoring = false
    /**
     * Holds the pending registration and add-account subscriptions; clear in detach disposes them
     * so their callbacks stop.
     */
    private val disposables = CompositeDisposable()

    /**
     * Perform registration given a code.
     *
     * @param code registration code that was scanned.
     */
    private fun register(code: String?) {
        // A null or empty code is ignored silently, without showing loading.
        if (!code.isNullOrEmpty()) {
            view()?.showLoading()
            val disposable = registrationManager.registerDevice(code!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val (_, credentialId, _, _, email, subdomain) = result
                        // Success handling runs only while a view is attached; the analytics map
                        // takes the second, fifth and sixth destructured components of the result.
                        view()?.run {
                            showCodeAdded(code)
                            val data = mapOf(
                                    "credential_id" to credentialId,
                                    "subdomain" to subdomain,
                                    "username" to email,
                                    "issuer" to "ExampleCorp")

                                Analytics.logEvent(AnalyticsEvent.ADD_QR_CODE, data)
                        }
                    }, { error ->
                        Analytics.logEventOnly(AnalyticsEvent.ADD_QR_CODE_FAIL)
                        Timber.e(error, "Unable to perform device registration")
                        view()?.showRegistrationError()
                    })

            disposables.add(disposable)
        }
    }

    /**
     * Add a 3rd party OTP seed code to the device.
     */
    private fun addOtpAccount(code: String?) {

        if(code.isNullOrEmpty())
            return

        view()?.showLoading()

        // Any exception thrown from here on, including a null lastPathSegment, is caught by
        // onCodeScanned, after showLoading has already run.
        val uri = Uri.parse(code!!)
        val seed = uri.getQueryParameter("secret")
        val issuer = uri.getQueryParameter("issuer")
        val digits = uri.getQueryParameter("digits")
        val period = uri.getQueryParameter("period")
        var algorithm = uri.getQueryParameter("algorithm")
        if(algorithm.isNullOrEmpty()) algorithm = "SHA1"

        // Try to extract an 'issuer:username' pair from the path
        val path = uri.lastPathSegment!!
        // For a path segment "Acme:alice", parts is ["Acme", "alice"], which gives issuer Acme and
        // username alice; an empty segment yields no parts.
        val parts = path.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if(seed.isNullOrEmpty()){
            throw Exception("Invalid seed format")
        }

        if(!accountManager.isCryptoSupported(algorithm)){
            throw Exception("Crypto algorithm not supported")
        }

        val account = Account()
        // Any other part count, such as three from "a:b:c", sets neither username nor issuer from
        // the path.
        if(parts.size == 1)
            account.username = parts[0]
        else if(parts.size == 2){
            account.issuer = if(account.issuer.isNullOrEmpty()) parts[0] else account.issuer
            account.username = parts[1]
        }

        // The query issuer takes precedence over the one from the path
        if(!issuer.isNullOrEmpty())
            account.issuer = issuer
        account.seed = seed
        // With no algorithm parameter this becomes "HmacSHA1".
        account.crypto = "Hmac"+algorithm?.toUpperCase()
        if(!digits.isNullOrEmpty())
            // A non-numeric value makes toInt throw, which surfaces as a scan error; absent values
            // leave the Account's own defaults.
            account.digits = digits.toInt()
        if(!period.isNullOrEmpty())
            account.period = period.toInt()

        val disposable = accountManager.addAccount(account)
            .subscribe({ _ ->
                view()?.showCodeAdded(code)
                val data = mapOf(
                    "username" to account.username,
                    "issuer" to account.issuer)
                Analytics.logEvent(AnalyticsEvent.ADD_QR_CODE, data)
            }, { error ->
                Timber.e(error, "Unable to add 3rd party OTP")
                view()?.showRegistrationError()
            })

        disposables.add(disposable)
    }

    private fun restoreFromBackup(code: String) {
        Timber.d("restoring from code")

        // This precheck is case-sensitive, whereas the key matching below ignores case.
        if (!code.contains(",") || !code.contains("email:") || !code.contains("secret_key:")) {
            view()?.showInvalidRestore()
            return
        }

        var email = ""
        var secretKey = ""
        var backupId = ""

        val parts = code.split(",")
        for (part in parts) {
            when {
                part.startsWith("email:", true) -> email = part.substringAfter(":")
                part.startsWith("secret_key:", true) -> secretKey = part.substringAfter(":")
                part.startsWith("backup_id:", true) -> backupId = part.substringAfter(":")
            }
        }

        if (email.isBlank()
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
                || secretKey.isBlank()) {
            view()?.showInvalidRestore()
        } else {
            // The final true marks data taken from a scan; onEntryRequested passes false with
            // empty fields.
            view()?.showRestore(email, secretKey, backupId, true)
        }
    }

    /**
     * Called by the view when a QR code is successfully scanned
     * @param code QR code that was scanned
     */
    override fun onCodeScanned(code: String) {
        // Scanning stays disabled while this code is handled and is turned back on by
        // enableScanner on resume.
        view()?.stopPreview()
        view()?.setScannerEnabled(false)
        try {
            if(isRestoring()) restoreFromBackup(code!!)
            else if(CodeUtils.Codes.isRegistrationCode(code!!))
                register(code)
            else addOtpAccount(code)
        }
        catch(exception: Exception) {
            Timber.e(exception, "Error processing qr code")
            view()?.showScanError()
        }
    }

    override fun onEntryRequested() {
        if (isRestoring()) {
            // In restore mode, manual entry opens the restore form with no prefilled values.
            view()?.showRestore(null, null, null, false)
        } else {
            view()?.showEntry()
        }
    }

    override fun detach() {
        super.detach()
        disposables.clear()
        view()?.setScannerEnabled(false)
    }

    override fun setRestoring(restoring: Boolean) {
        this.restoring = restoring
    }

    override fun isRestoring(): Boolean {
        return this.restoring
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initialize() {
        Analytics.logEventOnly(AnalyticsEvent.ADD_ACCOUNT)
        view()?.showAddAccount()
    }

    /**
     * Runs on every resume, so the view's restoring state is refreshed from the flag each time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun enableScanner() {
        view()?.setScannerEnabled(true)
        view()?.setRestoringState(isRestoring())
    }

}
