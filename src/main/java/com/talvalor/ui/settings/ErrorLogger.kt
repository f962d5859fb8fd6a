package com.talvalor.ui.settings

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ErrorLogger : Consumer<Throwable> {
    /**
     * Logs a settings stream error instead of letting RxJava throw it.
     */
    override fun accept(it: Throwable?) {
        Timber.e(it, "Unable to updated Settings UI")
    }
}
