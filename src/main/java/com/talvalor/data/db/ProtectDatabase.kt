/*
 * Room database at schema version 7 that holds only the Account table and exposes it through
 * AccountDao.
 */
package com.talvalor.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [Account::class],
    version = 7,
    exportSchema = false
)
@TypeConverters(
    BooleanConverter::class
)
abstract class ProtectDatabase : RoomDatabase() {
    abstract fun accountDao(): AccountDao
}
