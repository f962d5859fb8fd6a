/*
 * Logs stream errors, with the throwable, through Timber at error level.
 */
package com.talvalor.ui.settings

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, "Unable to updated Settings UI")
    }
}
