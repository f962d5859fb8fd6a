/*
 * Success callback for an MFA reject request that only logs.
 */
package com.talvalor.data.receiver

import timber.log.Timber
import com.talvalor.data.api.RejectPushResponse

internal val onRejectSuccess: (RejectPushResponse) -> Unit = {
    Timber.d("Successfully rejected MFA")
}
