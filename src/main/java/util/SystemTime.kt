package util

/** The clock that one-time codes are computed from: the device's time in milliseconds. */
class SystemTime : () -> Long {
    /**
     * Follows the device clock, so a wrong device time gives wrong codes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
