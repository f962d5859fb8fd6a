/*
 * Body for refresh; the token is serialized as refresh_token.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String
)
