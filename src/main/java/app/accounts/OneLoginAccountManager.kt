/*
 * Stores accounts through AccountRepository and encrypts each account's seed with
 * ProtectEncryption on the way in and decrypts it on the way out. Accounts whose seed fails either
 * step are swapped for a sentinel and filtered out. Saves, updates and deletes signal
 * accountsChangedSubject. refreshAccounts passes every "OneLogin" account through a discovery call
 * and then a settings call, stores the resulting flags, and publishes the combined lock, root and
 * unpaired signals. Push actions go straight to OneLoginApi with a TOTP code, and token requests
 * also carry a SHA-256 signature.
 */
package app.accounts

import b5.Crypto
import util.DisplayUtils
import com.talvalor.data.api.DiscoveryResponse
import com.talvalor.data.api.OneLoginApi
import com.talvalor.data.api.RejectPushResponse
import com.talvalor.data.api.Settings
import com.talvalor.data.api.SettingsResponse
import com.talvalor.data.db.Account
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.crypto.ProtectEncryption
import totp.TotpGenerator
import org.json.JSONObject
import app.local.AccountRepository
import retrofit2.HttpException
import s4.FieldValidator
import timber.log.Timber
import java.nio.charset.Charset
import java.security.MessageDigest

class OneLoginAccountManager(
    private val accountRepository: AccountRepository,
    private val oneLoginApi: OneLoginApi,
    private val protectEncryption: ProtectEncryption,
    private val dateProvider: () -> Long
) : PushRepository {
    /**
     * A BehaviorSubject replays its latest value to late subscribers, so the changed flag and the
     * last saved account reach screens that subscribe after the write.
     */
    private val accountsChangedSubject = BehaviorSubject.create<Boolean>()
    private val savedAccountSubject = BehaviorSubject.create<Account>()
    /**
     * These PublishSubjects reach only current subscribers, so a refresh that finishes before
     * anyone subscribes loses its signals.
     */
    private val rootNotAllowedSubject = PublishSubject.create<Boolean>()
    private val lockStatusSubject = PublishSubject.create<Boolean>()
    private val unpairedCountSubject = PublishSubject.create<Int>()

    /**
     * Each byte is masked to 0..255 and padded to two hex digits, for example byte -1 becomes "ff"
     * and byte 10 becomes "0a", so the digest always yields 64 lower-case characters. Any
     * exception returns an empty string instead.
     */
    private fun sha256Hex(value: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charset.forName("UTF-8")))
            val hexString = StringBuilder()
            digest.forEach {
                val hex = Integer.toHexString(0xff and it.toInt())
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }

            hexString.toString()
        } catch (e: Exception) {
            Timber.d(e)
            ""
        }
    }

    // Signature is the SHA-256 of seed, credential id and time, in upper-case hex
    private fun computeRequestSignature(credentialId: String, seed: String, time: Long): String {
        // The parts are joined with no separator, and time is written as decimal seconds: seed
        // "ab", credentialId "7" and time 100 hash the text "ab7100".
        val sig = sha256Hex(seed + credentialId + time)
        return sig.uppercase()
    }

    /**
     * The steps run in this order: encrypt, drop a corrupted result, stamp creationDate, insert.
     * The stream completes empty with no signals when encryption fails, and the subjects fire only
     * after the insert emits its row id.
     */
    override fun saveAccount(account: Account): Flowable<Long> {

        return Flowable.fromCallable {
            encryptAccount(account)
        }.filter {
            it != CORRUPTED_ACCOUNT
        }.map {
            it.copy(creationDate = dateProvider())
        }.flatMap {
            accountRepository.insert(it)
        }.flatMap { result ->
            accountsChangedSubject.onNext(true)
            // encryptAccount changes the seed on this same object, so subscribers receive the seed
            // in its stored form when encryption is on.
            savedAccountSubject.onNext(account)
            Flowable.just(result)
        }
    }

    /**
     * Follows saveAccount's path, but it keeps the existing creationDate and does not publish to
     * savedAccountSubject.
     */
    override fun updateAccount(account: Account): Flowable<Int> {
        return Flowable.fromCallable {
            encryptAccount(account)
        }.filter {
            it != CORRUPTED_ACCOUNT
        }.flatMap {
            accountRepository.update(it)
        }.flatMap {
            accountsChangedSubject.onNext(true)
            Flowable.just(it)
        }
    }

    /**
     * The username is decrypted only when FieldValidator rejects the plain value. The other
     * present fields are always decrypted. A missing credentialId or seed makes getString throw,
     * and importAccount's stream reports that as an error.
     */
    private fun parseAccount(data: JSONObject): Account {
        val account = Account()
        if (data.has("username")) {
            var username = data.getString("username")
            if (!isValidField(username))
                username = decryptValue(username)

            account.username = username
        } else {
            account.username = null
        }
        if (data.has("subdomain"))
            account.subdomain = decryptValue(data.getString("subdomain")) else account.subdomain = null
        // Both subdomain and displayName come from the same "subdomain" key.
        if (data.has("subdomain"))
            account.displayName = decryptValue(data.getString("subdomain")) else account.displayName = null
        account.credentialId = decryptValue(data.getString("credentialId"))
        account.seed = decryptValue(data.getString("seed"))
        if (data.has("shard"))
            account.shard = decryptValue(data.getString("shard")) else account.shard = null

        // The issuer is fixed so that refreshAccounts, which fetches by "OneLogin", picks up
        // imported accounts.
        account.issuer = "OneLogin"
        return account
    }

    fun fetchAccountsByIssuer(issuer: String): Maybe<List<Account>> {
        return accountRepository.getAccountsByIssuer(issuer)
    }

    /**
     * Rows with a blank seed are dropped before decryption, and seeds that fail decryption are
     * dropped after it.
     */
    override fun getAccountById(id: Long): Flowable<Account> {
        return accountRepository.getAccountById(id)
                .filter { !it.seed.isBlank() }
                .map { decryptAccount(it) }
                .filter { it != CORRUPTED_ACCOUNT }
    }

    /**
     * Unlike the other getters, this one does not filter, so it can emit the corrupted sentinel or
     * an account with a blank seed.
     */
    override fun getActiveAccount(): Flowable<Account?> {
        return accountRepository.getAccount().map { decryptAccount(it) }
    }

    override fun getAccountByCredentialId(credentialId: String): Flowable<Account> {
        return accountRepository.getAccountByCredentialId(credentialId)
            .filter { !it.seed.isBlank() }
            .map { decryptAccount(it) }
            .filter { it != CORRUPTED_ACCOUNT }
    }

    private fun decryptValue(value: String): String {
        return Crypto.decrypt(value)
    }

    private fun isValidField(field: String): Boolean {
        return FieldValidator.isValid(field)
    }

    @Throws(Exception::class)
    override fun importAccount(data: JSONObject): Flowable<Long> {

        return Flowable.fromCallable {
            parseAccount(data)
        }.flatMap {
            saveAccount(it)
        }
    }

    /**
     * take(1) uses only the first list emitted. toList waits for every account to finish both
     * calls before the totals are computed. The returned Disposable lets the caller cancel the
     * refresh.
     */
    override fun refreshAccounts(): Disposable {
        return fetchAccountsByIssuer("OneLogin")
                .toFlowable()
                .take(1)
                .flatMap {
                    Flowable.fromIterable(it)
                }.flatMap {
                    fetchDeviceDiscovery(it)
                }.flatMap {
                    fetchDeviceSettings(it)
                }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .toList()
                .toFlowable()
                .subscribe({

                    var forceLockRequired = false
                    var rootNotAllowed = false
                    var unpairedCount = 0

                    // Accounts dropped by a failed settings call are not counted. For example,
                    // three accounts with two unpaired and one forceLock emit true on the lock
                    // subject and 2 on the unpaired subject.
                    for (account in it) {
                        if (!account.paired) {
                            unpairedCount++
                        }

                        if (account.forceLock) {
                            forceLockRequired = true
                        }

                        if (!account.allowRoot) {
                            rootNotAllowed = true
                        }
                    }

                    // Each signal is emitted only when its condition holds, and false or zero is
                    // never published.
                    if (forceLockRequired) {
                        lockStatusSubject.onNext(true)
                    }

                    if (rootNotAllowed) {
                        rootNotAllowedSubject.onNext(true)
                    }

                    if (unpairedCount > 0) {
                        unpairedCountSubject.onNext(unpairedCount)
                    }


                },{
                    Timber.e(it, "Unable to refresh data")
                })
    }

    override fun getUnpairedAccounts(): Flowable<List<Account>> {
        return accountRepository.getUnpairedAccounts()
    }

    /**
     * Decryption runs on the computation scheduler rather than the repository's thread.
     */
    override fun getAccountStream(): Flowable<Account> {
        return accountRepository.getAccounts()
            .flatMap { Flowable.fromIterable(it) }
            .filter { !it.seed.isBlank() }
            .observeOn(Schedulers.computation())
            .map { account -> decryptAccount(account) }
            .filter { it != CORRUPTED_ACCOUNT }
    }

    /**
     * Corrupted accounts are skipped, but unlike getAccountStream, accounts with a blank seed are
     * kept.
     */
    override fun getAccounts(): Flowable<List<Account>> {
        return accountRepository.getAccounts().flatMap {
            Flowable.just(decryptAccounts(it))
        }
    }

    /**
     * The seed is replaced in place on the given object. When decryption throws, the seed is left
     * as it was and the sentinel is returned instead.
     */
    private fun decryptAccount(account: Account): Account {
        var acct = account

        if (!protectEncryption.isEnabled()) {
            return account
        }

        try {
            acct.seed = protectEncryption.decrypt(acct.seed)
        } catch (e: Exception) {
            Timber.e(e, "Corrupted Account Detected while attempting decryption: $account")
            acct = CORRUPTED_ACCOUNT
        }

        return acct
    }

    private fun encryptAccount(account: Account): Account {
        var acct = account

        if (!protectEncryption.isEnabled()) {
            return account
        }

        try {
            acct.seed = protectEncryption.encrypt(acct.seed)
        } catch (e: Exception) {
            Timber.e(e, "Corrupted Account Detected while attempting encryption: $account")
            acct = CORRUPTED_ACCOUNT
        }

        return acct
    }

    private fun decryptAccounts(accountList: List<Account>): List<Account> {
        // When encryption is off, the same list instance is returned unchanged.
        if (!protectEncryption.isEnabled()) {
            return accountList
        }
        val mutableList: MutableList<Account> = ArrayList()

        for (account in accountList) {
            val decryptedAccount = decryptAccount(account)
            if (decryptedAccount == CORRUPTED_ACCOUNT) {
                continue
            }
            mutableList.add(decryptedAccount)
        }
        return mutableList
    }

    override fun getAccountsChangedSubject(): BehaviorSubject<Boolean> {
        return accountsChangedSubject
    }



    override fun deleteAccount(account: Account): Flowable<Int> {
        return accountRepository.delete(account)
            .flatMap {
                accountsChangedSubject.onNext(true)
                Flowable.just(it)
            }
    }

    override fun rejectPush(host: String, rejectCode: String, trackId: String?): Flowable<RejectPushResponse> {
        // The timestamp is in seconds since the epoch.
        val timeStamp = System.currentTimeMillis()/1000
        return oneLoginApi.rejectPushNotification(rejectCode, host, trackId, timeStamp)
    }

    @Throws(Exception::class)
    private fun fetchDeviceSettings(account: Account): Flowable<Account> {

        // credentialId and shard must be non-null. A null throws inside refreshAccounts' flatMap
        // and ends the whole refresh through its error handler.
        return oneLoginApi.deviceSettings(account.credentialId!!, account.shard!!)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { it: Throwable ->
                if (it is HttpException) {

                    if (it.code() == 404) {
                        // A 404 returns a response built here instead of an error, so the account
                        // still reaches the update below. Any other failure drops the account from
                        // this refresh.
                        Flowable.just(SettingsResponse(false, false, Settings(false, false, true, false)))
                    } else {
                        Flowable.empty()
                    }

                } else {
                    Flowable.empty()
                }
            }.flatMap { response ->

                if (response == null) {
                    Flowable.empty()
                }else {

                    // A successful response copies the device flags and marks the account as
                    // paired. Any other response only clears paired, so the earlier flags stay
                    // stored.
                    if (response.isSuccess) {
                        val settings = response.settings
                        account.allowRoot = !settings.disallowJailbrokenOrRooted
                        account.forceLock = settings.forceLockProtection
                        account.paired = true
                        account.requireBiometrics = settings.biometricVerification
                    } else {
                        account.paired = false
                    }


                    // The update count is replaced by the account so that refreshAccounts receives
                    // the updated accounts.
                    accountRepository.update(account).map {
                        account
                    }
                }
            }
    }

    @Throws(Exception::class)
    private fun fetchDeviceDiscovery(account: Account): Flowable<Account> {

        // The seed is decrypted into a local value only, so the account keeps its stored seed for
        // the later update. A decryption failure throws here and ends the refresh.
        val secretSeed = if (protectEncryption.isEnabled()) protectEncryption.decrypt(account.seed) else account.seed
        val totp = TotpGenerator(secretSeed)

        return oneLoginApi.deviceDiscover(account.credentialId!!, totp.currentCode())
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { _: Throwable ->
                // A failed request counts as an unsuccessful discovery, so the account goes on.
                Flowable.just(DiscoveryResponse(false, "", ""))
            }
            .flatMap {

                // The shard changes only on success; otherwise the stored shard is kept for
                // fetchDeviceSettings. The new value is saved by that method's update.
                if (it != null && it.isSuccess) {
                    account.shard = it.zone
                }

                Flowable.just(account)
            }
    }

    override fun requestToken(
        credentialId: String,
        seed: String,
        trackId: String?,
        host: String,
        number: String?
    ): Flowable<okhttp3.ResponseBody> {

        // The same seconds value goes into the request and the signature, so the two match.
        val time = System.currentTimeMillis() / 1000
        // The seed is used as passed, with no decryption here.
        val totp = TotpGenerator(seed, 30, 6)

        return oneLoginApi.sendCode(
            credentialId,
            totp.currentCode(),
            host,
            trackId,
            time,
            computeRequestSignature(credentialId, seed, time),
            number
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCancel {
                logCancelledMfa()
            }
    }

    override fun getCurrentAccount(): BehaviorSubject<Account> {
        return savedAccountSubject
    }

    override fun isAlgorithmSupported(algorithm: String): Boolean {
        // Input is upper-cased before the lookup, so it matches only upper-case entries in
        // SUPPORTED_ALGORITHMS.
        return PushRepository.SUPPORTED_ALGORITHMS.contains(algorithm.uppercase())
    }

    private fun logCancelledMfa() {
        Timber.w("MFA Accept call was cancelled")
    }

    override fun forceLockRequired(credentialId: String): Flowable<Boolean> {
        return accountRepository.forceLockRequired(credentialId)
    }

    override fun rootedNotAllowed(credentialId: String): Flowable<Boolean> {
        return accountRepository.rootedNotAllowed(credentialId)
    }

    override fun getLockStatusSubject(): PublishSubject<Boolean> {
        return lockStatusSubject
    }

    override fun getAllAccounts(): Flowable<List<Account>> {
        return accountRepository.getAccounts()
    }

    override fun getRootNotAllowedSubject(): PublishSubject<Boolean> {
        return rootNotAllowedSubject
    }

    override fun getUnpairedCountSubject(): PublishSubject<Int> {
        return unpairedCountSubject
    }

    /**
     * Each stored account emits one Int: the delete count, the update count, or 1. Seeds are
     * checked in their stored form without decryption.
     */
    override fun cleanUpAccounts(): Flowable<Int> {
        return accountRepository.getAccounts().flatMap {page ->
            Flowable.fromIterable(page)
        }.flatMap { account ->
            // Check if the seed is still valid, delete if it isn't
            if (account.seed.isBlank()) {
                Timber.w("Account Corrupted and Removed: $account")
                return@flatMap accountRepository.delete(account)
            } else {
                // Replace an unsupported algorithm and store the account again
                if (!listOf<String?>("hmacsha1", "hmacsha256", "hmacsha512").contains(account.crypto?.lowercase())) {
                    account.crypto = DisplayUtils.normalizeCrypto(account.crypto)
                    return@flatMap accountRepository.update(account)
                }
            }

            // All Supported
            return@flatMap Flowable.just(1)
        }
    }

    private companion object {
        // Stands for an account whose seed failed to encrypt or decrypt; its id is never a row's.
        val CORRUPTED_ACCOUNT = Account(id = -1)
    }
}
