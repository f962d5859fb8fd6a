package app.tasks

/**
 * A task that runs an action.
 */
class ActionTask(
    private val action: () -> Unit, val tag : String, val repeating : Boolean,
    name: String,
    daemon: Boolean,
) : Task(name, daemon) {
    /**
     * Always returns -1 as its scheduling time, even when repeating is true.
     */
    override fun execute() : Long {
        action()
        return -1
    }
}
