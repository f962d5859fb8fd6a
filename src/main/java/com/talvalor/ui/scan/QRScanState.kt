package com.talvalor.ui.scan

/**
 * The QR scan screen state is driven by a finite set of inputs. All values default to false.
 */
data class QRScanState(
        val isLoading: Boolean = false,
        val scannerEnabled: Boolean = false,
        val qrCodeFound: Boolean = false
)
