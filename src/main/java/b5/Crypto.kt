package b5

/**
 * Field decoding for accounts imported from the old app (OneLoginAccountManager.parseAccount, fed
 * by MigrationIntentService). The payload arrives already decrypted as a whole there (ECDH-derived
 * AES key), so its fields are taken as they come.
 */
object Crypto {
    @JvmStatic
    fun decrypt(value: String): String = value
}
