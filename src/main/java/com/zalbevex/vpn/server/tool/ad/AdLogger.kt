package com.zalbevex.vpn.server.tool.ad

import android.util.Log

object AdLogger {
    /**
     * Writes name, action and extra text to logcat under the AdLogger tag.
     */
    fun logAd(name: String, action: String, els: String = "") {
        Log.d("AdLogger", "${name} ------ ${action} ------ ${els}")
    }

    /**
     * Same as logAd, with "(V)" after the name to mark the VPN-side ad.
     */
    fun logVAd(name: String, action: String, els: String = "") {
        Log.d("AdLogger", "${name}(V) ------ ${action} ------ ${els}")
    }
}
