/*
 * Body for verify that pairs user_id with the otp_token code.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class VerifyRequest(
    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("otp_token")
    val otpToken: String
)
