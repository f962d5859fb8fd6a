/*
 * Lists the screen operations the presenter drives: filling in request details, reporting accept
 * and deny progress and outcome, starting biometric or device-credential checks, and handling the
 * keyguard. isKeyguardLocked is the only query here; every other member is a command.
 */
package com.talvalor.ui.mfa

import app.base.BaseView

interface MfaView : BaseView {
    fun setOptionsSelected(selectAccept: Boolean)
    fun setMessage(message: String?)
    fun setHeader(header: String?)
    fun setDeviceName(deviceName: String?)
    fun setGeoLocation(geoLocation: String?, visible: Boolean)
    fun setContextInfo(contextInfo: String?)
    fun setSubdomain(subdomain: String?)
    fun showLoading()
    fun showAcceptProgress()
    fun showAcceptSuccess()
    fun showAcceptFailure()
    fun showDenyProgress()
    fun showDenySuccess()
    fun showDenyFailure()
    fun cancelNotifications()
    fun showBiometricPrompt()
    fun launchDeviceCredential()
    fun isKeyguardLocked(): Boolean
    fun dismissKeyguard()
    fun close()
    fun applyWindowInsets()
}
