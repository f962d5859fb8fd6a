/*
 * Result of fetchBackup, holding the stored backup bytes.
 */
package com.talvalor.data.api

data class FetchBackupResponse(
    val blob: ByteArray
)
