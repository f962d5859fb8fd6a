/*
 * Result of isVerified; the snake_case JSON keys map to isVerified and userId.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class IsVerifiedResponse(
    @SerializedName("is_verified")
    val isVerified: Boolean,

    @SerializedName("user_id")
    val userId: Int
)
