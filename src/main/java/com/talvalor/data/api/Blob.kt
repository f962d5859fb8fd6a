/*
 * Backup payload with its data, salt, iv, count, deviceID and version fields.
 */
package com.talvalor.data.api

data class Blob(
    val data: String,
    val salt: String,
    val iv: String,
    val count: Int,
    val deviceID: String,
    val version: Int
)
