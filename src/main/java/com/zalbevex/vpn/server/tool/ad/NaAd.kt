/*
 * Keeps up to two native ads per named slot, one stored with the VPN flag and one without. A
 * main-thread timer destroys each ad 40 minutes after it is set. getShowAd prefers VPN ads and
 * falls back to the shared AD_BACKUP slot. Whichever getter returns an ad records its kind, and
 * getUsedAd, getStartIp, getStartId, showSuccess and destroyCurrent all read that record, so they
 * must follow a getter call.
 */
package com.zalbevex.vpn.server.tool.ad

import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.nativead.NativeAd
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper

class NaAd(private val name: String) {
    private var baseAd: NativeAd? = null
    private var vpnAd: NativeAd? = null
    /**
     * 40 * 60 * 1000 = 2,400,000 ms.
     */
    private val destroyDelay = 40 * 60 * 1000L
    private val mHandler = Handler(Looper.getMainLooper())

    //允许广告展示给用户的时间
    private val mBaseR = Runnable { baseAd?.destroy(); baseAd = null }
    /**
     * Destroys the expired NativeAd and clears the reference.
     */
    private val mVpnR = Runnable { vpnAd?.destroy(); vpnAd = null }
    private var lastShowVpn = false
    private var startIp = ""
    private var startVpnIp = ""
    private var startId = ""
    private var startVpnId = ""

    fun setAd(ad: NativeAd, isVpn: Boolean, ip: String, id: String) {
        if (isVpn) {
            // Cancels the old expiry so a replaced ad gets a fresh 40-minute window; the replaced
            // ad is destroyed.
            mHandler.removeCallbacks(mVpnR)
            vpnAd?.destroy()
            vpnAd = ad
            mHandler.postDelayed(mVpnR, destroyDelay)
            startVpnIp = ip;startVpnId = id
            AdLogger.logVAd(name, Success)
        } else {
            mHandler.removeCallbacks(mBaseR)
            baseAd?.destroy()
            baseAd = ad
            mHandler.postDelayed(mBaseR, destroyDelay)
            startIp = ip;startId = id
            AdLogger.logAd(name, Success)
        }
    }

    /**
     * Looks only at the kind that matches the current VPN state. A stored ad of the other kind
     * still gives false.
     */
    fun checkAd(): Boolean {
        return if (VpnHelper.isRealConnected()) {
            vpnAd != null
        } else baseAd != null
    }

    fun getShowAd(): NativeAd? {
        // Order: own VPN ad, backup VPN ad, own base ad, backup base ad. When the backup supplies
        // the ad, lastShowVpn changes on the backup instance, not on this one.
        return getVpnAd() ?: getNaBackupAd().getVpnAd() ?: getBaseAd() ?: getNaBackupAd()
            .getBaseAd()
    }

    fun getVpnAd(): NativeAd? {
        return vpnAd?.apply { lastShowVpn = true }
    }

    fun getBaseAd(): NativeAd? {
        return baseAd?.apply { lastShowVpn = false }
    }

    fun getUsedAd(): NativeAd? {
        return if (lastShowVpn) vpnAd else baseAd
    }

    fun getStartIp(): String {
        return if (lastShowVpn) startVpnIp else startIp
    }

    fun getStartId(): String {
        return if (lastShowVpn) startVpnId else startId
    }

    fun showSuccess() {
        if (lastShowVpn) AdLogger.logVAd(name, Shown) else AdLogger.logAd(name, Shown)
    }

    /**
     * Only drops the reference for the last-returned kind. It does not call destroy on the
     * NativeAd.
     */
    fun destroyCurrent() {
        if (lastShowVpn) {
            vpnAd = null;AdLogger.logVAd(name, Destroy)
        } else {
            baseAd = null;AdLogger.logAd(name, Destroy)
        }
    }

    companion object {
        var ads = mutableMapOf<String, NaAd>()

        /**
         * Creates and stores the instance on first request, so later calls with the same name
         * share its state.
         */
        fun getNaAd(name: String): NaAd {
            var naAd = ads[name]
            if (naAd == null) {
                naAd = NaAd(name)
                ads[name] = naAd
            }
            return naAd
        }

        fun getNaBackupAd(): NaAd {
            var naAd = ads[AD_BACKUP]
            if (naAd == null) {
                naAd = NaAd(AD_BACKUP)
                ads[AD_BACKUP] = naAd
            }
            return naAd
        }
    }
}
