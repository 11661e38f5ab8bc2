/*
 * Classifies the current connection as Wifi, mobile, VPN, Ethernet, unknown or not connected,
 * based on the active network's capabilities. It returns Unknown when the network-state permission
 * is missing or when any exception is thrown.
 */
package ir.tapsell.mediation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkTypeDetector(private val context: Context) {
    /**
     * Looked up once, on first use; if the service is not a ConnectivityManager, the value becomes
     * null.
     */
    private val connectivityManagerLazy =
        lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }

    fun detectNetworkType(): NetworkType2 {
        return try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                // A null manager or null capabilities both end in NotConnected.
                connectivityManagerLazy.value?.run {
                    getNetworkCapabilities(connectivityManagerLazy.value?.activeNetwork)?.run {
                        // The first match wins, so a network that reports both Wifi and VPN
                        // transports counts as Wifi.
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType2.Wifi
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType2.Mobile
                            hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType2.VPN
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType2.Ethernet
                            else -> NetworkType2.Unknown
                        }
                    }
                } ?: NetworkType2.NotConnected
            } else {
                NetworkType2.Unknown
            }
        } catch (e: Exception) {
            NetworkType2.Unknown
        }
    }
}
