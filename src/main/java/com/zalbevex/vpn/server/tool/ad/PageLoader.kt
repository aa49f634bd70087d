/*
 * Loads interstitial ads for one page name with Google Mobile Ads, stores them in that name's
 * PageAd, and shows them. requestAd runs a chain of gates and then inlineRequest starts a load. A
 * failed load starts inlineRequest again, which stops once adOption.getId returns null or blank. A
 * loaded ad gets a full-screen callback that counts clicks and impressions, reports paid events
 * and destroys the used slot. For the enter and backup pages it also requests a replacement.
 * Because showAd may show a backup ad, whose callback belongs to the backup loader, it registers
 * the caller's callback on both loaders.
 */
package com.zalbevex.vpn.server.tool.ad

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper

class PageLoader(private val name: String) {

    companion object {
        /**
         * One loader per name, created on first lookup.
         */
        private val maps = mutableMapOf<String, PageLoader>()

        fun getLoader(name: String): PageLoader {
            var loader = maps[name]
            if (loader == null) {
                loader = PageLoader(name)
                maps[name] = loader
            }
            return loader
        }
    }

    /**
     * Set when a load starts and cleared by both load callbacks, so requestAd never starts a
     * second load while one is in flight.
     */
    private var isLoading = false
    private var adOption = AdManager.getAdOption(name)
    private var pageCallback: (() -> Unit)? = null


    /**
     * Re-reads the option on every call so changed settings apply. Gates run in order: load in
     * flight, option off or no ids, ad already cached for the current connection, show/click cap
     * reached; only then does a load start.
     */
    fun requestAd(retry: Boolean = true): PageLoader {
        adOption = AdManager.getAdOption(name)
        if (isLoading) {
            AdLogger.logAd(name, OnLoading)
            return this
        }
        adOption.reset(retry)
        if (!adOption.isOn() || adOption.isIdsEmpty()) {
            AdLogger.logAd(name, Off)
            return this
        }
        if (PageAd.getPageAd(name).checkAd()) {
            AdLogger.logAd(name, Cached)
            return this
        }
        if (AdCache.over(adOption.name, adOption.showNum, adOption.clickNum)) {
            AdLogger.logAd(name, OverMax)
            return this
        }
        return inlineRequest()
    }


    /**
     * IP and VPN state are captured at request time, so the ad is filed under the connection state
     * when the load began. Failure logging instead reads the state when the callback runs.
     */
    private fun inlineRequest(): PageLoader {
        val id = adOption.getId()
        if (id.isNullOrBlank()) {
            return this
        }
        val startIp = TikApp.currentIp
        val isVpn = VpnHelper.isRealConnected()
        InterstitialAd.load(
            TikApp.instance,
            id,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    if (VpnHelper.isRealConnected()) {
                        AdLogger.logVAd(name, Fail, loadAdError.message)
                    } else {
                        AdLogger.logAd(name, Fail, loadAdError.message)
                    }
                    isLoading = false
                    // Retries at once with no delay; the loop ends only when getId yields no
                    // usable id.
                    inlineRequest()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    loadSuccess(ad, isVpn, startIp, id)
                }
            })
        if (VpnHelper.isRealConnected()) {
            AdLogger.logVAd(name, Begin)
        } else {
            AdLogger.logAd(name, Begin)
        }
        isLoading = true
        return this
    }

    private fun setCallback(c: () -> Unit) {
        pageCallback = c
    }

    private fun loadSuccess(ad: InterstitialAd, isVpn: Boolean, ip: String, id: String) {
        isLoading = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                AdCache.addClick(name)
            }

            override fun onAdDismissedFullScreenContent() {
                pageCallback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                pageCallback?.invoke()
            }

            // The paid listener is attached to the used ad before destroyCurrent clears the slot;
            // when it fires it reads the start IP and id of whatever slot lastShowVpn then points
            // to.
            override fun onAdImpression() {
                AdCache.addShow(name)
                val pageAd = PageAd.getPageAd(name)
                pageAd.getUsedAd()?.setOnPaidEventListener {
                    AdManager.adImpression(it, pageAd.getStartIp(), pageAd.getStartId(), name, "InterstitialAd")
                }
                pageAd.showSuccess()
                pageAd.destroyCurrent()
                // Only these pages refill immediately after an impression; other pages need an
                // explicit requestAd.
                if(name == PAGE_ENTER || name == PAGE_BACKUP){
                    requestAd()
                }
            }

            override fun onAdShowedFullScreenContent() {
            }
        }
        PageAd.getPageAd(name).setAd(ad, isVpn, ip, id)
    }

    /**
     * With the option off or no ad in any of the four slots, the callback runs at once so the
     * caller is not left waiting.
     */
    fun showAd(activity: Activity, callback: () -> Unit) {
        val bg = getLoader(PAGE_BACKUP)
        bg.setCallback(callback)
        this.setCallback(callback)
        if (!adOption.isOn() || adOption.isIdsEmpty()) {
            AdLogger.logAd(name, Off)
            pageCallback?.invoke()
            return
        }
        val ad = PageAd.getPageAd(name).getShowAd()
        if (ad == null) {
            pageCallback?.invoke()
        } else {
            ad.show(activity)
        }
    }

    /**
     * True when no load is in flight, including after a failure whose retry found no id.
     */
    fun requestEnd(): Boolean {
        return !isLoading
    }
}
