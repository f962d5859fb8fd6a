/*
 * Sign-up body for createUser; passwordConfirmation is serialized as password_confirmation.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class CreateUserRequest(
    val email: String,
    val password: String,

    @SerializedName("password_confirmation")
    val passwordConfirmation: String,
    val phone: String
)
