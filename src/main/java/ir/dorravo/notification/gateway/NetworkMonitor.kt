/*
 * Tracks the current network's state from connectivity callbacks and starts a data sync whenever
 * that state qualifies. Each method of ConnectivityCallback writes its part of the shared
 * CurrentNetwork record and then calls evaluateState. evaluateState reads shouldTryToSync and, if
 * it is true, looks up the notification component and runs its data syncer's sync on cpuExecutor.
 * The record starts all false and null from createState, so no sync runs until the flags and
 * capabilities are set.
 */
package ir.dorravo.notification.gateway

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.internal.NotificationException

internal class NetworkMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback by lazy { ConnectivityCallback() }
    private var currentNetwork = createState()

    // Syncing needs a validated internet connection
    private val shouldTryToSync: Boolean
        get() = currentNetwork.isListening && currentNetwork.isAvailable && !currentNetwork.isBlocked &&
            with(currentNetwork.networkCapabilities) {
                // Null capabilities, as after onLost or before any onCapabilitiesChanged, make the
                // whole check false. Otherwise the network must have both the internet and
                // validated capabilities and use one of the four listed transports.
                this != null &&
                    hasCapability(NET_CAPABILITY_INTERNET) && hasCapability(NET_CAPABILITY_VALIDATED) &&
                    (hasTransport(TRANSPORT_WIFI) || hasTransport(TRANSPORT_VPN) || hasTransport(TRANSPORT_CELLULAR) || hasTransport(TRANSPORT_ETHERNET))
            }

    /**
     * Called after every state change. A missing component throws NotificationException here, and
     * each qualifying change schedules its own sync.
     */
    private fun evaluateState() {
        if (shouldTryToSync) {
            val metrixComponent = MetrixInternals.getComponent(NotificationComponent2::class.java)
                ?: throw NotificationException("Component not found")
            cpuExecutor {
                metrixComponent.dataSyncer().sync()
            }
        }
    }

    private fun createState() =
        CurrentNetwork(
            isListening = false,
            networkCapabilities = null,
            isAvailable = false,
            isBlocked = false
        )

    /**
     * One mutable record shared by all callbacks, whose fields are updated in place.
     */
    private data class CurrentNetwork(
        var isListening: Boolean,
        var networkCapabilities: NetworkCapabilities?,
        var isAvailable: Boolean,
        var isBlocked: Boolean
    )

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            currentNetwork.networkCapabilities = networkCapabilities
            evaluateState()
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            currentNetwork.isBlocked = blocked
            evaluateState()
        }

        override fun onLost(network: Network) {
            // Losing the network also clears capabilities, so shouldTryToSync stays false until
            // onCapabilitiesChanged delivers new ones, even if onAvailable sets isAvailable again
            // first.
            currentNetwork.apply {
                isAvailable = false
                networkCapabilities = null
            }
            evaluateState()
        }

        override fun onUnavailable() {
            currentNetwork.apply {
                isAvailable = false
                networkCapabilities = null
            }
            evaluateState()
        }

        override fun onAvailable(network: Network) {
            // Only availability changes here, so a sync also needs capabilities from
            // onCapabilitiesChanged.
            currentNetwork.isAvailable = true
            evaluateState()
        }
    }
}
