/*
 * Body for isVerified, naming the account by its email.
 */
package com.talvalor.data.api

data class IsVerifiedRequest(
    val email: String
)
