package com.talvalor

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvalor.data.service.PushTest
import com.talvalor.protect.R
import com.talvalor.ui.main.MainActivity
import com.talvalor.ui.routing.RoutingActivity
import fragments.EmptyFragment
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AccountServer

/**
 * Starts the stand-in account server (issuing the registration codes of `-Dcodes=a,b`) and the app
 * as the launcher does (or opens `-Dlink=<uri>` with it): RoutingActivity through
 * ProtectApplication, on to the MainActivity it starts; prints the screen's visible texts and saves
 * target/start.png. As a test: with no account stored, the main screen shows its empty state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PushTest.WorkKeepingJobScheduler::class, PushTest.NullGroupNotificationManager::class])
class StartAppTest {
    @get:Rule
    val server = AccountServer(*System.getProperty("codes").orEmpty().split(",").filter { it.isNotBlank() }.toTypedArray())

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The server address setting, as the user sets it on the Settings screen.
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        val link = System.getProperty("link").orEmpty()
        val intent = if (link.isEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Explicit, as the launcher's intent is, so RoutingActivity gets it whatever the action.
        intent.setClassName(app, RoutingActivity::class.java.name)
        val routing = Robolectric.buildActivity(RoutingActivity::class.java, intent).setup().get()
        // The app's own threads do the work (a 1 s splash, a registration call): wait for them.
        val next = checkNotNull(runUntil { shadowOf(routing).nextStartedActivity }) { "no screen followed the splash" }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Two more seconds for the main screen's own loading before it is measured.
        runUntil(2000) { null }
        val root = main.window.decorView
        // Measured and laid out by hand at the bitmap's 1080 by 1920, so the drawing below has a
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("Screen: ${main.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        val png = File("target/start.png")
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Quality 100 is ignored for PNG, which is lossless.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        // -Dpush[=<number>]: a sign-in push for the first account, delivered as FCM and the job scheduler would.
        System.getProperty("push")?.let { number ->
            val devices = JSONObject(server.stateFile.readText()).getJSONObject("devices")
            // An empty -Dpush gives no number, so the push asks for no number match.
            PushTest.deliver(server.stateFile.path, devices.keys().next(), *listOfNotNull(number.ifEmpty { null }).toTypedArray())
            runUntil(3000) { null }
            app.getSystemService(NotificationManager::class.java).activeNotifications.forEach {
                println("Notification: ${it.notification.extras.getCharSequence("android.bigText")} " +
                    it.notification.actions.orEmpty().joinToString(" ") { action -> "[${action.title}]" })
            }
        }
        // With a link the main screen may show a registered account, so the empty state is
        // asserted only for a plain launch.
        if (link.isEmpty()) assertTrue(main.supportFragmentManager.fragments.any { it is EmptyFragment && it.isVisible })
    }

    /** Runs the main looper, in real time, until [done] gives a value or [millis] have passed. */
    private fun <T> runUntil(millis: Long = 10000, done: () -> T?): T? {
        // Wall-clock time, because the app's own threads run in real time, not on Robolectric's
        // paused clock.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            // Sleeps 50 ms between passes so other threads can post work to the looper.
            Thread.sleep(50)
        }
        return null
    }

    private fun texts(v: View): List<String> = when {
        // Hidden views and their children are skipped, so only what the user sees is printed.
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
