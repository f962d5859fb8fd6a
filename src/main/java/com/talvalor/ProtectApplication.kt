/*
 * Concrete application that builds its push manager as an FcmTokenProvider over
 * fcmTokenPreference.
 */
package com.talvalor

import app.accounts.FcmTokenProvider

open class ProtectApplication : BaseProtectApplication() {

    override fun getPushManager(): FcmTokenProvider {
        return FcmTokenProvider(fcmTokenPreference)
    }
}
