// Stand-in for Shadowsocks' service connection: connecting registers the callback with the core
// stand-in (Core), which then sends it every state change; no service is bound.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun onServiceConnected(service: IShadowsocksService)
        fun onBinderDied()
    }

    private var callback: Callback? = null

    /**
     * No traffic is moved, so there are no rates to send.
     */
    fun setBandwidthTimeout(timeout: Long) {
    }

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        Core.callbacks.add(callback)
        Handler(Looper.getMainLooper()).post {
            callback.onServiceConnected(object : IShadowsocksService {})
        }
    }

    fun disconnect(context: Context) {
        callback?.let { Core.callbacks.remove(it) }
        callback = null
    }
}
