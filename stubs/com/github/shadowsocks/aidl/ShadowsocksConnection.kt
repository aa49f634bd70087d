// Stand-in for Shadowsocks' service connection: connecting registers it with the core stand-in
// (Core), which then sends it every state change for its callback; no service is bound. While the
// core is Connected and the connection is connected, every bandwidth timeout it sends the callback
// the device's own traffic rates over that interval (android.net.TrafficStats); the reports stop
// when the core leaves Connected and when the connection disconnects.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import android.net.TrafficStats as DeviceTraffic

class ShadowsocksConnection(listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun onServiceConnected(service: IShadowsocksService)
        fun onBinderDied()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    private var timeout = 0L
    private var lastRx = 0L
    private var lastTx = 0L

    /**
     * Sends the rates since the last report, in bytes per second, and plans the next one.
     */
    private val report = object : Runnable {
        override fun run() {
            val callback = callback ?: return
            val rx = DeviceTraffic.getTotalRxBytes()
            val tx = DeviceTraffic.getTotalTxBytes()
            val rates = TrafficStats((rx - lastRx) * 1000 / timeout, (tx - lastTx) * 1000 / timeout)
            lastRx = rx
            lastTx = tx
            callback.trafficUpdated(Core.currentProfile?.main?.id ?: 0L, rates)
            handler.postDelayed(this, timeout)
        }
    }

    /**
     * The interval of the traffic reports in milliseconds; 0 sends none.
     */
    fun setBandwidthTimeout(timeout: Long) {
        this.timeout = timeout
        watchTraffic()
    }

    /**
     * Reports start from now while connected to a Connected core, and stop otherwise.
     */
    private fun watchTraffic() {
        handler.removeCallbacks(report)
        if (callback == null || timeout <= 0 || Core.state != BaseService.State.Connected) return
        lastRx = DeviceTraffic.getTotalRxBytes()
        lastTx = DeviceTraffic.getTotalTxBytes()
        handler.postDelayed(report, timeout)
    }

    internal fun stateChanged(state: BaseService.State, profileName: String?) {
        callback?.stateChanged(state, profileName, null)
        watchTraffic()
    }

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        Core.connections.add(this)
        watchTraffic()
        handler.post {
            // An empty binder is posted at once; the real connection binds the service and passes
            // its binder.
            callback.onServiceConnected(object : IShadowsocksService {})
        }
    }

    fun disconnect(context: Context) {
        Core.connections.remove(this)
        callback = null
        watchTraffic()
    }
}
