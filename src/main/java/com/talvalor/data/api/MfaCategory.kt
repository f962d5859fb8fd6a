package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

/**
 * Maps the push category strings to two kinds; Gson yields null for any other string.
 */
enum class MfaCategory {
    @SerializedName("OTP_PUSH")
    PUSH,
    @SerializedName("OTP_PUSH_NUMBERMATCH")
    NUMBER_MATCH
}
