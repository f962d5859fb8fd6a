/*
 * Provides one app-wide Room instance of ProtectDatabase stored in protect.db. It registers every
 * migration from 1 to 7, so an existing file at any older version is upgraded step by step instead
 * of failing to open.
 */
package com.talvalor.data.db

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DatabaseModule {
    @Singleton
    @Provides
    fun provideProtectDatabase(context: Context): ProtectDatabase =
        Room.databaseBuilder(context, ProtectDatabase::class.java, "protect.db")
            .addMigrations(
                Migrations.MIGRATION_1_2,
                Migrations.MIGRATION_2_3,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6,
                Migrations.MIGRATION_6_7
            ).build()
}
