package com.talvalor.data.api

import c3.SerializedName

/**
 * Carries only the "success" flag, read into isSuccess; any other response fields are ignored.
 */
data class RejectPushResponse(
    @SerializedName("success")
    val isSuccess: Boolean
)
