/*
 * Passes only accounts whose credentialId is non-null and contains a non-whitespace character.
 */
package com.talvalor.ui.settings

import com.talvalor.data.db.Account

import io.reactivex.functions.Predicate

internal object CredentialIdPresent : Predicate<Account> {
    override fun test(account: Account) = !account.credentialId.isNullOrBlank()
}
