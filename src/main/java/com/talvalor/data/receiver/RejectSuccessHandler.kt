package com.talvalor.data.receiver

import c8.a
import com.talvalor.data.api.RejectPushResponse

/**
 * Only logs; failures are handled by the error callback in MfaReceiver.
 */
internal val onRejectSuccess: (RejectPushResponse) -> Unit = {
    a.a("Successfully rejected MFA")
}
