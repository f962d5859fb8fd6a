/*
 * Declares account storage operations for callers to implement or bind. Reads return RxJava
 * Flowable streams, or a Maybe for issuer lookups. Writes return plain Long or Int values directly
 * instead of reactive types.
 */
package com.talvalor.data.db

import io.reactivex.Flowable
import io.reactivex.Maybe

interface AccountDao {

    fun getAccountById(id: Long): Flowable<Account?>

    fun getAccount(): Flowable<Account?>

    fun getAccountBySubdomain(subdomain: String): Flowable<Account?>

    fun getAccountByCredentialId(credentialId: String): Flowable<Account?>

    fun getUnpairedAccounts(): Flowable<List<Account>>

    /**
     * Emits a nullable Boolean, so callers must handle null as well as true and false.
     */
    fun forceLockRequired(credentialId: String): Flowable<Boolean?>

    fun rootedNotAllowed(credentialId: String): Flowable<Boolean?>

    fun getAllAccounts(): Flowable<List<Account>?>

    fun getCount(): Flowable<Int>

    fun getAccountsByIssuer(issuer: String): Maybe<List<Account>?>

    fun deleteAccountByCredentialId(credentialId: String): Int

    fun insertAccount(account: Account): Long

    fun insertAccounts(accounts: MutableList<Account>?): MutableList<Long>

    fun updateAccount(account: Account): Int

    fun deleteAccount(account: Account): Int

    fun deleteAllAccounts(): Int
}
