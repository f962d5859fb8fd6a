/*
 * Contract for the repository of push-related accounts. It offers reactive lookups and edits of
 * Account records, event subjects for account, root, lock and unpaired-count changes, and network
 * calls to reject a push or request a token. Most results are Rx Flowables, so nothing runs until
 * a caller subscribes.
 */
package app.accounts

import com.talvalor.data.api.RejectPushResponse
import com.talvalor.data.db.Account

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import okhttp3.ResponseBody

import org.json.JSONObject

interface PushRepository {
    /**
     * BehaviorSubject replays the latest change of the stored accounts to new subscribers; the
     * root, lock and unpaired-count subjects only deliver later events.
     */
    fun getAccountsChangedSubject(): BehaviorSubject<Boolean>
    fun getRootNotAllowedSubject(): PublishSubject<Boolean>
    fun getLockStatusSubject(): PublishSubject<Boolean>
    fun getUnpairedCountSubject(): PublishSubject<Int>
    fun isAlgorithmSupported(algorithm: String): Boolean

    /**
     * Returns a Disposable rather than a stream, so the caller holds the running refresh and can
     * cancel it.
     */
    fun refreshAccounts(): Disposable
    fun rejectPush(host: String, rejectCode: String, trackId: String?): Flowable<RejectPushResponse>
    fun requestToken(
        credentialId: String, seed: String, trackId: String?, host: String, number: String?
    ): Flowable<ResponseBody>

    fun getCurrentAccount(): BehaviorSubject<Account>
    fun getActiveAccount(): Flowable<Account?>
    fun getAccountByCredentialId(credentialId: String): Flowable<Account>
    fun getAccounts(): Flowable<List<Account>>
    fun getAccountById(id: Long): Flowable<Account>
    fun getAllAccounts(): Flowable<List<Account>>
    fun getAccountStream(): Flowable<Account>
    fun getUnpairedAccounts(): Flowable<List<Account>>
    fun cleanUpAccounts(): Flowable<Int>
    fun rootedNotAllowed(credentialId: String): Flowable<Boolean>
    fun forceLockRequired(credentialId: String): Flowable<Boolean>
    fun deleteAccount(account: Account): Flowable<Int>
    fun saveAccount(account: Account): Flowable<Long>
    fun updateAccount(account: Account): Flowable<Int>

    @Throws(Exception::class)
    fun importAccount(json: JSONObject): Flowable<Long>

    /**
     * Algorithm names are written without hyphens, for example SHA1 rather than SHA-1, and lookups
     * in this HashSet are case-sensitive.
     */
    companion object HashAlgorithms {
        val SUPPORTED_ALGORITHMS =
            hashSetOf("MD5", "SHA1", "SHA224", "SHA256", "SHA384", "SHA512")
    }
}
