package backup

import android.util.Base64
import app.accounts.PushRepository
import app.prefs.ObservableValue
import com.google.gson.Gson
import com.talvalor.data.api.BackupRequest
import com.talvalor.data.api.BackupService
import com.talvalor.data.api.Blob
import com.talvalor.data.db.Account
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import org.apache.commons.codec.binary.Base32

/**
 * Backs the accounts up to the backup service and restores them from it, for the signed-in backup
 * account (BackupAccountManager). A backup is the JSON of a [Blob]: the accounts as JSON, encrypted
 * with AES-GCM under a key derived (PBKDF2) from the password and the secret key with the blob's
 * salt and count. Setting backup up keeps that key and salt (in [backupKey]), so later backups, such
 * as BackupIntentService's, need neither.
 */
class BackupManager(
    private val backupService: BackupService,
    private val accounts: PushRepository,
    private val gson: Gson,
    private val backupEnabled: ObservableValue<Boolean>,
    private val lastBackup: ObservableValue<Long>,
    private val backupKey: ObservableValue<String>,
    private val deviceId: ObservableValue<String>
) {
    /**
     * One generator serves the secret keys, salts and IVs alike.
     */
    private val random = SecureRandom()

    /** A new secret key: 32 Base32 characters (160 random bits), shown to the user to write down. */
    fun generateSecretKey(): String = Base32().encodeAsString(randomBytes(20))

    /** Keeps the key for [password] and [secretKey] under a new salt and turns backup on. */
    fun setupBackup(email: String, password: String, secretKey: String): Observable<Unit> = Observable.fromCallable {
        // A fresh salt on every setup means the same password and secret key yield a different key
        // each time. COUNT is kept with the salt so the key can be derived again.
        keepKey(randomBytes(SALT_SIZE), COUNT, password, secretKey)
        backupEnabled.set(true)
    }

    /** Encrypts the current accounts with the kept key and uploads them; emits the uploaded blob. */
    fun backup(): Observable<ByteArray> = accounts.getAccounts().firstOrError()
        .map { encrypt(gson.toJson(it)) }
        .flatMap { blob -> backupService.uploadBackup(BackupRequest(blob)).map { lastBackup.set(System.currentTimeMillis()); blob } }
        .toObservable()

    /** Stops backing up on this device and forgets the key. */
    fun disable() {
        backupEnabled.set(false)
        backupKey.delete()
    }

    /**
     * This deletes only the server copy. The kept key and backupEnabled stay as they are.
     */
    fun removeBackup(): Single<ResponseBody> = backupService.deleteBackup()

    /** Fails (HTTP 404) when the account has no backup. */
    fun hasBackup(): Single<Boolean> = backupService.fetchBackup().map { true }

    /** Decrypts the account's backup with [password] and [secretKey] and adds its accounts to this device. */
    fun restore(email: String, password: String, secretKey: String): Single<List<Long>> = backupService.fetchBackup()
        .map { decrypt(it.blob, password, secretKey) }
        .flatMap { restored -> Flowable.fromIterable(restored).concatMap { accounts.saveAccount(it.copy(id = 0)) }.toList() }

    /** Checks that [password] and [secretKey] open the account's backup, and keeps their key for later backups. */
    fun verify(email: String, password: String, secretKey: String): Single<Unit> = backupService.fetchBackup().map {
        // This runs only to check the credentials. It throws on a wrong password or secret key
        // before anything is kept.
        decrypt(it.blob, password, secretKey)
        val blob = gson.fromJson(String(it.blob), Blob::class.java)
        keepKey(Base64.decode(blob.salt, Base64.NO_WRAP), blob.count, password, secretKey)
    }

    /** Makes this device the one that backs the account up, and backs up now. */
    fun backupSource(): Single<ByteArray> = Single.defer {
        // This is set before the upload, so it stays true even when the upload fails.
        backupEnabled.set(true)
        backup().singleOrError()
    }

    private fun keepKey(salt: ByteArray, count: Int, password: String, secretKey: String) {
        val key = deriveKey(salt, count, password, secretKey)
        // The value is stored as "salt:key:count", with both byte arrays in unwrapped Base64.
        // Base64 has no ':', so encrypt can split it into exactly three parts.
        backupKey.set(listOf(salt, key).joinToString(":") { Base64.encodeToString(it, Base64.NO_WRAP) } + ":$count")
    }

    private fun encrypt(json: String): ByteArray {
        val kept = backupKey.get().split(":")
        // An empty backupKey splits into a single part, so backing up fails here until setupBackup
        // or verify has run.
        check(kept.size == 3) { "Backup is not set up" }
        // Each backup gets a new 12-byte IV, because GCM must never reuse an IV under the same
        // key.
        val iv = randomBytes(IV_SIZE)
        val cipher = Cipher.getInstance(CIPHER)
        // The tag is 128 bits, and decrypt must use the same tag length.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(kept[1], Base64.NO_WRAP), "AES"), GCMParameterSpec(128, iv))
        val data = cipher.doFinal(json.toByteArray())
        // Salt, IV and count travel in the clear, so any device that has the password and secret
        // key can derive the key again.
        val blob = Blob(base64(data), kept[0], base64(iv), kept[2].toInt(), deviceId.get(), VERSION)
        return gson.toJson(blob).toByteArray()
    }

    private fun decrypt(bytes: ByteArray, password: String, secretKey: String): List<Account> {
        val blob = gson.fromJson(String(bytes), Blob::class.java)
        val key = deriveKey(Base64.decode(blob.salt, Base64.NO_WRAP), blob.count, password, secretKey)
        val cipher = Cipher.getInstance(CIPHER)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, Base64.decode(blob.iv, Base64.NO_WRAP)))
        // doFinal throws if the password, secret key or stored data is wrong, so restore and
        // verify fail instead of returning accounts.
        val json = String(cipher.doFinal(Base64.decode(blob.data, Base64.NO_WRAP)))
        return gson.fromJson(json, Array<Account>::class.java).toList()
    }

    /**
     * The secret key goes before the password. Swapping them, or changing the hash or the 256-bit
     * length, makes existing backups unreadable.
     */
    private fun deriveKey(salt: ByteArray, count: Int, password: String, secretKey: String): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec((secretKey + password).toCharArray(), salt, count, 256)).encoded

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private companion object {
        const val CIPHER = "AES/GCM/NoPadding"
        const val SALT_SIZE = 16
        const val IV_SIZE = 12
        // This count applies only to new setups. Restore and verify take the count from the blob,
        // so changing it leaves old backups readable.
        const val COUNT = 10000
        const val VERSION = 1
    }
}
