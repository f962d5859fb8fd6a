/*
 * Holds a registration reply parsed by Gson; the JSON keys "success" and "credential_id" fill the
 * differently named properties.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("success")
    val isSuccess: Boolean,
    @SerializedName("credential_id")
    val credentialId: String,
    val message: String,
    val seed: String,
    val username: String,
    val subdomain: String
)
