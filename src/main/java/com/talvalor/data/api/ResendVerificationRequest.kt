/*
 * Body for resendVerificationCode; userId is serialized as user_id.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class ResendVerificationRequest(

    @SerializedName("user_id")
    val userId: Int,
)
