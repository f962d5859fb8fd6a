package util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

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
        // Upper-casing first lets "HmacSha256" and "sha-256" both reach "SHA256"; a null name
        // becomes empty and so falls to SHA1.
        val name = crypto.orEmpty().uppercase().removePrefix("HMAC").replace("-", "")
        return "Hmac" + if (name in listOf("SHA1", "SHA256", "SHA512")) name else "SHA1"
    }

    /**
     * Goes through normalizeCrypto, so an unknown algorithm maps to "HmacSHA1" instead of failing.
     */
    object CryptoMapper {
        /** The JCE Mac name of an algorithm, e.g. "SHA1" becomes "HmacSHA1". */
        @JvmStatic
        fun toJceName(algorithm: String): String = normalizeCrypto(algorithm)
    }

    /** A PendingIntent that starts an activity; made immutable, as Android 12+ requires a mutability flag. */
    @JvmStatic
    fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)

    /** A PendingIntent that sends a broadcast; made immutable, as Android 12+ requires a mutability flag. */
    @JvmStatic
    fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)

    /**
     * True for what the account server registers: a code in one of the registration code formats,
     * or a registration link on the protect.acme.example host.
     */
    @JvmStatic
    fun isRegistrationCode(code: String): Boolean =
        CodeFormats.patterns().any { it.matcher(code).matches() } ||
            Uri.parse(code).host.equals("protect.acme.example", ignoreCase = true)

    /**
     * Same result as formatUsername, so null gives an empty string here too.
     */
    object Username {
        @JvmStatic
        fun format(username: String?): String = formatUsername(username)
    }
}
