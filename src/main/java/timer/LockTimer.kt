package timer

/** A running countdown of the backup login lock, as the backup and restore presenters hold it. */
interface LockTimer {
    fun stop()
    fun cancel()
}
