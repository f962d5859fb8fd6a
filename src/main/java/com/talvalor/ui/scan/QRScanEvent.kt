package com.talvalor.ui.scan

/**
 * Events that the view needs to know about
 */
sealed class QRScanEvent {
    /**
     * Event when the registration or save account successfully completes
     */
    object Success : QRScanEvent()

    /**
     * Event when the registration or save account fails
     */
    object Failure : QRScanEvent()

    /**
     * User wishes to cancel the flow
     */
    object Cancel : QRScanEvent()

    /**
     * When the QR code is incorrect or invalid such that we can't read out the proper values we need
     */
    object InvalidCode : QRScanEvent()
}
