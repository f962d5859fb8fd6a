/*
 * Request body holding the raw backup bytes sent by uploadBackup.
 */
package com.talvalor.data.api

data class BackupRequest(
    val blob: ByteArray
)
