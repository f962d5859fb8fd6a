package app.local

import com.talvalor.data.db.Account
import com.talvalor.data.db.AccountDao
import io.reactivex.Flowable
import io.reactivex.Maybe

/**
 * The local store of accounts over AccountDao. Writes run when the returned Flowable is
 * subscribed, on the subscriber's thread (Room refuses the main thread); lookups re-emit on every
 * change of the Account table.
 */
class AccountRepository(private val accountDao: AccountDao) {

    fun insert(account: Account): Flowable<Long> = Flowable.fromCallable { accountDao.insertAccount(account) }

    fun update(account: Account): Flowable<Int> = Flowable.fromCallable { accountDao.updateAccount(account) }

    fun delete(account: Account): Flowable<Int> = Flowable.fromCallable { accountDao.deleteAccount(account) }

    fun getAccount(): Flowable<Account> = accountDao.getAccount().ofType(Account::class.java)

    fun getAccountById(id: Long): Flowable<Account> = accountDao.getAccountById(id).ofType(Account::class.java)

    fun getAccountByCredentialId(credentialId: String): Flowable<Account> =
        accountDao.getAccountByCredentialId(credentialId).ofType(Account::class.java)

    fun getAccounts(): Flowable<List<Account>> = accountDao.getAllAccounts().map { it.orEmpty() }

    fun getUnpairedAccounts(): Flowable<List<Account>> = accountDao.getUnpairedAccounts()

    fun getAccountsByIssuer(issuer: String): Maybe<List<Account>> = accountDao.getAccountsByIssuer(issuer).map { it.orEmpty() }

    fun forceLockRequired(credentialId: String): Flowable<Boolean> = accountDao.forceLockRequired(credentialId).map { it == true }

    fun rootedNotAllowed(credentialId: String): Flowable<Boolean> = accountDao.rootedNotAllowed(credentialId).map { it == true }
}
