package app.accounts

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import util.AnalyticsLogger
import util.CodeFormats
import app.util.Schedulers
import util.TimberDelegate
import com.talvalor.data.api.OneLoginApi
import com.talvalor.data.api.PushSubscribeResponse
import com.talvalor.data.api.RegistrationResponse
import com.talvalor.data.api.Settings
import com.talvalor.data.api.SettingsResponse
import com.talvalor.data.db.Account
import io.reactivex.Flowable
import app.prefs.ObservableValue

/**
 * Implementation of the RegistrationApi interface.
 * This repository handles the registration of devices and subscription to push notifications for
 * the accounts managed in the app.
 *
 * @property networkManager The network status manager responsible for checking the network conditions.
 * @property accountManager The account manager interface for account-related operations.
 * @property pushManager The push token provider interface for managing push notification tokens.
 * @property oneLoginApi The API service interface for registration and push subscription.
 * @property pushSubscribeFailed The observable value representing push subscription failure status.
 * @property schedulers The schedulers provider interface for managing RxJava schedulers.
 */
class PushRegistrationRepository(
    private val networkManager: NetworkStatus,
    private val accountManager: PushRepository,
    private val pushManager: TokenProvider,
    private val oneLoginApi: OneLoginApi,
    private val pushSubscribeFailed: ObservableValue<Boolean>,
    private val schedulers: Schedulers
) : RegistrationApi {
    private val timber by TimberDelegate(null)

    /**
     * Subscribes every stored account that has a credential ID to push notifications and
     * records whether any of the subscriptions failed.
     *
     */
    @SuppressLint("CheckResult")
    override fun subscribeAllToPush() {
        // take(1) uses only the first emission of the account list, so the chain completes and
        // toList can emit.
        accountManager.getAllAccounts()
            .take(1)
            .flatMap { accounts -> Flowable.fromIterable(accounts) }
            .filter { account -> !account.credentialId.isNullOrBlank() }
            .flatMap { account -> subscribeToPush(account) }
            .toList()
            .subscribe(
                { responses ->
                    // Stop at the first failed subscription and flag it
                    for ((success) in responses) {
                        if (!success) {
                            pushSubscribeFailed.set(true)
                            // Returning from the subscribe lambda leaves the flag at true, so the
                            // loop never clears it once a failure is seen. The flag ends false
                            // only when every response succeeded.
                            return@subscribe
                        }
                        // This runs once per successful response. With an empty list it never runs
                        // and the flag is left as it was.
                        pushSubscribeFailed.set(false)
                    }
                },
                {
                    pushSubscribeFailed.set(true)
                    timber.e(it, "Push subscribe failed")
                }
            )
    }

    /**
     * Registers a device with the given code.
     *
     * @param qrCode The scanned QR code content or the entered registration code.
     * @return A Flowable emitting the registration response.
     */
    override fun registerDevice(qrCode: String): Flowable<RegistrationResponse> {
        val isConnected = networkManager.isConnected
        // The network check only logs. Registration is still attempted when offline.
        if (!isConnected) {
            timber.d("No active network detected. Unable to perform device registration.")
        }

        // Parse the OTP url
        val otpSecret = parseSecretFromUrl(qrCode)
        val issuer = extractIssuer(qrCode)

        // The shard is the first two characters of the secret
        val shard = if (!otpSecret.isNullOrEmpty()) otpSecret.substring(0, 2) else null
        // The otpSecret check lets the compiler smart-cast it to non-null inside the lambda.
        return if (shard != null && otpSecret != null) {
            // Register the device with required fields
            oneLoginApi.deviceRegistration(otpSecret, "gcm", shard)
                .subscribeOn(schedulers.io())
                .concatMap { response ->
                    timber.d("Successfully registered device.")
                    // The secret length selects the analytics label. For example, a 10-character
                    // code is logged as "NN-NNNNNNN".
                    if (otpSecret.length > 10) {
                        trackCodeEntryFormat("NN-XXXX-XXXX-XXXX-XXXX")
                    } else {
                        trackCodeEntryFormat("NN-NNNNNNN")
                    }
                    val newAccount = Account().apply {
                        this.shard = shard
                        this.subdomain = response.subdomain
                        this.displayName = response.subdomain
                        this.issuer = issuer
                        this.username = response.username
                        this.credentialId = response.credentialId
                        this.seed = response.seed
                    }

                    // The account is saved only after its settings are applied. Because
                    // fetchAccountSettings never errors, saving is not skipped when the settings
                    // request fails.
                    fetchAccountSettings(newAccount)
                        .concatMap {
                            accountManager.saveAccount(it)
                        }.concatMap {
                            // Downstream receives the registration response rather than the saved
                            // account. It is emitted once for each item saveAccount emits.
                            Flowable.just(response)
                        }

                }
        } else {
            // The error is returned instead of thrown, so callers see it through onError.
            Flowable.error(RuntimeException("Missing required fields"))
        }
    }

    /**
     * Subscribes the given account to push notifications.
     * A failed subscription is recorded in pushSubscribeFailed.
     *
     * @param account The account to subscribe to push notifications.
     * @return A Flowable emitting the push subscription response.
     */
    override fun subscribeToPush(account: Account): Flowable<PushSubscribeResponse> {
        val isConnected = networkManager.isConnected
        if (!isConnected) {
            timber.d("No active network detected. Unable to perform device registration.")
        }

        val credentialId = account.credentialId

        return pushManager.getToken()
            .subscribeOn(schedulers.io())
            .flatMapPublisher { (pushToken, platform) ->
                val shard = account.shard
                // A subscription needs the credential ID, a non-empty token and the shard. Missing
                // any of them is logged as a failed enrollment and produces an error.
                if (credentialId != null && pushToken.isNotEmpty() && shard != null) {
                    trackPushEnrollment(true, credentialId, pushToken)
                    oneLoginApi.pushSubscribe(credentialId, pushToken, platform, shard)
                } else {
                    trackPushEnrollment(false, credentialId, pushToken)
                    Flowable.error(RuntimeException("Missing required fields"))
                }
            }
            .doOnError {
                // Flags the failure whether it comes from getToken, the missing fields or the API
                // call. The error still propagates to the caller.
                pushSubscribeFailed.set(true)
            }
            .doOnNext {
                // A response that arrives but reports failure also sets the flag. A successful
                // response never clears it here.
                if (!it.isSuccess) {
                    pushSubscribeFailed.set(true)
                }
            }
            .observeOn(schedulers.main())
    }

    /**
     * Tracks the code entry format analytics event.
     */
    private fun trackCodeEntryFormat(format: String) {
        val map: Map<String, Any> = mapOf("format" to format)
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.CODE_ENTRY_FORMAT, map)
    }

    /**
     * Tracks the push enrollment analytics event.
     */
    private fun trackPushEnrollment(success: Boolean, credentialId: String?, pushToken: String?) {
        val map: MutableMap<String, Any> = mutableMapOf(
            "credential_id" to if (credentialId.isNullOrEmpty()) "" else credentialId,
            "push_token" to if (pushToken.isNullOrEmpty()) "" else pushToken,
            "os_version" to Build.VERSION.RELEASE,
            "app_version" to "4.8.10",
            "app_build" to 1665419708
        )
        if (success) {
            AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ENROLL_PUSH_TOKEN, map)
        } else {
            map["reason"] = "Missing required fields"
            AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.ENROLL_PUSH_TOKEN_FAIL, map)
        }
    }

    /**
     * Fetches account settings for the given account.
     *
     * @param account The account for which to fetch settings.
     * @return A Flowable emitting the updated account.
     */
    private fun fetchAccountSettings(account: Account): Flowable<Account> {
        // The double-bang assertions require a credential ID and shard. Every account built in
        // registerDevice sets the shard, but the credential ID comes from the server response.
        return oneLoginApi.deviceSettings(account.credentialId!!, account.shard!!)
            .subscribeOn(schedulers.io())
            .flatMap {
                // Root permission is the inverse of the server's disallow flag.
                val settings = it.settings
                account.allowRoot = !settings.disallowJailbrokenOrRooted
                account.forceLock = settings.forceLockProtection
                account.requireBiometrics = settings.biometricVerification
                Flowable.just(account)
            }
            .onErrorResumeNext { _: Throwable ->
                // Fall back to the restrictive device policy when the request fails
                account.allowRoot = false
                // requireBiometrics is not touched in the fallback and keeps whatever default
                // Account has.
                account.forceLock = true
                Flowable.just(account)
            }

    }

    /**
     * Extracts the issuer from the given OTP URL.
     *
     * @param url The OTP URL.
     * @return The issuer query parameter (empty if missing), or the default issuer for other formats.
     */
    private fun extractIssuer(url: String?): String {
        // Anything other than an otpauth or acme-otpauth TOTP URL, including a plain code, gets
        // the default issuer.
        if (url == null || (!url.startsWith("otpauth://totp") && !url.startsWith("acme-otpauth://totp"))) {
            return "Acme"
        }

        val uri = Uri.parse(url)
        // A URL of a supported scheme that has no issuer parameter yields "" rather than the
        // default.
        return uri.getQueryParameter("issuer") ?: ""
    }

    /**
     * Parses the secret from the given URL.
     *
     * @param url The URL to parse.
     * @return The parsed secret or null if the format is unsupported.
     */
    private fun parseSecretFromUrl(url: String): String? {
        val patterns = CodeFormats.patterns()
        // Input matching a known code format is itself the secret and is returned unchanged.
        return if (patterns.any { it.matcher(url).matches() }) {
            url
        } else {
            val uri = Uri.parse(url)

            if (uri.host.equals("protect.acme.example", ignoreCase = true)) {
                // On this host the secret is taken from the "code" parameter, and it is null if
                // that parameter is absent.
                uri.getQueryParameter("code")
            } else {
                val secret = uri.getQueryParameter("secret")
                val issuer: String? = uri.getQueryParameter("issuer")
                // Other URLs are accepted only if the issuer is Acme, compared case-insensitively.
                // A null issuer is rejected.
                if (issuer.equals("Acme", true)) {
                    timber.d("issuer:$issuer")
                    secret
                } else {
                    timber.d("Unsupported url format")
                    null
                }
            }
        }
    }
}
