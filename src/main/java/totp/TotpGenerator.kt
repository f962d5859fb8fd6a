/*
 * Produces time-based one-time codes: the Base32 seed is decoded, the injected clock's time less
 * the offset is divided into period-second steps, and the step counter is HMAC'd and cut down to a
 * fixed number of decimal digits. currentCode and getRemainingMillis each read the clock
 * separately, so near a step boundary they can describe different steps.
 */
package totp

import util.DisplayUtils
import util.SystemTime
import org.apache.commons.codec.binary.Base32
import org.apache.commons.codec.binary.Hex
import java.lang.reflect.UndeclaredThrowableException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class TotpGenerator(private val seed: String?, private val period: Int = 30, private val digits: Int = 6, private val crypto: String = "HmacSHA1", private val offset: Int = 0, private val getTime: () -> Long = SystemTime()) {

    /**
     * Computed once from the period; a 30 s period gives 30000.
     */
    private val periodMillis = period * 1000L

    /**
     * Each byte becomes two lowercase hex characters, zero-padded so 0x0a gives "0a".
     */
    private fun ByteArray.toHex() =
            this.fold(StringBuffer(), { sb, b ->
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1) sb.append("0")
                sb.append(hex)
            }).toString()

    private fun computeCode(timestamp: Long): String {
        // Time step index, counted like getRemainingMillis from the time less the offset; with a
        // 30 s period and no offset, 59000 ms gives counter 1.
        val counter = (timestamp - offset) / 1000 / period
        val bytes = Base32().decode(seed)
        val hexseed = bytes.toHex()
        // An empty decoded seed returns an empty string instead of a code.
        return if (bytes.isEmpty() || hexseed.isBlank()) {
            ""
        } else {
            // The counter is written as 8 big-endian bytes, which is the message the HMAC signs.
            val data = ByteBuffer.allocate(8).putLong(counter).array()
            val hash = hmac(crypto, Hex.decodeHex(hexseed.toCharArray()), data)

            // Dynamic truncation: the low nibble of the last byte selects a 4-byte window of the hash
            val truncationOffset = hash[hash.size - 1].toInt() and 0xf

            // Masking the top bit keeps the 31-bit result non-negative.
            val binary = (hash[truncationOffset].toLong() and 0x7f).shl(24) or
                    (hash[truncationOffset + 1].toLong() and 0xff).shl(16) or
                    (hash[truncationOffset + 2].toLong() and 0xff).shl(8) or
                    (hash[truncationOffset + 3].toLong() and 0xff)

            // Keeps the last digits; with 6 digits, 1234567890 gives 567890.
            val otp = binary % Math.pow(10.toDouble(), digits.toDouble())

            // Restores leading zeros, so 42 becomes "000042".
            return otp.toInt().toString().padStart(digits, '0')
        }
    }

    private fun hmac(algorithm: String, key: ByteArray, data: ByteArray): ByteArray {
        try {
            val hmac = Mac.getInstance(DisplayUtils.CryptoMapper.toJceName(algorithm))
            hmac.init(SecretKeySpec(key, "RAW"))
            return hmac.doFinal(data)
        } catch (e: GeneralSecurityException) {
            // Checked JCE failures, such as an unknown algorithm, are rethrown unchecked.
            throw UndeclaredThrowableException(e)
        }

    }

    fun currentCode() = computeCode(getTime())

    fun getPeriodMillis() = periodMillis

    /**
     * With a 30 s period and no offset, a time of 59000 ms gives 30000 - 29000 = 1000 ms left.
     */
    fun getRemainingMillis() = ((period * 1000) - (getTime() - offset) % (period * 1000))
}
