/*
 * Turns an account list into a Flowable emitting each account in order; an empty list completes
 * immediately.
 */
package com.talvalor.ui.settings

import com.talvalor.data.db.Account

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object AccountListFlattener : Function<List<Account>, Flowable<Account>> {
    override fun apply(accounts: List<Account>) = Flowable.fromIterable(accounts)
}
