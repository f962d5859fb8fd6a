/*
 * Writes a version-1 Account table by hand with plain SQLite, then opens the file through
 * DatabaseModule so Room migrates it from version 1. Finally it compares the rows that come out
 * with the expected Account values.
 */
package com.talvalor.data.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationsTest {
    @Test
    fun versionOneDatabaseMigratesToSevenKeepingItsRows() {
        val context = RuntimeEnvironment.getApplication()
        // This must be the file DatabaseModule opens. The databases folder may not exist yet in a
        // fresh Robolectric app, hence mkdirs.
        val file = context.getDatabasePath("protect.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE Account (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, credentialId TEXT, subdomain TEXT, shard TEXT, username TEXT, seed TEXT, issuer TEXT, allowRoot INTEGER NOT NULL, forceLock INTEGER NOT NULL, paired INTEGER NOT NULL)")
            db.execSQL("INSERT INTO Account VALUES (5, 'cred-5', 'acme', '12', 'ann', 'JBSWY3DPEHPK3PXP', 'OneLogin', 1, 0, 1)")
            // bob's row has a NULL seed.
            db.execSQL("INSERT INTO Account VALUES (6, 'cred-6', 'acme', '12', 'bob', NULL, 'OneLogin', 1, 0, 1)")
            // Sets SQLite's user_version, which Room reads as the schema version to migrate from.
            db.version = 1
        }

        val database = DatabaseModule.provideProtectDatabase(context)
        // Reading through the DAO makes Room open the file and run the migrations first.
        val accounts = database.accountDao().getAllAccounts().blockingFirst()!!
        database.close()

        // The row without a seed is dropped by MIGRATION_2_3; the other keeps its values and gets
        // the defaults the later migrations add.
        assertEquals(
            listOf(Account(5, "cred-5", "acme", "12", "ann", "JBSWY3DPEHPK3PXP", "OneLogin", 0, true, false, true,
                null, 0, "SHA1", 30, 6, false)),
            accounts
        )
    }
}
