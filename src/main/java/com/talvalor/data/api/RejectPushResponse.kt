/*
 * Holds a push-rejection reply whose only field, JSON "success", becomes isSuccess.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class RejectPushResponse(
    @SerializedName("success")
    val isSuccess: Boolean
)
