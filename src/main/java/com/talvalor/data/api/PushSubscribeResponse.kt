package com.talvalor.data.api

import c3.SerializedName

/**
 * Maps the JSON "success" field onto isSuccess, so renaming the property keeps the wire name.
 */
data class PushSubscribeResponse(
        @SerializedName("success")
        val isSuccess: Boolean,
        val message: String
)
