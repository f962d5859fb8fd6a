package startup

import android.app.Application
import android.content.Context

/**
 * Holds the application context from attachBaseContext on, before onCreate runs.
 */
object ContextInstaller {
    /**
     * Reading this before install throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    fun install(application: Application) {
        context = application
    }
}
