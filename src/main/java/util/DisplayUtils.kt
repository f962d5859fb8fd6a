package util

object DisplayUtils {

    /** The username as a row shows it; an absent one shows as empty. */
    @JvmStatic
    fun formatUsername(username: String?): String = username.orEmpty()

    /**
     * The bundled logo of an issuer, 0 if there is none; no issuer logos are bundled, so every
     * issuer's logo comes from Clearbit.
     */
    @JvmStatic
    fun issuerLogoResId(issuer: String?): Int = 0

    /**
     * Gives the stored form of an algorithm name, e.g. "sha256" or "SHA-256" becomes "HmacSHA256";
     * anything that is not SHA1, SHA256 or SHA512 becomes "HmacSHA1".
     */
    @JvmStatic
    fun normalizeCrypto(crypto: String?): String {
        val name = crypto.orEmpty().uppercase().removePrefix("HMAC").replace("-", "")
        return "Hmac" + if (name in listOf("SHA1", "SHA256", "SHA512")) name else "SHA1"
    }

    object CryptoMapper {
        /** The JCE Mac name of an algorithm, e.g. "SHA1" becomes "HmacSHA1". */
        @JvmStatic
        fun toJceName(algorithm: String): String = normalizeCrypto(algorithm)
    }
}
