/*
 * Runs a camera scan screen that decodes QR and Code 39 barcodes and passes each decoded result to
 * QRScanViewModel, which decides the outcome. The activity renders the view model's state stream
 * (found image, loading overlay, control accessibility, scanner paused or resumed) and reacts to
 * its one-off events with a delayed finish or a snackbar. It asks the view model to enable the
 * scanner only after a camera permission request, made on resume, is granted. Tapping the status
 * text opens manual entry. A successful scan, or a manual entry that returns RESULT_FIRST_USER,
 * closes this screen with that same code.
 */
package com.talvalor.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.talvalor.extensions.takeUntilDestroy
import com.talvalor.ui.manualentry.ManualEntryActivity
import binding.ScannerBinding
import com.talvalor.protect.R
import com.tbruyelle.rxpermissions2.RxPermissions
import util.TimberDelegate
import app.ui.extensions.requireDrawable
import app.ui.extensions.setAccessibilityImportant
import app.ui.extensions.setContentViewBinding
import kotlin.LazyThreadSafetyMode

class QRScanActivity : HiltQRScanActivity() {

    private val viewModel by viewModels<QRScanViewModel>()
    private val timber by TimberDelegate(null)

    /**
     * NONE skips synchronization, so the first access must not race across threads.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ScannerBinding.inflate(layoutInflater)
    }

    /**
     * Every decode from decodeContinuous lands here unfiltered, so repeated reads of one code each
     * reach the view model.
     */
    private val barcodeCallback = object : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult) {
            viewModel.onBarcodeResult(result)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) { /* no - op */ }
    }

    /**
     * Only a RESULT_FIRST_USER outcome is forwarded, and this screen then closes with the same
     * code. Any other code, such as RESULT_CANCELED from a back press, leaves the scanner open.
     */
    private val manualEntryActivityLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_FIRST_USER) {
                setResult(RESULT_FIRST_USER)
                finish()
            }
        }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentViewBinding(viewBinding)
        setToolbarTitleRes(R.string.toolbar_title)
        viewBinding.progress.progressDrawable = requireDrawable(
            R.drawable.indeterminate_progress_drawable
        )

        viewBinding.statusText.setOnClickListener {
            openManualEntryActivity()
        }

        // Limit format of barcode scan
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        // Hints and character set are left unset, so only the two listed formats narrow decoding.
        val decoderFactory = DefaultDecoderFactory(formats, null, null, Intents.Scan.NORMAL_SCAN)
        val scanner = viewBinding.barcodeView
        scanner.barcodeView.decoderFactory = decoderFactory
        scanner.setStatusText("")
        scanner.decodeContinuous(barcodeCallback)

        // Within this activity, barcodeView.resume is called only here. After onPause, scanning
        // restarts only when a later emission still has scannerEnabled set.
        viewModel.state.takeUntilDestroy(this).subscribe { state ->
            viewBinding.image.isVisible = state.qrCodeFound
            viewBinding.overlay.isVisible = state.isLoading

            // While loading, the overlay shows and the controls beneath it are made unimportant
            // for accessibility.
            setControlsVisible(!state.isLoading)

            if (state.scannerEnabled) {
                viewBinding.barcodeView.resume()
            } else {
                viewBinding.barcodeView.pause()
            }
        }

        // Cancel and InvalidCode share the info snackbar. Failure gets the error one. Success
        // finishes after a delay.
        viewModel.events.takeUntilDestroy(this).subscribe { event ->
            when (event) {
                QRScanEvent.Success -> finishDelayed()
                QRScanEvent.Failure -> showErrorSnackbar()
                QRScanEvent.Cancel, QRScanEvent.InvalidCode -> showInfoSnackbar()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view sees each key first, and the activity handles the key only if the
        // scanner does not consume it.
        return viewBinding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    /** Set by a denial, so the resume that follows the permission dialog does not ask again. */
    private var cameraDenied = false

    override fun onResume() {
        super.onResume()
        // Trace: the first resume asks and the user denies, which sets cameraDenied. The resume
        // after the dialog clears the flag without asking, and the next resume asks again.
        if (cameraDenied) cameraDenied = false else requestCameraPermission()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the resume in the state subscriber.
        viewBinding.barcodeView.pause()
    }

    /**
     * Callers pass the inverse of isLoading. The announcement fires on every call with true, which
     * includes each non-loading state emission.
     */
    private fun setControlsVisible(isVisible: Boolean) {
        viewBinding.statusText.setAccessibilityImportant(isVisible)
        viewBinding.barcodeView.setAccessibilityImportant(isVisible)
        viewBinding.flashlight.setAccessibilityImportant(isVisible)
        viewBinding.image.setAccessibilityImportant(isVisible)

        if (isVisible) {
            viewBinding.overlay.announceForAccessibility(getString(R.string.controls_visible))
        }
    }

    private fun finishDelayed() {
        // Runs finishWithResult on the main thread 1000 ms after a Success event.
        Handler(Looper.getMainLooper()).postDelayed({
            finishWithResult()
        }, 1000)
    }

    private fun finishWithResult() {
        setResult(RESULT_FIRST_USER)
        finish()
    }

    private fun openManualEntryActivity() {
        val intent = Intent(this, ManualEntryActivity::class.java)
        manualEntryActivityLauncher.launch(intent)
        // This is called right after launch so the enter animation applies to manual entry. An
        // exit animation of 0 gives this screen none.
        overridePendingTransition(R.anim.enter, 0)
    }

    @SuppressLint("CheckResult")
    private fun requestCameraPermission() {
        // A new RxPermissions request is made on resume, so returning from settings or from the
        // manual entry screen re-checks the camera permission.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .takeUntilDestroy(this)
            .subscribe({ granted ->
                timber.d("Permission for Camera was granted: %b", granted)
                // Without the permission the scanner stays off; manual entry is still offered.
                cameraDenied = !granted
                // A grant enables scanning through the view model, whose state then resumes the
                // barcode view. A request error is only logged and leaves cameraDenied unchanged.
                if (granted) viewModel.enableScanner()
            }, { error ->
                timber.e(error, "Unable to request Camera permission")
            })
    }

    /**
     * Both snackbars attach to the coordinator and differ only in their message.
     */
    private fun showErrorSnackbar() {
        Snackbar.make(viewBinding.coordinator, R.string.error_message, Snackbar.LENGTH_LONG).show()
    }

    private fun showInfoSnackbar() {
        Snackbar.make(viewBinding.coordinator, R.string.info_message, Snackbar.LENGTH_LONG).show()
    }

    companion object
}
