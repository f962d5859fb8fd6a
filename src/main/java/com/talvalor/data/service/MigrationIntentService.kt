/*
 * Decrypts and imports account data delivered by an IMPORT intent. onHandleIntent reads the
 * serialized map from the intent and passes it to importAccount. importAccount first requires one
 * signing certificate of the other app's package to match the stored digest. It then derives an
 * AES key by ECDH between the companion key pair and the map's "pubkey", decrypts "data" into JSON
 * and hands that JSON to the account repository. The key pair is shared through the companion and
 * must be stored with putKeyPair before an import runs, and import subscriptions are held until
 * onDestroy clears them.
 */
package com.talvalor.data.service

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import app.accounts.PushRepository
import io.reactivex.disposables.CompositeDisposable
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.KeyPair
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.inject.Inject
import org.json.JSONObject
import app.prefs.ObservableValue
import timber.log.Timber

/**
 * Background service that restores account data migrated from the old OTP app.
 */
class MigrationIntentService : HiltMigrationIntentService("MigrationIntentService") {

    @Inject lateinit var accountManager: PushRepository
    @Inject lateinit var migrationAttempted: ObservableValue<Boolean>

    private val algorithm = "AES"
    private val expectedSignatureHash = "wgZ/w2ECQZbp5Okpn8tWJJe7LDQ="
    private val disposables = CompositeDisposable()


    companion object {
        // Held statically so it outlives any single service instance; importAccount reads this
        // same pair when it runs the key agreement.
        private var keyPair: KeyPair? = null

        fun putKeyPair(keyPair: KeyPair?) {
            this.keyPair = keyPair
        }

        fun getKeyPair(): KeyPair? = keyPair
    }

    private fun importAccount(map: HashMap<String, ByteArray>) {
        if (!hasValidOldAppSignature()) {
            Timber.w("Old App Signature is incorrect")
            return
        }
        try {
            // Set before any decryption step, so the flag is already true even when a later step
            // throws; a signature mismatch returns before reaching it.
            migrationAttempted.set(true)
            val kf = KeyFactory.getInstance("EC")
            val pk = map["pubkey"]
            val publicKey = kf.generatePublic(X509EncodedKeySpec(pk))
            val ka = KeyAgreement.getInstance("ECDH")
            ka.init(keyPair?.private)
            ka.doPhase(publicKey, true)
            // The ECDH shared secret is turned directly into the AES key that the cipher below
            // uses.
            val derivedKey = ka.generateSecret(algorithm)
            val cipher = Cipher.getInstance(algorithm)
            cipher.init(Cipher.DECRYPT_MODE, derivedKey)
            val data = map["data"]
            val pt = cipher.doFinal(data)
            val plaintext = String(pt, Charset.defaultCharset())
            val obfuscatedOtp = JSONObject(plaintext)
            val disp = accountManager.importAccount(obfuscatedOtp).subscribe(
                    { ImportSuccessHandler.invoke(it) },
                    { ImportErrorHandler.invoke(it) }
            )
            // Kept so that onDestroy can dispose of an import that is still pending.
            disposables.add(disp)
        } catch (e: Exception) {
            Timber.e(e, "Attempt at migration failed")
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun hasValidOldAppSignature(): Boolean {
        try {
            val info = packageManager.getPackageInfo("com.talvalor.newotp", PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            // Each signing certificate is hashed and Base64-encoded; trim removes the trailing
            // newline that Base64.DEFAULT adds, and a single match is enough to pass.
            for (signature in signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val finalSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                if (finalSignature.trim().equals(expectedSignatureHash, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
            Timber.d("Unable to verify signature")
            return false
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            "com.talvalor.protect.action.IMPORT" -> {
                val payload = intent?.getSerializableExtra("MIGRATION_PAYLOAD") as HashMap<String, ByteArray>
                importAccount(payload)
            }
        }
    }
}
