// Stand-in for com.github.tbruyelle:rxpermissions, which the registries do not serve: only the
// members the app calls.
package com.tbruyelle.rxpermissions2

/** The answer for one runtime permission. */
class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false,
)
