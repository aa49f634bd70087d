/*
 * Caches interstitial ads per page name, in two slots: one for ads loaded while the VPN is really
 * connected and one for ads loaded without it. Each stored ad is cleared by a main-thread timer 40
 * minutes later. Instances are shared through the companion map, and getShowAd falls back to the
 * backup page's instance. The getters record which slot they handed out in lastShowVpn, and the
 * IP, id, logging and destroy calls act on that slot, so they must follow a getter.
 */
package com.zalbevex.vpn.server.tool.ad

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper

class PageAd(private val name: String) {
    companion object{
        /**
         * One instance per name, created on first lookup; no entry is removed here.
         */
        var ads: MutableMap<String, PageAd> = mutableMapOf()

        fun getPageAd(name: String): PageAd {
            var pageAd = ads[name]
            if (pageAd == null) {
                pageAd = PageAd(name)
                ads[name] = pageAd
            }
            return pageAd
        }

        fun getPageBackupAd(): PageAd {
            return getPageAd(PAGE_BACKUP)
        }
    }

    // Cached ads are dropped after 40 minutes
    private val destroyDelay = 40 * 60 * 1000L

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Expiry tasks for the two slots; setAd cancels the pending task before posting so a replaced
     * ad gets a full 40 minutes.
     */
    private val mBaseR = Runnable { baseAd = null }
    private val mVpnR = Runnable { vpnAd = null }

    private var baseAd: InterstitialAd? = null
    private var vpnAd: InterstitialAd? = null

    private var startIp = ""
    private var startVpnIp = ""
    private var startId = ""
    private var startVpnId = ""

    /**
     * Set by the most recent getter that returned an ad; starts false, so before any getter the
     * base slot is used.
     */
    private var lastShowVpn = false

    /**
     * Stores the ad with the IP and id it was loaded under; isVpn selects the slot, the timer, the
     * metadata fields and the logger.
     */
    fun setAd(ad: InterstitialAd, isVpn: Boolean, ip: String, id: String) {
        if (isVpn) {
            mHandler.removeCallbacks(mVpnR)
            vpnAd = ad
            mHandler.postDelayed(mVpnR, destroyDelay)
            startVpnIp = ip
            startVpnId = id
            AdLogger.logVAd(name, Success)
        } else {
            mHandler.removeCallbacks(mBaseR)
            baseAd = ad
            mHandler.postDelayed(mBaseR, destroyDelay)
            startIp = ip
            startId = id
            AdLogger.logAd(name, Success)
        }
    }

    /**
     * Only the slot matching the current connection counts, so a cached base ad does not block a
     * load while the VPN is connected.
     */
    fun checkAd(): Boolean {
        return if (VpnHelper.isRealConnected()) {
            vpnAd != null
        } else {
            baseAd != null
        }
    }

    /**
     * Tries own VPN ad, backup VPN ad, own base ad, then backup base ad; e.g. own vpnAd null and
     * backup vpnAd present sets lastShowVpn on the backup instance, not this one.
     */
    fun getShowAd(): InterstitialAd? {
        var ad: InterstitialAd? = getVpnAd()
        if (ad == null) {
            ad = getPageBackupAd().getVpnAd()
        }
        if (ad == null) {
            ad = getBaseAd()
        }
        if (ad == null) {
            ad = getPageBackupAd().getBaseAd()
        }
        return ad
    }

    fun getVpnAd(): InterstitialAd? {
        val ad = vpnAd
        if (ad != null) {
            lastShowVpn = true
        }
        return ad
    }

    fun getBaseAd(): InterstitialAd? {
        val ad = baseAd
        if (ad != null) {
            lastShowVpn = false
        }
        return ad
    }

    /**
     * Returns the slot from the last getter that found an ad, or null if that slot has since
     * expired or been destroyed.
     */
    fun getUsedAd(): InterstitialAd? {
        return if (lastShowVpn) {
            vpnAd
        } else {
            baseAd
        }
    }

    fun getStartIp(): String {
        return if (lastShowVpn) {
            startVpnIp
        } else {
            startIp
        }
    }

    fun getStartId(): String {
        return if (lastShowVpn) {
            startVpnId
        } else {
            startId
        }
    }

    fun showSuccess() {
        if (lastShowVpn) {
            AdLogger.logVAd(name, Shown)
        } else {
            AdLogger.logAd(name, Shown)
        }
    }

    /**
     * The expiry task is left posted; when it fires it just nulls the already-null field.
     */
    fun destroyCurrent() {
        if (lastShowVpn) {
            vpnAd = null
            AdLogger.logVAd(name, Destroy)
        } else {
            baseAd = null
            AdLogger.logAd(name, Destroy)
        }
    }
}
