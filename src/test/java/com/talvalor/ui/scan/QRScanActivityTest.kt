/*
 * Drives the QR scanner from the app's start. openScanner builds RoutingActivity and MainActivity,
 * taps the add button, grants the camera, and opens QRScanActivity with the intent the main screen
 * asked for. scan draws a real QR image with zxing, decodes it and passes the result straight to
 * the activity's private barcodeCallback. returnsAndLists then hands the scanner's result back to
 * the main screen and waits for the new account there. The last test builds the scanner alone to
 * follow its camera-permission path.
 */
package com.talvalor.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.talvalor.data.db.DatabaseModule
import com.talvalor.protect.R
import com.talvalor.ui.main.MainActivity
import com.talvalor.ui.routing.RoutingActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AccountServer
import testing.texts
import testing.runUntil

/** From the app's start: the main screen's add button opens the scanner, and what it reads is handled. */
@RunWith(RobolectricTestRunner::class)
class QRScanActivityTest {
    @get:Rule
    val server = AccountServer("12-3456789=ann@acme")

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app, taps the add button and opens the scanner it asks for, with the camera allowed. */
    private fun openScanner(): Pair<MainActivity, QRScanActivity> {
        // Committed before any activity starts, so a scanned registration code is registered on
        // the rule's server.
        app.getSharedPreferences(app.getString(R.string.PREFERENCE_FILE_KEY), Context.MODE_PRIVATE)
            .edit().putString("hostOverride", server.url).commit()
        Robolectric.buildActivity(RoutingActivity::class.java).setup()
        // runUntil waits for the intent RoutingActivity starts, since Robolectric does not launch
        // it itself.
        val main = Robolectric.buildActivity(MainActivity::class.java, runUntil { shadowOf(app).nextStartedActivity }).setup().get()
        main.findViewById<View>(R.id.fab_troubleshoot).performClick()
        // The add button starts the scanner for a result, so its intent is taken from the main
        // screen's result requests.
        val scanIntent = shadowOf(main).nextStartedActivityForResult.intent
        // The camera is granted before the scanner is built, so it does not stop to ask for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return main to Robolectric.buildActivity(QRScanActivity::class.java, scanIntent).setup().get()
    }

    /** The camera's part: a QR image of [text], decoded by zxing and handed to the screen's callback. */
    private fun scan(activity: QRScanActivity, text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Pixel index it maps to x = it % 200 and y = it / 200, so index 401 is column 1, row 2.
        // Set modules become opaque black and the rest -1, opaque white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) 0xFF000000.toInt() else -1 }
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels))))
        // The callback is private, so it is reached by reflection. BarcodeResult gets no source
        // image because only the decoded result is read.
        val callback = QRScanActivity::class.java.getDeclaredField("barcodeCallback").apply { isAccessible = true }
        (callback.get(activity) as BarcodeCallback).barcodeResult(BarcodeResult(result, null))
    }

    /** The scanner's result goes back to the main screen, which then lists [username] under its snackbar. */
    private fun returnsAndLists(main: MainActivity, scanner: QRScanActivity, username: String) {
        assertNotNull(runUntil { scanner.isFinishing.takeIf { it } })
        // RESULT_FIRST_USER is what the scanner returns after it has added an account.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(scanner).resultCode)
        // The result is delivered to the main screen by hand, with no data, as Robolectric does
        // not route it back.
        shadowOf(main).receiveResult(Intent(main, QRScanActivity::class.java), shadowOf(scanner).resultCode, null)
        val shown = listOf(username, app.getString(R.string.registered_successfully))
        assertNotNull(runUntil { texts(main.window.decorView).takeIf { it.containsAll(shown) } })
    }

    @Test
    fun otpauthQrBecomesALocalAccount() {
        val (main, scanner) = openScanner()
        // The URI sets 8 digits, a 60 second period and SHA256, which the assertions below expect
        // to be stored.
        scan(scanner, "otpauth://totp/Example:alice@example.com?secret=JBFHX9CSUMMI2IFV&issuer=Example&digits=8&period=60&algorithm=SHA256")
        returnsAndLists(main, scanner, "alice@example.com")
        val db = DatabaseModule.provideProtectDatabase(app)
        // Room refuses the main thread, which is the test's own.
        val account = db.accountDao().getAllAccounts().subscribeOn(Schedulers.io()).blockingFirst()!!.single().also { db.close() }
        // The algorithm name SHA256 is stored as the Mac name HmacSHA256.
        assertEquals(listOf("Example", "JBFHX9CSUMMI2IFV", 8, 60, "HmacSHA256"),
            listOf(account.issuer, account.seed, account.digits, account.period, account.crypto))
    }

    @Test
    fun registrationCodeQrRegistersOnTheServer() {
        val (main, scanner) = openScanner()
        scan(scanner, "12-3456789")
        // The name comes from the server's code table, which maps the code to this user.
        returnsAndLists(main, scanner, "ann")
    }

    @Test
    fun uriWithoutSecretShowsTheErrorAndScanningResumes() {
        val (_, scanner) = openScanner()
        scan(scanner, "otpauth://totp/Example:alice?issuer=Example")
        // Without a secret the URI is rejected. The screen shows its info message and stays open
        // so scanning can go on.
        assertNotNull(runUntil { texts(scanner.window.decorView).takeIf { app.getString(R.string.info_message) in it } })
        assertFalse(scanner.isFinishing)
    }

    @Test
    fun deniedCameraIsNotAskedAgainWhenItsDialogCloses() {
        // Built directly and without the camera granted, so the scanner asks for it on setup.
        val screen = Robolectric.buildActivity(QRScanActivity::class.java).setup()
        val asked = shadowOf(screen.get()).lastRequestedPermission
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Pausing and resuming is when the scanner could ask again. The same request object means
        // no new request was made.
        screen.pause().resume()
        assertSame(asked, shadowOf(screen.get()).lastRequestedPermission)
    }

}
