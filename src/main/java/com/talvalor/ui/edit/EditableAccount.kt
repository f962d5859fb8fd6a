/*
 * Holds the fields shown and edited on the screen, with the logo fields filled in later.
 */
package com.talvalor.ui.edit

data class EditableAccount(
    val id: Long,
    val name: String?,
    val hint: String?,
    val url: String?,
    val credentialsId: String?,
    val username: String?,
    val issuer: String? = null,
    val issuerLogoUrl: String? = null,
    val issuerLogoResId: Int = 0
)
