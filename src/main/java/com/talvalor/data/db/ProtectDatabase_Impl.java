/*
 * Builds the SQLite open helper that creates, validates and opens the single Account table. It
 * also tracks changes to that table, empties it on request and hands out the account DAO. Room
 * passes the configuration to createOpenHelper. The RoomOpenHelper delegate then creates the
 * tables in a new file, compares the stored identity hash with the one given here, and checks the
 * live table against the expected columns. onOpen then keeps the database handle. accountDao
 * builds its DAO on first use and reuses it afterwards.
 */
package com.talvalor.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database class Room.databaseBuilder looks up by name, written in the form Room generates.
 * The schema is the version-7 table exactly as Migrations.MIGRATION_6_7 creates it; the identity
 * hash is the MD5 of that CREATE statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProtectDatabase_Impl extends ProtectDatabase {
  // Marked volatile so that the unlocked read in accountDao sees a DAO published by another thread
  // only once it is fully built.
  private volatile AccountDao _accountDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 7 is the schema version. Opening a file with a lower version makes Room apply migrations up
    // to this version, such as MIGRATION_6_7.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Must agree with onValidateSchema column by column, including types, NOT NULL and the two
        // DEFAULT 0 columns. Changing the statement also means the identity hash no longer matches
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS Account (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, credentialId TEXT, subdomain TEXT, shard TEXT, username TEXT, seed TEXT NOT NULL, issuer TEXT, creationDate INTEGER NOT NULL DEFAULT 0, allowRoot INTEGER NOT NULL, forceLock INTEGER NOT NULL, paired INTEGER NOT NULL, displayName TEXT, orderPreference INTEGER NOT NULL, crypto TEXT NOT NULL, period INTEGER NOT NULL, digits INTEGER NOT NULL, requireBiometrics INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. Later opens compare it with the hash given to
        // RoomOpenHelper below, and a mismatch stops the open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee4f7d03daa522cc6366b7a90a1e453c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only Account is dropped. This runs when Room falls back to a destructive migration, and
        // the callbacks are then told of the wipe.
        db.execSQL("DROP TABLE IF EXISTS `Account`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set first, so that the tracker setup and any callback that reaches the database through
        // this object find the handle in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because the schema has no full-text table whose triggers would need rebuilding.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected shape of Account has 17 columns. Each Column gives its name, affinity, NOT
        // NULL flag, primary-key position and default. The position is 1 only for id, and the
        // default "0" appears only on creationDate and requireBiometrics.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(17);
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("credentialId", new TableInfo.Column("credentialId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("subdomain", new TableInfo.Column("subdomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("shard", new TableInfo.Column("shard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("seed", new TableInfo.Column("seed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("issuer", new TableInfo.Column("issuer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("allowRoot", new TableInfo.Column("allowRoot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("forceLock", new TableInfo.Column("forceLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("paired", new TableInfo.Column("paired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("orderPreference", new TableInfo.Column("orderPreference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("crypto", new TableInfo.Column("crypto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("period", new TableInfo.Column("period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("digits", new TableInfo.Column("digits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("requireBiometrics", new TableInfo.Column("requireBiometrics", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // Reads the live table's columns, foreign keys and indices from SQLite. equals fails on
        // any difference, for example a requireBiometrics column added without DEFAULT 0.
        final TableInfo _existingAccount = TableInfo.read(db, "Account");
        if (!_infoAccount.equals(_existingAccount)) {
          // An invalid result stops the open with this text. It prints both table shapes, so the
          // column that differs can be found.
          return new RoomOpenHelper.ValidationResult(false, "Account(com.talvalor.data.db.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ee4f7d03daa522cc6366b7a90a1e453c", "ee4f7d03daa522cc6366b7a90a1e453c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Account is watched. There are no shadow tables or views, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Account");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached. If an exception is thrown
      // first, endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Account`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the change into the main file.
      // VACUUM then compacts that file, but it is skipped while an outer transaction is still
      // open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps AccountDao to the converter classes that AccountDao_Impl reports, which Room checks
    // against the converters supplied to the builder.
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AccountDao accountDao() {
    // The unlocked read skips the lock once the DAO exists. The second check under the lock stops
    // two threads from each creating a DAO.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }
}
