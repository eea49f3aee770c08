/*
 * Reads the active network from a ConnectivityManager and packs four flags into WorkManager's
 * NetworkState: connected, validated, metered and not roaming.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.net.ConnectivityManagerCompat
import androidx.work.impl.constraints.NetworkState

object j_2 {
    /** Log tag. */
    @JvmField
    val a = "NetworkStateTracker"

    /** The active network's state: connected, validated, metered, not roaming. */
    @JvmStatic
    fun a(connectivityManager: ConnectivityManager): NetworkState {
        // activeNetworkInfo is null when there is no network, and then both the connected flag and
        // the not-roaming flag come out false.
        val info = connectivityManager.activeNetworkInfo
        // getNetworkCapabilities returns null for a missing network, and the == true check below
        // turns that into not validated.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return NetworkState(
            info != null && info.isConnected,
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
            ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager),
            info != null && !info.isRoaming
        )
    }
}
