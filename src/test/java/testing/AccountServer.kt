package testing

import java.io.File
import org.junit.rules.ExternalResource

/**
 * Runs the stand-in account server (stubs/account_server.py) on a free localhost port for one
 * test, with the given registration codes issued; [url] is what the hostOverride setting takes.
 */
class AccountServer(private vararg val codes: String) : ExternalResource() {
    /**
     * Only the unique path is kept; the file is deleted so it does not exist when the server
     * starts.
     */
    val stateFile: File = File.createTempFile("account-server", ".json").apply { delete() }
    lateinit var url: String
        private set
    private lateinit var process: Process

    override fun before() {
        // Port 0 lets the system pick a free port; the server reports the one it got on its first
        // output line.
        process = ProcessBuilder(listOf("python3", "stubs/account_server.py", "0", stateFile.path) + codes)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        // null means the process closed its output before printing a line.
        val line = process.inputStream.bufferedReader().readLine() ?: error("account server did not start")
        // substringAfter returns the whole line if the marker is missing.
        url = line.substringAfter("listening on ")
    }

    override fun after() {
        // Waits for the process to end before its state file is deleted.
        process.destroy()
        process.waitFor()
        stateFile.delete()
    }
}
