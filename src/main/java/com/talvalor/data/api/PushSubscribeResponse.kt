/*
 * Holds a push-subscription reply parsed by Gson, mapping JSON "success" onto isSuccess.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class PushSubscribeResponse(
        @SerializedName("success")
        val isSuccess: Boolean,
        val message: String
)
