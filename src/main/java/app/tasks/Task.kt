package app.tasks

/**
 * A task represents a unit of work.
 */
abstract class Task(val name: String, val isDaemon: Boolean = true) {
    internal var scheduledTime = -1L

    /**
     * Executes the task and returns a scheduling time for its queue.
     */
    abstract fun execute(): Long

    override fun toString(): String = name

    /**
     * The queue on which this task is scheduled.
     */
    internal var queue: TaskQueue? = null
        private set

    /**
     * Adding again to the same queue does nothing, but any other queue fails the check.
     */
    internal fun initQueue(queue: TaskQueue) {
        if (this.queue === queue) return
        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }
}
