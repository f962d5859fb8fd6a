/*
 * Logs task events for a queue at fine level and formats nanosecond durations as fixed-width text
 * in µs, ms or s, rounded half away from zero.
 */
package app.tasks

private fun writeLog(
    task: Task, queue: TaskQueue, what: String
) {
    TaskRunner.logger
        .fine("${queue.name} ${"%-22s".format(what)}: ${task.name}")
}

internal fun formatDuration(durationNanos: Long): String {
    // Integer division truncates, so ±half a unit is added first. For example, 1_234_567 ns gives
    // (1_234_567+500_000)/1_000_000 = 1, shown as "  1 ms". Seconds carry a trailing space to
    // align with two-letter units.
    val text = when {
        durationNanos <= -999_500_000 ->
            "${(durationNanos - 500_000_000) / 1_000_000_000} s "
        durationNanos <= -999_500 ->
            "${(durationNanos - 500_000) / 1_000_000} ms"
        durationNanos <= 0 ->
            "${(durationNanos - 500) / 1_000} \u00b5s"
        durationNanos < 999_500 ->
            "${(durationNanos + 500) / 1_000} \u00b5s"
        durationNanos < 999_500_000 ->
            "${(durationNanos + 500_000) / 1_000_000} ms"
        else -> "${(durationNanos + 500_000_000) / 1_000_000_000} s "
    }
    return "%6s".format(text)
}
