package com.talvalor.data.service

import timber.log.Timber

/**
 * Report on the result of imported migrated data.
 */
internal object ImportSuccessHandler {
    /**
     * Writes one debug line for each import that succeeds.
     */
    operator fun invoke(accountId: Long) {
        Timber.d("Successfully imported account")
    }
}
