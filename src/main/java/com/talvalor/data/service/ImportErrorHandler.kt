package com.talvalor.data.service

import timber.log.Timber

/**
 * Log error that occurred while importing migrated account data.
 */
internal object ImportErrorHandler {
    /**
     * Only logs the failure; nothing is rethrown or reported beyond Timber.
     */
    operator fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Error occurred while attempting migration")
    }
}
