/*
 * Holds an error message from the server, which may be null.
 */
package com.talvalor.data.api

data class BackupServiceError(
    val message: String?
)
