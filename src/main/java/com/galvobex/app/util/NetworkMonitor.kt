/*
 * Watches the default network for the whole process. online emits true when a network becomes
 * available again and false when it is lost; screens collect it to reload when the connection
 * comes back. It keeps no replay, so a new collector does not reload at once.
 */
package com.galvobex.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object NetworkMonitor {

    private val _online = MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val online: SharedFlow<Boolean> = _online

    private var started = false

    fun start(context: Context) {
        if (started) return
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { _online.tryEmit(true) }
            override fun onLost(network: Network) { _online.tryEmit(false) }
        })
        started = true
    }
}
