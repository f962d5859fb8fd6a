/*
 * Drives the screen for approving or denying a pushed MFA request. initialize (or onPushReceived
 * through parsePayload) turns a JSON string into an MfaPayload with Gson and stores host, trackId,
 * rejectCode and credentialId in lateinit fields, which the accept and deny paths read later, so
 * parsing must succeed first. handleAcceptClick chooses a biometric prompt, the device credential
 * or direct acceptance from the account's settings, and biometric results come back through
 * observeBiometrics. Accept and deny each send one request through PushRepository, log an
 * analytics event and update the view. Most subscriptions are held in one CompositeDisposable that
 * pause clears.
 */
package com.talvalor.ui.mfa

import android.annotation.SuppressLint

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import com.talvalor.data.api.MfaCategory
import com.talvalor.data.api.MfaPayload
import app.accounts.BiometricAuthenticator
import app.accounts.AuthResult
import app.accounts.PushRepository
import app.accounts.RemoteConfigManager
import com.talvalor.extensions.addTo
import com.talvalor.ui.base.BasePresenter

import app.modules.FeatureFlags

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

import util.AnalyticsLogger
import app.util.DeviceKeyguard
import util.TimberDelegate
import app.util.RootChecker

class MfaPresenter(private val accountManager: PushRepository,
                   private val remoteConfigManager: RemoteConfigManager,
                   private val biometricsManager: BiometricAuthenticator,
                   private val rootChecker: RootChecker,
                   private val deviceKeyguard: DeviceKeyguard,
                   private val featureFlags: FeatureFlags,
                   private val gson: Gson) : BasePresenter<MfaView>(), MfaPresenterContract {

    private val timber: Timber.Tree by TimberDelegate(null)

    /**
     * Null until a payload parses; initialize reads its display fields from here.
     */
    private var payload: MfaPayload? = null

    /**
     * Reading any of these lateinit fields before a successful parse throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rejectCode: String
    private lateinit var host: String
    private lateinit var trackId: String

    /**
     * Set in initialize from the payload category whether or not the feature flag is on; only
     * maybeAutoAccept reads it.
     */
    private var isNumberMatch: Boolean = false

    /**
     * Key for every account lookup made by the accept paths.
     */
    lateinit var credentialId: String

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Formats as abbreviated month, two-digit day, four-digit year, then 12-hour time with an
     * AM/PM marker, in the device's default locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy h:mm aa", Locale.getDefault())

    /**
     * Start as hidden and enabled; initialize changes them only when the number-match flag is on.
     */
    private val numberMatchVisible = MutableLiveData(false)
    private val acceptEnabled = MutableLiveData(true)
    override fun getAcceptEnabled() = acceptEnabled
    override fun getNumberMatchVisible() = numberMatchVisible

    private var enteredNumber: String? = null

    /**
     * Accept is enabled only for a non-blank number: null, "" or "  " disable it, "42" enables it.
     * The stored value is passed to requestToken.
     */
    override fun onNumberEntered(number: String?) {
        getAcceptEnabled().setValue(!(number.isNullOrBlank()))
        enteredNumber = number
    }

    @SuppressLint("CheckResult")
    private fun parsePayload(data: String) {
        // While the keyguard is locked the push data is dropped, not kept for later.
        if (view?.isKeyguardLocked() == true) {
            view?.dismissKeyguard()
            return
        }

        try {

            // Each !! throws if its field is missing; the catch below logs it and closes the view.
            payload = gson.fromJson(data, MfaPayload::class.java)
            host = payload?.host!!
            trackId = payload?.trackId!!
            rejectCode = payload?.rejectCode!!
            credentialId = payload?.credentialId!!

            // take(1) uses only the first account emitted, and flatMap chains the token request
            // with that account's seed, run on the io scheduler.
            accountManager.getAccountByCredentialId(credentialId)
                .take(1)
                .flatMap { account ->
                    accountManager.requestToken(credentialId, account.seed,
                                                trackId, host,
                                                enteredNumber).subscribeOn(Schedulers.io())
                }
                .subscribe({
                               timber.d("Successfully sent OTP")

                               AnalyticsLogger.logEvent(
                                   AnalyticsLogger.AnalyticsEvent.OTP_PAGE_ACCEPT,
                                   mapOf(
                                       "credential_id" to credentialId,
                                       "host" to host)
                               )
                           }) {
                    AnalyticsLogger.logEvent(
                        AnalyticsLogger.AnalyticsEvent.OTP_ACCEPT_FAILURE,
                        mapOf(
                            "subdomain" to host,
                            "reason" to it.message
                        )
                    )
                    timber.e(it, "Error sending OTP and accepting mfa")
                }

            // Runs right after subscribing, before the request finishes; this subscription is not
            // in disposables, so pause does not cancel it.
            view?.close()

        } catch (e: Exception) {
            timber.e(e, "Unable to proceed with MFA notification")
            view?.close()
        }
    }

    /**
     * Accepts the mfa on a successful biometrics result, or launches the device credential
     * when the result is the lockout error.
     */
    private fun handleBiometricsResult(result: AuthResult) {
        // Only success and the lockout error act; any other error, such as a cancelled prompt,
        // leaves the screen as it is.
        if (result is AuthResult.Success) {
            acceptMfa()
        } else if (result is AuthResult.Error && result.code == BiometricPrompt.ERROR_LOCKOUT) {
            view?.launchDeviceCredential()
        }
    }

    override fun acceptMfa() {
        // Progress and the accepted-option state are shown before the request starts.
        view?.showAcceptProgress()
        view?.setOptionsSelected(true)

        // Same lookup and token chain as parsePayload, but the outcome drives the view and the
        // subscription goes into disposables.
        accountManager.getAccountByCredentialId(credentialId)
            .take(1)
            .flatMap { account ->
                accountManager.requestToken(credentialId, account.seed,
                                            trackId, host,
                                            enteredNumber)
            }
            .subscribe({

                           AnalyticsLogger.logEvent(
                               AnalyticsLogger.AnalyticsEvent.OTP_PAGE_ACCEPT,
                               mapOf(
                                   "credential_id" to credentialId,
                                   "host" to host)
                           )

                           timber.d("Successfully sent OTP")
                           // Only success closes the screen; on failure it stays open with the
                           // failure shown, so the user can try again.
                           view?.showAcceptSuccess()
                           view?.close()
                       }) {
                AnalyticsLogger.logEvent(
                    AnalyticsLogger.AnalyticsEvent.OTP_ACCEPT_FAILURE,
                    mapOf(
                        "subdomain" to host,
                        "reason" to it.message
                    )
                )

                view?.showAcceptFailure()
                timber.e(it, "Error sending OTP and accepting mfa")
            }
            .let {
                disposables.add(it)
            }
    }

    override fun initialize(serializedData: String) {
        try {

            payload = gson.fromJson(serializedData, MfaPayload::class.java)
            host = payload?.host!!
            trackId = payload?.trackId!!
            rejectCode = payload?.rejectCode!!
            credentialId = payload?.credentialId!!

            // Compared on its own here because the flag check below decides only the UI state.
            isNumberMatch = payload?.category == MfaCategory.NUMBER_MATCH

            // With the flag on, a number-match request disables accept until onNumberEntered gets
            // a non-blank number and shows the entry field; other categories keep accept enabled
            // and the field hidden.
            if (featureFlags.numberMatchEnabled) {
                getAcceptEnabled().setValue(payload?.category != MfaCategory.NUMBER_MATCH)
                getNumberMatchVisible().setValue(payload?.category == MfaCategory.NUMBER_MATCH)
            }

            // Emits whether the account needs a device lock; if so and the device has no secure
            // lock, the screen closes. Errors are only logged and the screen stays.
            accountManager.forceLockRequired(credentialId)
                .subscribe({
                               if (it && !deviceKeyguard.isDeviceSecure) {
                                   view?.close()
                               }
                           }) {
                    timber.d("Error handling force lock")
                }
                .addTo(disposables)

            // Closes the screen when the account forbids rooted devices and the device reports as
            // rooted.
            accountManager.rootedNotAllowed(credentialId)
                .subscribe({
                               if (it && rootChecker.isRooted) {
                                   view?.close()
                               }
                           }) {
                    timber.d("Error handling rooted device")
                }
                .addTo(disposables)

            // The message shows the device's current time at initialization, not a time from the
            // payload.
            val now = Calendar.getInstance().time
            val date = dateFormat.format(now)

            val showGeoLocation = remoteConfigManager.isFeatureEnabled("showGeoLocation")

            // Runs only when a view is attached; payload is non-null here because parsing
            // succeeded above.
            view?.let {
                payload?.let { details ->
                    it.setGeoLocation(details.geoLocation,
                                      showGeoLocation)
                    it.setSubdomain(details.subdomain)
                    it.setDeviceName(details.userName)
                    it.setHeader(details.ipAddress)
                    it.setContextInfo(details.appContext)
                    it.setMessage(date)
                    // Called after the fields are filled in.
                    it.cancelNotifications()
                }
            }
        } catch (e: Exception) {
            timber.e(e, "Unable to proceed with MFA notification")
            view?.close()
        }
    }

    /**
     * Handles the biometrics results emitted by the given observable on the main thread.
     */
    override fun observeBiometrics(observable: Observable<AuthResult>) {
        // Results are delivered on the main thread so handleBiometricsResult can touch the view;
        // stream errors are only logged.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleBiometricsResult, { timber.d(it) })
            .addTo(disposables)
    }

    override fun pause() {
        super.pause()

        // clear disposes the held subscriptions but leaves the container usable, so pending accept
        // or deny requests are cancelled and their callbacks do not run.
        disposables.clear()
    }

    /**
     * Handles when the accept button has been clicked and starts flows to either verify biometrics
     * or the device credential before accepting mfa.
     */
    override fun handleAcceptClick() {
        timber.d("onAcceptClicked")

        // requireBiometrics with biometrics enabled shows the prompt, requireBiometrics without
        // them falls back to the device credential, and otherwise acceptance starts at once. A
        // failed lookup shows the accept failure.
        accountManager.getAccountByCredentialId(credentialId)
            .take(1)
            .subscribe({ account ->
                           when {
                               account.requireBiometrics && biometricsManager.isAuthEnabled -> {
                                   view?.showBiometricPrompt()
                               }
                               account.requireBiometrics -> view?.launchDeviceCredential()
                               else -> acceptMfa()
                           }
                       }, { exception ->
                           timber.d(exception)
                           view?.showAcceptFailure()
                       })
            .addTo(disposables)
    }

    /**
     * Same keyguard gate as in parsePayload, applied before parsing starts.
     */
    override fun onPushReceived(data: String) {
        if (view?.isKeyguardLocked() == true) {
            view?.dismissKeyguard()
            return
        }
        parsePayload(data)
    }

    override fun handleDenyClick() {
        timber.d("onDenyClicked")
        view?.showLoading()
        view?.showDenyProgress()
        // false marks deny as the chosen option, as true does for accept.
        view?.setOptionsSelected(false)

        // Rejection needs only host, rejectCode and trackId, not the account; it runs on io and
        // reports on the main thread.
        accountManager.rejectPush(host, rejectCode, trackId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                           AnalyticsLogger.logEvent(
                               AnalyticsLogger.AnalyticsEvent.OTP_PAGE_DENY,
                               mapOf(
                                   "reject_code" to rejectCode,
                                   "host" to host)
                           )
                           view?.showDenySuccess()
                           view?.close()
                       }) {
                AnalyticsLogger.logEvent(
                    AnalyticsLogger.AnalyticsEvent.OTP_REJECT_FAILURE,
                    mapOf(
                        "subdomain" to host,
                        "reason" to it.message
                    )
                )
                // As with accept, failure leaves the screen open.
                view?.showDenyFailure()
                timber.e(it, "Error rejecting mfa")
            }
            .let {
                disposables.add(it)
            }
    }

    /**
     * Starts acceptance without a click only for a number-match request with a non-blank number,
     * e.g. isNumberMatch true and "17"; it goes through handleAcceptClick, so any biometric
     * requirement still applies.
     */
    fun maybeAutoAccept() {
        if (isNumberMatch && !(enteredNumber.isNullOrBlank())) {
            view?.applyWindowInsets()
            handleAcceptClick()
        }
    }
}
