package com.talvalor.data.api

/**
 * One autocomplete result, filled by Gson from matching JSON keys.
 */
data class ClearbitSuggestion(
    val name: String,
    val domain: String,
    val logo: String
)
