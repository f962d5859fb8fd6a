/*
 * Returns a single shared default Account, created once at class load.
 */
package app.accounts

import com.talvalor.data.db.Account

private val defaultAccount = Account()

fun getDefaultAccount() = defaultAccount
