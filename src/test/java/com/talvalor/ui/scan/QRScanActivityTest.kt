package com.talvalor.ui.scan

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.talvalor.data.db.DatabaseModule
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class QRScanActivityTest {
    private fun scan(activity: QRScanActivity, text: String) =
        ViewModelProvider(activity)[QRScanViewModel::class.java]
            .onBarcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))

    @Test
    fun scannedOtpauthUriBecomesAnAccount() {
        Robolectric.buildActivity(QRScanActivity::class.java).setup().use { controller ->
            val activity = controller.get()

            scan(activity, "otpauth://totp/Example:alice@example.com?secret=JBSWY3DPEHPK3PXP&issuer=Example&digits=8")

            assertNotNull(runUntil { activity.isFinishing.takeIf { it } })
            assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
            val db = DatabaseModule.provideProtectDatabase(RuntimeEnvironment.getApplication())
            // Room refuses the main thread, which is the test's own.
            val account = db.accountDao().getAllAccounts().subscribeOn(Schedulers.io()).blockingFirst()!!.single()
            db.close()
            assertEquals(listOf("Example", "alice@example.com", "JBSWY3DPEHPK3PXP", 8, "HmacSHA1"),
                listOf(account.issuer, account.username, account.seed, account.digits, account.crypto))
        }
    }

    @Test
    fun uriWithoutSecretIsRefusedAndScanningResumes() {
        Robolectric.buildActivity(QRScanActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val viewModel = ViewModelProvider(activity)[QRScanViewModel::class.java]
            val events = viewModel.events.test()

            scan(activity, "otpauth://totp/Example:alice?issuer=Example")

            events.assertValue(QRScanEvent.InvalidCode)
            assertEquals(QRScanState(isLoading = false, scannerEnabled = true, qrCodeFound = false), viewModel.state.value)
        }
    }
}
