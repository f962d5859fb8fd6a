package com.talvalor.ui.scan

import app.accounts.PushRepository
import app.accounts.RegistrationApi
import android.net.Uri
import com.journeyapps.barcodescanner.BarcodeResult
import app.base.DisposableViewModel
import com.talvalor.data.db.Account
import com.talvalor.extensions.addTo
import com.talvalor.extensions.updateValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import util.AnalyticsLogger
import util.DisplayUtils
import util.TimberDelegate
import java.util.Locale
import javax.inject.Inject

/**
 * The QR Scan view model drives logic to register a device and add a otpauth:// based token
 */
class QRScanViewModel @Inject constructor(
        private val accountManager: PushRepository,
        private val registrationManager: RegistrationApi
) : DisposableViewModel() {

    /**
     * Events are only delivered to current subscribers; an event emitted with no one subscribed is
     * lost.
     */
    val events = PublishSubject.create<QRScanEvent>()
    /**
     * New subscribers get the latest state right away, starting with every flag false.
     */
    val state = BehaviorSubject.createDefault(QRScanState())

    /**
     * No tree is held, so the Timber error-logging calls in this class have nothing behind them
     * here.
     */
    private val timber: Timber.Tree by TimberDelegate(null)
    
    // We need to store the current qr code that is detected to prevent multiple call back calls for
    // the same qr code.
    private var currentCode: String? = null

    init {
        // Log when we launch the add account screen
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ADD_ACCOUNT)
    }

    /**
     * Properly parse an otpauth token
     *
     * The last path segment is split on ':'.
     * If we see 2 parts, first one is issuer then user.
     * If we see 1 part, then it is the user only.
     *
     * However, if we see an issuer query param, that will be the issuer, which overrides one
     * found in the path, if any.
     */
    private fun parseOtpUri(otpUri: String) {

        // Any exception thrown while parsing is caught by onCodeScanned, which reports InvalidCode
        // and re-enables the scanner.
        if (otpUri.isBlank()) {
            throw IllegalStateException("qr code is blank")
        }

        // Show Loading
        state.updateValue { it.copy(isLoading = true) }

        // Parse the Uri
        val uri = Uri.parse(otpUri)

        // Params
        val seed = uri.getQueryParameter("secret")
        // A non-empty issuer param later replaces any issuer taken from the path.
        val issuer = uri.getQueryParameter("issuer")
        val digits = uri.getQueryParameter("digits")
        val period = uri.getQueryParameter("period")
        val algorithm: String = uri.getQueryParameter("algorithm").let { if (it.isNullOrEmpty()) "SHA1" else it }

        // Split the last path segment, dropping trailing empty parts
        val name = uri.lastPathSegment!!
        // A trailing ':' leaves no empty last part, so "Issuer:" gives one segment and becomes the
        // username. Three or more parts set neither issuer nor username.
        val segments = name.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Validate parsed data
        if (seed.isNullOrEmpty()) throw IllegalStateException("Invalid seed format")
        // The algorithm defaults to SHA1 when the query param is missing or empty, so a URI
        // without it passes this check as SHA1.
        if (!accountManager.isAlgorithmSupported(algorithm)) throw IllegalStateException("Crypto algorithm not supported")

        // Config the account
        val account = Account()

        // A single part is the username
        if (segments.size == 1) {
            // Just assign username
            account.username = segments[0]
        }
        // When segments == 2, first one is issuer, second is user
        else if (segments.size == 2) {
            // Take the issuer from the path unless the account already has one
            account.issuer = if (account.issuer.isNullOrEmpty()) segments[0] else account.issuer

            // Assign username
            account.username = segments[1]
        }

        // ISSUER query param gets priority if present
        if (!issuer.isNullOrEmpty()) account.issuer = issuer
        account.seed = seed
        // The algorithm is uppercased and prefixed, so "sha256" becomes "HmacSHA256".
        account.crypto = "Hmac${algorithm.uppercase(Locale.getDefault())}"

        // Apply optionals
        if (!digits.isNullOrEmpty()) account.digits = digits.toInt()
        // digits and period come straight from the URI. A non-numeric value throws
        // NumberFormatException here, before the save, and onCodeScanned turns it into
        // InvalidCode.
        if (!period.isNullOrEmpty()) account.period = period.toInt()


        // The database write runs on the io scheduler (Room refuses the main thread); the
        // callbacks come back on the main thread, as in registerDevice.
        accountManager.saveAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Alert the view the add was successful
                    events.onNext(QRScanEvent.Success)

                    // Reset the state
                    state.updateValue { state -> state.copy(isLoading = false, qrCodeFound = false) }

                    // Log the added account
                    val map = mapOf("username" to account.username, "issuer" to account.issuer)
                    AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ADD_QR_CODE, map)

                }, {
                    // Alert the failure
                    timber.e(it, "Unable to add 3rd party OTP")
                    // Alert the view about failure
                    events.onNext(QRScanEvent.Failure)
                    // Reset the state
                    state.updateValue { state -> state.copy(isLoading = false, scannerEnabled = true, qrCodeFound = false) }
                }).addTo(disposables)
    }

    /**
     * Register the device with the given registration code.
     */
    private fun registerDevice(code: String) {

        // Validate parsed data
        if (code.isNullOrEmpty()) throw IllegalStateException("Invalid code format")

        // Set the state loading
        state.updateValue { it.copy(isLoading = true) }

        // Call register device
        registrationManager.registerDevice(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (_, credentialId, _, _, username, subdomain) ->
                    // Notify the view
                    events.onNext(QRScanEvent.Success)

                    // Reset the state
                    state.updateValue { state -> state.copy(isLoading = false) }

                    // Log the registered device
                    AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ADD_QR_CODE, mapOf(
                            "credential_id" to credentialId,
                            "subdomain" to subdomain,
                            "username" to username,
                            "issuer" to "Acme"
                    ))
                }, {
                    // Log the failure
                    AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ADD_QR_CODE_FAIL)

                    // Log the error
                    timber.e(it, "Unable to perform device registration")

                    // Notify the view
                    events.onNext(QRScanEvent.Failure)
                    // Reset the state
                    state.updateValue { state -> state.copy(isLoading = false, scannerEnabled = true, qrCodeFound = false) }

                }).addTo(disposables)
    }

    /**
     * The scanner is turned off when the view model is cleared, so any subscriber still attached
     * sees it disabled.
     */
    override fun onCleared() {
        super.onCleared()
        state.updateValue { it.copy(scannerEnabled = false) }
    }

    fun enableScanner() {
        state.updateValue { it.copy(scannerEnabled = true) }
    }

    fun onBarcodeResult(barcodeResult: BarcodeResult) {
        // Only the decoded text is used; every other field of the barcode result is ignored.
        onCodeScanned(barcodeResult.text)
    }

    /**
     * A repeat of the last code returns here, even after a failure re-enabled the scanner, so the
     * same code cannot be retried without a different code being scanned in between.
     */
    fun onCodeScanned(code: String) {
        
        // Exit when we see the same duplicate code
        if (code == currentCode) return
        
        // Cache the qr code to prevent duplicate call backs
        currentCode = code

        // Flip as if we found a qr code
        // Immediately disable the scanner
        state.updateValue { it.copy(scannerEnabled = false, qrCodeFound = true) }

        // Process the code
        try {
            // Register the code
            if (DisplayUtils.isRegistrationCode(code)) {
                // Register the device
                registerDevice(code)
            }
            // Parse the otp uri
            else {
                // Add the uri
                parseOtpUri(code)
            }
        } catch (e: Exception) {
            // Exceptions raised by the subscribe error handlers are not caught here, because those
            // run asynchronously; only synchronous parse and validation failures land in this
            // block.
            timber.e(e, "Error processing qr code")
            // Alert the user the qr code is not managed
            events.onNext(QRScanEvent.InvalidCode)

            // Re-enable scanning and reset the state
            state.updateValue { it.copy(isLoading = false, scannerEnabled = true, qrCodeFound = false) }
        }
    }
}
