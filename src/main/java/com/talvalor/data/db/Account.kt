package com.talvalor.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored account. The columns follow the order AccountDao_Impl binds and reads them, and the
 * version-7 table that Migrations.MIGRATION_6_7 creates. An id of 0 lets SQLite assign one; the
 * seed is Base32 (encrypted at rest while ProtectEncryption is enabled).
 */
@Entity
data class Account(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var credentialId: String? = null,
    var subdomain: String? = null,
    var shard: String? = null,
    var username: String? = null,
    var seed: String = "",
    var issuer: String? = null,
    @ColumnInfo(defaultValue = "0")
    var creationDate: Long = 0,
    var allowRoot: Boolean = true,
    var forceLock: Boolean = false,
    var paired: Boolean = true,
    var displayName: String? = null,
    var orderPreference: Int = 0,
    var crypto: String = "HmacSHA1",
    var period: Int = 30,
    var digits: Int = 6,
    @ColumnInfo(defaultValue = "0")
    var requireBiometrics: Boolean = false
)
