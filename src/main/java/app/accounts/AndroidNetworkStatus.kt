/*
 * Reports connectivity by querying ConnectivityManager on every read of isConnected, with no
 * caching. API 23 and above inspect the active network's capabilities, while older releases use
 * the legacy NetworkInfo flag.
 */
package app.accounts

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class AndroidNetworkStatus(private val context: Context) : NetworkStatus {

    override val isConnected: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only Wi-Fi or cellular transport counts, so no active network, no capabilities,
                // or another transport such as Ethernet all give false.
                connectivityManager.activeNetwork?.let { network ->
                    connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } ?: false
                } ?: false
            } else {
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            }
        }
}
