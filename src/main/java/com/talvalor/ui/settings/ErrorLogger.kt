package com.talvalor.ui.settings

import io.reactivex.functions.Consumer

import j.a.a_2

internal object ErrorLogger : Consumer<Throwable> {
    /**
     * Logs a settings stream error instead of letting RxJava throw it.
     */
    override fun accept(it: Throwable?) {
        a_2.c(it, "Unable to updated Settings UI")
    }
}
