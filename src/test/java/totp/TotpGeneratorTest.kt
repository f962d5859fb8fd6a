/*
 * Runs TotpGenerator with fixed clocks against RFC 6238 eight-digit vectors and its countdown, so
 * every expected value is exact.
 */
package totp

import org.apache.commons.codec.binary.Base32
import org.junit.Assert.assertEquals
import org.junit.Test

/** RFC 6238 appendix B test vectors, 8 digits, through the generator as the app builds it. */
class TotpGeneratorTest {
    /**
     * The generator takes its seed as Base32 text, so the RFC's ASCII seeds are encoded first.
     */
    private val sha1Seed = Base32().encodeToString("12345678901234567890".toByteArray())
    private val sha256Seed = Base32().encodeToString("12345678901234567890123456789012".toByteArray())

    @Test
    fun givesRfc6238CodesForSha1AndSha256() {
        assertEquals("94287082", TotpGenerator(sha1Seed, 30, 8, "HmacSHA1", getTime = { 59_000L }).currentCode())
        // The bare name "SHA1" is expected to give the same code as "HmacSHA1".
        assertEquals("07081804", TotpGenerator(sha1Seed, 30, 8, "SHA1", getTime = { 1_111_111_109_000L }).currentCode())
        assertEquals("46119246", TotpGenerator(sha256Seed, 30, 8, "HmacSHA256", getTime = { 59_000L }).currentCode())
    }

    @Test
    fun emptySeedGivesNoCodeAndRemainingTimeCountsDown() {
        assertEquals("", TotpGenerator("", getTime = { 59_000L }).currentCode())
        // At 65 000 ms the default 30-second step ends at 90 000 ms, leaving 25 000.
        assertEquals(25_000L, TotpGenerator(sha1Seed, getTime = { 65_000L }).getRemainingMillis())
    }

    @Test
    fun offsetMovesTheCodeWithTheCountdown() {
        // The offset is taken off the clock: 64 000 − 5 000 = 59 000 ms, the first vector's time,
        // with 1 000 ms left until 60 000.
        val shifted = TotpGenerator(sha1Seed, 30, 8, offset = 5_000, getTime = { 64_000L })
        assertEquals("94287082", shifted.currentCode())
        assertEquals(1_000L, shifted.getRemainingMillis())
    }
}
