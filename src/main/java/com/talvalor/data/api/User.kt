/*
 * Account returned inside CreateUserResponse, with its id, email and deviceId.
 */
package com.talvalor.data.api

data class User(
    val id: Int,
    val email: String,
    val deviceId: String
)
