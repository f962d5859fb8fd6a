/*
 * Stores Account objects in the Account table and reads them back, with every write run
 * synchronously on the caller's thread inside its own transaction. Commits happen only when the
 * statement finishes without throwing; otherwise endTransaction rolls the write back. Reads return
 * RxJava streams: each Flowable reruns its query whenever Room reports a change to the Account
 * table, while getAccountsByIssuer runs once per subscription. The insert and update bindings and
 * the row readers all rely on one fixed order of seventeen columns, so a change to Account's
 * fields has to be made in each of them alike.
 */
package com.talvalor.data.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect on what the
 * code does at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Database that every adapter and shared statement below is tied to; the write methods open and
  // close their transactions on it, and every query cursor is opened against it.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR REPLACE. Only insertAccount uses it, so saving an Account whose
  // key or another unique value already exists overwrites the old row instead of failing.
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  // Second insert adapter with the same column list and binding but INSERT OR ABORT.
  // insertAccounts uses it, so a clash there throws instead of overwriting.
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount_1;

  // Deletes one row matched on id alone; every other field of the Account passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  // Rewrites all seventeen columns of the row whose id equals the Account's id.
  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  // Reusable compiled DELETE by credentialId. Each call must acquire it and hand it back with
  // release in a finally block, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountByCredentialId;

  // Reusable compiled statement that empties the Account table, acquired and released the same way
  // as the one above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccounts;

  // Builds the four entity adapters and two shared statements once, all tied to the same database,
  // so the methods below only bind values and execute them.
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For an integer primary key SQLite then assigns
        // a new rowid, so an Account that was never saved gets a fresh key. A nonzero id is stored
        // as given and, under OR REPLACE, takes over any row already holding it.
        return "INSERT OR REPLACE INTO `Account` (`id`,`credentialId`,`subdomain`,`shard`,`username`,`seed`,`issuer`,`creationDate`,`allowRoot`,`forceLock`,`paired`,`displayName`,`orderPreference`,`crypto`,`period`,`digits`,`requireBiometrics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Placeholders count from 1 in the same order as the column list above. id goes to
        // position 1 even when it is 0, because the nullif in the SQL does the conversion.
        statement.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL when it is null, because bindString does not
        // accept a null value; the same pattern repeats for every String column.
        if (value.getCredentialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCredentialId());
        }
        if (value.getSubdomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubdomain());
        }
        if (value.getShard() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getShard());
        }
        if (value.getUsername() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUsername());
        }
        if (value.getSeed() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSeed());
        }
        if (value.getIssuer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIssuer());
        }
        // creationDate is stored as a plain long; getAllAccounts uses it as its second sort key.
        statement.bindLong(8, value.getCreationDate());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true, so
        // true becomes 1, which reads back as true.
        _tmp = value.getAllowRoot() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getForceLock() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPaired() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (value.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayName());
        }
        // orderPreference is the first sort key in getAllAccounts.
        statement.bindLong(13, value.getOrderPreference());
        if (value.getCrypto() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getCrypto());
        }
        // period and digits are bound as longs with no range check; whatever the Account holds is
        // what gets stored.
        statement.bindLong(15, value.getPeriod());
        statement.bindLong(16, value.getDigits());
        final int _tmp_3;
        _tmp_3 = value.getRequireBiometrics() ? 1 : 0;
        // Position 17 is the last placeholder. The number of ? marks in the query must stay equal
        // to the number of bind calls here.
        statement.bindLong(17, _tmp_3);
      }
    };
    this.__insertionAdapterOfAccount_1 = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Same columns and nullif handling as the REPLACE adapter. Under OR ABORT, a primary-key
        // or unique clash raises an exception and undoes this statement instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `Account` (`id`,`credentialId`,`subdomain`,`shard`,`username`,`seed`,`issuer`,`creationDate`,`allowRoot`,`forceLock`,`paired`,`displayName`,`orderPreference`,`crypto`,`period`,`digits`,`requireBiometrics`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // The binding matches the REPLACE adapter position for position, so adding or moving a
        // column means editing both adapters the same way.
        statement.bindLong(1, value.getId());
        if (value.getCredentialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCredentialId());
        }
        if (value.getSubdomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubdomain());
        }
        if (value.getShard() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getShard());
        }
        if (value.getUsername() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUsername());
        }
        if (value.getSeed() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSeed());
        }
        if (value.getIssuer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIssuer());
        }
        // Again creationDate goes to 8, the three flags to 9 through 11 and requireBiometrics to
        // 17 as 1 or 0, so rows from either adapter read back identically.
        statement.bindLong(8, value.getCreationDate());
        final int _tmp;
        _tmp = value.getAllowRoot() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getForceLock() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPaired() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (value.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayName());
        }
        statement.bindLong(13, value.getOrderPreference());
        if (value.getCrypto() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getCrypto());
        }
        statement.bindLong(15, value.getPeriod());
        statement.bindLong(16, value.getDigits());
        final int _tmp_3;
        _tmp_3 = value.getRequireBiometrics() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. An Account with id 0 that was never saved matches no row written
        // through the insert adapters, because nullif never stores 0, and handle then reports 0.
        return "DELETE FROM `Account` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Only the id is bound; the DELETE has exactly one placeholder.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: if the new values break a unique constraint, the statement throws and the row
        // stays as it was. The id appears both in SET and in WHERE.
        return "UPDATE OR ABORT `Account` SET `id` = ?,`credentialId` = ?,`subdomain` = ?,`shard` = ?,`username` = ?,`seed` = ?,`issuer` = ?,`creationDate` = ?,`allowRoot` = ?,`forceLock` = ?,`paired` = ?,`displayName` = ?,`orderPreference` = ?,`crypto` = ?,`period` = ?,`digits` = ?,`requireBiometrics` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Position 1 sets id to the Account's own id, so the key itself never changes. Positions 2
        // to 17 mirror the insert binding exactly.
        statement.bindLong(1, value.getId());
        if (value.getCredentialId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCredentialId());
        }
        if (value.getSubdomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubdomain());
        }
        if (value.getShard() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getShard());
        }
        if (value.getUsername() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUsername());
        }
        if (value.getSeed() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSeed());
        }
        if (value.getIssuer() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIssuer());
        }
        statement.bindLong(8, value.getCreationDate());
        final int _tmp;
        _tmp = value.getAllowRoot() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getForceLock() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPaired() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        if (value.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayName());
        }
        statement.bindLong(13, value.getOrderPreference());
        if (value.getCrypto() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getCrypto());
        }
        statement.bindLong(15, value.getPeriod());
        statement.bindLong(16, value.getDigits());
        final int _tmp_3;
        _tmp_3 = value.getRequireBiometrics() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        // Position 18 fills the WHERE clause with the same id. If no row holds that id, nothing is
        // written and handle returns 0.
        statement.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAccountByCredentialId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled on each call in deleteAccountByCredentialId before the
        // statement runs.
        final String _query = "DELETE FROM Account WHERE credentialId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAccounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, and the count returned by
        // executeUpdateDelete is how many there were.
        final String _query = "DELETE FROM Account";
        return _query;
      }
    };
  }

  // Saves one Account through the REPLACE adapter and returns the rowid SQLite reports. For a new
  // Account with id 0, that rowid is the newly assigned key the caller should keep.
  @Override
  public long insertAccount(final Account account) {
    // Room's guard against running this blocking write while a suspending Room transaction is
    // open.
    __db.assertNotSuspendingTransaction();
    long _result;
    // The write runs in a transaction. If insertAndReturnId throws, setTransactionSuccessful is
    // skipped, the exception propagates and nothing is kept.
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed. It commits only when
      // it was marked successful.
      __db.endTransaction();
    }
    return _result;
  }

  // Inserts the whole list through the ABORT adapter in one transaction and returns one id per
  // Account in list order. Example: with three accounts where the second clashes with an existing
  // key, the second insert throws and the first is rolled back with it. The caller gets the
  // exception, not a partial list.
  @Override
  public List<Long> insertAccounts(final List<Account> accounts) {
    __db.assertNotSuspendingTransaction();
    List<Long> _result;
    __db.beginTransaction();
    try {
      // Each Account is inserted in turn; the returned list lines up index for index with the
      // input list.
      _result = __insertionAdapterOfAccount_1.insertAndReturnIdsList(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Deletes by the Account's id inside a transaction and returns how many rows matched, 0 when no
  // row has that id.
  @Override
  public int deleteAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the affected-row count. The += adds that
      // count to the zero set above, giving a total of one call here.
      _total +=__deletionAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  // Overwrites every column of the row that has the Account's id. The return value is the number
  // of rows changed, so 0 tells the caller that no row with that id existed.
  @Override
  public int updateAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds all eighteen placeholders and returns the rows the UPDATE touched; the count
      // is added to the zero start value.
      _total +=__updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  // Deletes every row whose credentialId equals the argument and returns the count. A null
  // argument binds NULL, and credentialId = NULL is never true in SQL, so nothing is deleted and 0
  // comes back, even for rows whose credentialId is NULL.
  @Override
  public int deleteAccountByCredentialId(final String credentialId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from its holder and bound before the transaction begins. The
    // finally block gives it back whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountByCredentialId.acquire();
    int _argIndex = 1;
    if (credentialId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, credentialId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. Returning from inside try still
      // runs the finally block, so the transaction ends and the statement is released.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountByCredentialId.release(_stmt);
    }
  }

  // Empties the table in one transaction and returns the number of rows removed; an empty table
  // gives 0.
  @Override
  public int deleteAllAccounts() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, the same order
    // as deleteAccountByCredentialId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccounts.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAccounts.release(_stmt);
    }
  }

  // Streams one Account: the first row SQLite returns. There is no ORDER BY, so when several rows
  // exist SQLite decides which one comes first. The query runs again after each change Room
  // records on the Account table.
  @Override
  public Flowable<Account> getAccount() {
    final String _sql = "SELECT * FROM Account LIMIT 1";
    // Pooled query object with zero arguments. It is reused on every rerun of call and handed back
    // to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells Room which writes should trigger a rerun; only changes to Account do.
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Account>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Account call() throws Exception {
        // The false argument asks Room not to copy the cursor into memory first, and null passes
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if a
          // column is missing, so a table without one of these columns fails here instead of
          // filling the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          final Account _result;
          // moveToFirst is false for an empty table, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            // A stored NULL becomes a Java null, the counterpart of bindNull on the write side.
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            // Any nonzero stored value reads as true and 0 as false, the reverse of the 1/0
            // binding on insert.
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Argument order must follow the constructor's parameter order. Swapping two arguments
            // of the same type, such as two Strings, would compile and silently exchange fields.
            _result = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
          } else {
            // With no row the callable returns null instead of an Account.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when a column lookup or a read
          // throws.
          _cursor.close();
        }
      }
    });
  }

  // UPPER on both sides makes the match case-insensitive: asking for 'Acme' finds a row stored as
  // 'ACME' or 'acme'. When several rows match, only the first one SQLite yields is returned,
  // because there is no ORDER BY.
  @Override
  public Flowable<Account> getAccountBySubdomain(final String subdomain) {
    final String _sql = "SELECT * FROM Account WHERE UPPER(subdomain) = UPPER(?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subdomain binds NULL. UPPER(NULL) is NULL and the comparison is never true, so every
    // run returns null.
    if (subdomain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subdomain);
    }
    // The argument bound above stays in the pooled query and is reused on every rerun, because a
    // stream is built for one subdomain only.
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Account>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Account call() throws Exception {
        // Runs the bound query and maps the row exactly as getAccount does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          final Account _result;
          // Only the first row is read even if the cursor holds more; the LIMIT 1 already caps it
          // at one.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Builds the Account with the same argument order as the other readers.
            _result = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
          } else {
            // No matching subdomain gives a null result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Exact, case-sensitive match on credentialId, unlike the subdomain lookup. A null argument
  // matches nothing, for the same NULL-comparison reason as in deleteAccountByCredentialId.
  @Override
  public Flowable<Account> getAccountByCredentialId(final String credentialId) {
    final String _sql = "SELECT * FROM Account WHERE credentialId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The binding is made once here and reused on every rerun for this stream.
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Account>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Account call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          final Account _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Here subdomain through issuer are read before credentialId. The constructor call
            // below still passes them in the usual order, so the result equals what the other
            // readers build.
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            // credentialId is read last among the Strings, yet it goes to its usual second
            // constructor slot.
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Same constructor order as every other reader; the different read order above has no
            // effect on the result.
            _result = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
          } else {
            // No row with this credentialId gives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Streams true when some row has the fixed issuer name in any letter case, forceLock equal to 1
  // and the given credentialId, and false otherwise. Because inserts store flags only as 1 or 0,
  // forceLock=1 picks exactly the rows saved with forceLock true.
  @Override
  public Flowable<Boolean> forceLockRequired(final String credentialId) {
    // EXISTS yields exactly one row holding 0 or 1. The LIMIT 1 inside it only stops the inner
    // scan at the first match.
    final String _sql = "SELECT EXISTS(SELECT * FROM Account WHERE UPPER(issuer)=UPPER('OneLogin') AND forceLock=1 AND credentialId = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null credentialId binds NULL, so no row matches and the stream emits false.
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Boolean>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS always returns one row with a non-null 0 or 1, so moveToFirst succeeds and the
          // null branches are not taken for this query.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Turns 1 into TRUE and 0 into FALSE.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // True when a row with the fixed issuer name in any case and this credentialId has allowRoot=0,
  // which means it was saved with allowRoot false. Rows of any other issuer never count, so for
  // them the result is false whatever allowRoot holds.
  @Override
  public Flowable<Boolean> rootedNotAllowed(final String credentialId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM Account WHERE UPPER(issuer)=UPPER('OneLogin') AND allowRoot=0 AND credentialId = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null credentialId matches nothing, so the stream emits false.
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Boolean>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // As with forceLockRequired, EXISTS always gives one row, so the result is TRUE or
          // FALSE.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 1 becomes TRUE and 0 becomes FALSE.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Looks up one row by id. Rows written through the insert adapters are never stored with id 0,
  // because nullif turns 0 into NULL, so getAccountById(0) finds none of them.
  @Override
  public Flowable<Account> getAccountById(final long id) {
    final String _sql = "SELECT * FROM Account WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long cannot be null, so it is bound directly, with no null branch.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Account>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Account call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          final Account _result;
          // At most one row comes back because of LIMIT 1.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Same constructor order as in getAccount.
            _result = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
          } else {
            // An id with no row gives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Streams every row as a list, sorted by orderPreference and then by creationDate, both
  // ascending. Example: rows (orderPreference 1, creationDate 10), (0, 30) and (0, 20) come out as
  // (0, 20), (0, 30), (1, 10). Rows equal on both keys have no set order.
  @Override
  public Flowable<List<Account>> getAllAccounts() {
    final String _sql = "SELECT * FROM Account ORDER BY orderPreference ASC, creationDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns the query after each change Room records on Account and emits the new list.
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<List<Account>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          // The list is sized to the row count up front. An empty table gives an empty list, never
          // null.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // loop body never runs on an empty cursor.
          while(_cursor.moveToNext()) {
            final Account _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Each row is built into a new Account with the shared constructor order.
            _item = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
            // Rows are appended in cursor order, which keeps the ORDER BY sort.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Streams the current number of rows and emits again after each change to the table. count(*)
  // always returns one non-null row, so an empty table gives 0, not null.
  @Override
  public Flowable<Integer> getCount() {
    final String _sql = "SELECT count(*) FROM Account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<Integer>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst succeeds because count(*) always produces a row.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // The count is passed on unchanged as an Integer.
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Streams accounts of the fixed issuer whose paired flag is 0, meaning they were saved with
  // paired false. The literal is already upper-case, so UPPER(issuer) matches the stored name in
  // any letter case. There is no ORDER BY, so SQLite decides the list order.
  @Override
  public Flowable<List<Account>> getUnpairedAccounts() {
    final String _sql = "SELECT * FROM Account WHERE UPPER(issuer) = 'ONELOGIN' AND paired = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other Flowables, this reruns after each change to Account, so a row leaves the list
    // once it is saved with paired true.
    return RxRoom.createFlowable(__db, new String[]{"Account"}, new Callable<List<Account>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          // Sized to the row count; no unpaired accounts gives an empty list.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Same mapping as getAllAccounts, so paired reads back false for every item in this
            // list.
            _item = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Unlike the other reads, this returns a Maybe built straight from the callable. The query runs
  // once per subscription, on the subscribing thread, and does not watch the table for later
  // changes.
  @Override
  public Maybe<List<Account>> getAccountsByIssuer(final String issuer) {
    final String _sql = "SELECT * FROM Account WHERE UPPER(issuer) = UPPER(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null issuer binds NULL, UPPER(NULL) never equals anything, and the result is an empty
    // list.
    if (issuer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issuer);
    }
    // The callable always returns a list, empty when nothing matches, so the Maybe emits a value
    // instead of completing with none.
    return Maybe.fromCallable(new Callable<List<Account>>() {
      @Override
      protected void finalize() {
        // The pooled query stays bound to this issuer and serves every subscription until the
        // callable is garbage collected.
        _statement.release();
      }

      @Override
      public List<Account> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfSubdomain = CursorUtil.getColumnIndexOrThrow(_cursor, "subdomain");
          final int _cursorIndexOfShard = CursorUtil.getColumnIndexOrThrow(_cursor, "shard");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDate");
          final int _cursorIndexOfAllowRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRoot");
          final int _cursorIndexOfForceLock = CursorUtil.getColumnIndexOrThrow(_cursor, "forceLock");
          final int _cursorIndexOfPaired = CursorUtil.getColumnIndexOrThrow(_cursor, "paired");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfOrderPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPreference");
          final int _cursorIndexOfCrypto = CursorUtil.getColumnIndexOrThrow(_cursor, "crypto");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "digits");
          final int _cursorIndexOfRequireBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "requireBiometrics");
          // The list holds every matching row, whatever the letter case of the stored issuer.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpSubdomain;
            if (_cursor.isNull(_cursorIndexOfSubdomain)) {
              _tmpSubdomain = null;
            } else {
              _tmpSubdomain = _cursor.getString(_cursorIndexOfSubdomain);
            }
            final String _tmpShard;
            if (_cursor.isNull(_cursorIndexOfShard)) {
              _tmpShard = null;
            } else {
              _tmpShard = _cursor.getString(_cursorIndexOfShard);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpSeed;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
              _tmpSeed = null;
            } else {
              _tmpSeed = _cursor.getString(_cursorIndexOfSeed);
            }
            final String _tmpIssuer;
            if (_cursor.isNull(_cursorIndexOfIssuer)) {
              _tmpIssuer = null;
            } else {
              _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
            }
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final boolean _tmpAllowRoot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAllowRoot);
            _tmpAllowRoot = _tmp != 0;
            final boolean _tmpForceLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfForceLock);
            _tmpForceLock = _tmp_1 != 0;
            final boolean _tmpPaired;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaired);
            _tmpPaired = _tmp_2 != 0;
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final int _tmpOrderPreference;
            _tmpOrderPreference = _cursor.getInt(_cursorIndexOfOrderPreference);
            final String _tmpCrypto;
            if (_cursor.isNull(_cursorIndexOfCrypto)) {
              _tmpCrypto = null;
            } else {
              _tmpCrypto = _cursor.getString(_cursorIndexOfCrypto);
            }
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            final int _tmpDigits;
            _tmpDigits = _cursor.getInt(_cursorIndexOfDigits);
            final boolean _tmpRequireBiometrics;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRequireBiometrics);
            _tmpRequireBiometrics = _tmp_3 != 0;
            // Builds each Account in the shared constructor order before adding it to the list.
            _item = new Account(_tmpId,_tmpCredentialId,_tmpSubdomain,_tmpShard,_tmpUsername,_tmpSeed,_tmpIssuer,_tmpCreationDate,_tmpAllowRoot,_tmpForceLock,_tmpPaired,_tmpDisplayName,_tmpOrderPreference,_tmpCrypto,_tmpPeriod,_tmpDigits,_tmpRequireBiometrics);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Returns an empty list because every column maps to a primitive or a String, so no type
  // converters are needed to read or write an Account.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
