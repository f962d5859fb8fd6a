/*
 * Holds a settings reply: Gson maps JSON "success" to isSuccess, alongside unpaired and Settings.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

data class SettingsResponse(
        @SerializedName("success")
        val isSuccess: Boolean,
        val unpaired: Boolean,
        val settings: Settings
)
