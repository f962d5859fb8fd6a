package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key success to isSuccess and the other keys by name.
 */
data class DiscoveryResponse(
    @SerializedName("success") val isSuccess: Boolean,
    val message: String,
    val zone: String
)
