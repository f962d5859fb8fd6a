/*
 * Abstraction over whether the device currently has network connectivity.
 */
package app.accounts

interface NetworkStatus {
    val isConnected: Boolean
}
