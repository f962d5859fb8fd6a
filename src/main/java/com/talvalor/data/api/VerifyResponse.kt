/*
 * Data class that carries only a success flag for a verify response.
 */
package com.talvalor.data.api

data class VerifyResponse(val success: Boolean)
