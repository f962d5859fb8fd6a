/*
 * Defines the schema steps Room runs in sequence to bring the Account table from version 1 up to
 * version 7. Most steps add one NOT NULL column with a default, which SQLite requires so that
 * existing rows get a value. Two steps rebuild the table: they create a new one, copy the rows
 * across and drop the old one. Each step assumes the previous one ran, because later SQL names
 * columns that earlier steps added.
 */
package com.talvalor.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    @JvmStatic
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing accounts get orderPreference 0, crypto SHA1, period 30 and digits 6, while
            // displayName stays null.
            database.execSQL("ALTER TABLE Account ADD COLUMN displayName TEXT;")
            database.execSQL("ALTER TABLE Account ADD COLUMN orderPreference INTEGER NOT NULL DEFAULT 0;")
            database.execSQL("ALTER TABLE Account ADD COLUMN crypto TEXT NOT NULL DEFAULT 'SHA1';")
            database.execSQL("ALTER TABLE Account ADD COLUMN period INTEGER NOT NULL DEFAULT 30;")
            database.execSQL("ALTER TABLE Account ADD COLUMN digits INTEGER NOT NULL DEFAULT 6;")
        }
    }

    // Fixes issue with seed being able to be null in room database
    @JvmStatic
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new table repeats every version 2 column in the same order as Account, with seed
            // now declared NOT NULL. The order matters because the copy below uses SELECT * and
            // matches columns by position.
            database.execSQL("CREATE TABLE IF NOT EXISTS AccountNew (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, credentialId TEXT, subdomain TEXT, shard TEXT, username TEXT, seed TEXT NOT NULL, issuer TEXT, allowRoot INTEGER NOT NULL, forceLock INTEGER NOT NULL, paired INTEGER NOT NULL, displayName TEXT, orderPreference INTEGER NOT NULL, crypto TEXT NOT NULL, period INTEGER NOT NULL, digits INTEGER NOT NULL);")
            // Rows with a null seed are deleted first, since copying them into the NOT NULL column
            // would make the insert fail.
            database.execSQL("DELETE FROM Account WHERE seed IS NULL;")
            database.execSQL("INSERT INTO AccountNew SELECT * FROM Account;")
            database.execSQL("DROP TABLE Account;")
            database.execSQL("ALTER TABLE AccountNew RENAME TO Account;")
        }
    }

    @JvmStatic
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing accounts start with allowBackup set to 1.
            database.execSQL("ALTER TABLE Account ADD COLUMN allowBackup INTEGER NOT NULL DEFAULT 1;")
        }
    }

    @JvmStatic
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Date type does not exist in the database, so creationDate is stored as an INTEGER
            database.execSQL("ALTER TABLE Account ADD COLUMN creationDate INTEGER NOT NULL DEFAULT 0;")
        }
    }

    @JvmStatic
    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Account ADD COLUMN requireBiometrics INTEGER NOT NULL DEFAULT 0;")
        }
    }

    @JvmStatic
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rename old table
            database.execSQL("ALTER TABLE Account RENAME TO AccountOld;")

            // Create new table with correct schema
            database.execSQL("CREATE TABLE IF NOT EXISTS Account (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, credentialId TEXT, subdomain TEXT, shard TEXT, username TEXT, seed TEXT NOT NULL, issuer TEXT, creationDate INTEGER NOT NULL DEFAULT 0, allowRoot INTEGER NOT NULL, forceLock INTEGER NOT NULL, paired INTEGER NOT NULL, displayName TEXT, orderPreference INTEGER NOT NULL, crypto TEXT NOT NULL, period INTEGER NOT NULL, digits INTEGER NOT NULL, requireBiometrics INTEGER NOT NULL DEFAULT 0);")

            // Copy data from old table to new table
            database.execSQL("INSERT INTO Account (id, credentialId, subdomain, shard, username, seed, issuer, creationDate, allowRoot, forceLock, paired, displayName, orderPreference, crypto, period, digits, requireBiometrics) SELECT id, credentialId, subdomain, shard, username, seed, issuer, creationDate, allowRoot, forceLock, paired, displayName, orderPreference, crypto, period, digits, requireBiometrics FROM AccountOld;")

            // Drop old table
            database.execSQL("DROP TABLE AccountOld;")
        }
    }
}
