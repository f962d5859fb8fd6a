package com.talvalor.data.receiver

import c8.a
import n6.f0

/**
 * Only logs; failures are handled by the error callback in MfaReceiver.
 */
internal val onAcceptSuccess: (f0) -> Unit = {
    a.a("Successfully accepted MFA")
}
