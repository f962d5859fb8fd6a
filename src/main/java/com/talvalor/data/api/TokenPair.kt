/*
 * Tokens returned by authenticate and refresh and sent to revoke; userId defaults to 0 when it is
 * left out in code.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class TokenPair(
    @SerializedName("user_id")
    val userId: Int = 0,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("refresh_token")
    val refreshToken: String
)
