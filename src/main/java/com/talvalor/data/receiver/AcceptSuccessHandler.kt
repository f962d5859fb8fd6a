/*
 * Success callback for an MFA accept request that only logs.
 */
package com.talvalor.data.receiver

import okhttp3.ResponseBody
import timber.log.Timber

internal val onAcceptSuccess: (ResponseBody) -> Unit = {
    Timber.d("Successfully accepted MFA")
}
