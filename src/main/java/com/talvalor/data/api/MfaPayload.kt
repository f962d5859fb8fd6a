/*
 * Describes a push request's fields as Gson reads them: snake_case keys map through
 * SerializedName, and the rest map by name.
 */
package com.talvalor.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every field except category is nullable, so a missing key yields null. host and trackId share
 * names with OneLoginApi query parameters.
 */
data class MfaPayload(
    val host: String?,
    @SerializedName("track_id") val trackId: String?,
    @SerializedName("reject_code") val rejectCode: String?,
    @SerializedName("credential_id") val credentialId: String?,
    val alert: String?,
    @SerializedName("mutable_content") val mutableContent: Int?,
    @SerializedName("user_name") val userName: String?,
    val sound: String?,
    val subdomain: String?,
    @SerializedName("ip_address") val ipAddress: String?,
    @SerializedName("category") val category: MfaCategory,
    val browser: String?,
    val location: String?,
    @SerializedName("geo_location") val geoLocation: String?,
    @SerializedName("app_context") val appContext: String?
)
