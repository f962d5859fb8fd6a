/*
 * Result of createUser: a success flag and the created User.
 */
package com.talvalor.data.api

data class CreateUserResponse(
    val success: Boolean,
    val user: User
)
