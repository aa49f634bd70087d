/*
 * Loads and shows one app-open ad for a named slot, using the same option, cache and logging
 * helpers as the other loaders. requestAd checks the options, the held ad and the show and click
 * limits, then inlineRequest loads. A failed load retries with the next id. loadSuccess stores the
 * ad with its id and wires the full-screen callbacks. showAd either shows the held ad or calls the
 * page callback at once, and that callback also runs when the ad is dismissed or fails to show.
 */
package com.zalbevex.vpn.server.tool.ad

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.zalbevex.vpn.server.tool.basic.TikApp

class OpenLoader(private val name: String = AD_OPEN) {

    private var adOption = AdManager.getAdOption(name)
    private var openAd: AppOpenAd? = null
    private var isLoading = false
    private var pageCallback: (() -> Unit)? = null
    private var startIp = ""
    private var startId = ""

    /**
     * retry is passed to reset, which is where it affects the option state.
     */
    fun requestAd(retry: Boolean = true): OpenLoader {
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
        // Only one app-open ad is held, so a loaded one ends the request until it has been shown.
        if (openAd != null) {
            AdLogger.logAd(name, Cached)
            return this
        } else if (AdCache.over(adOption.name, adOption.showNum, adOption.clickNum)) {
            AdLogger.logAd(name, OverMax)
            return this
        }
        return inlineRequest()
    }

    private fun inlineRequest(): OpenLoader {
        val id = adOption.getId()
        if (id.isNullOrBlank()) {
            return this
        }
        // 记录当前的 ip
        startIp = TikApp.currentIp
        val adRequest = AdManagerAdRequest.Builder()
            .build()
        AppOpenAd.load(TikApp.instance, id, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loadSuccess(ad, id)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AdLogger.logVAd(name, Fail, loadAdError.message)
                isLoading = false
                // Retrying stops once getId returns null or blank.
                inlineRequest()
            }
        })
        AdLogger.logAd(name, Begin)
        isLoading = true
        return this
    }

    private fun loadSuccess(ad: AppOpenAd, id: String) {
        isLoading = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                AdCache.addClick(name)
            }

            override fun onAdDismissedFullScreenContent() {
                pageCallback?.invoke()
            }

            override fun onAdImpression() {
                AdCache.addShow(name)
                // The paid listener is attached before the field is cleared, so the next requestAd
                // can load a new ad.
                openAd?.let {
                    it.setOnPaidEventListener { AdManager.adImpression(it, startIp, startId, name, "AppOpenAd") }
                }
                openAd = null
                AdLogger.logAd(name, Shown)
                AdLogger.logAd(name, Destroy)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                pageCallback?.invoke()
            }

            override fun onAdShowedFullScreenContent() {

            }
        }
        openAd = ad
        startId = id
        // startId is saved only on success, so it always matches the held ad.
        AdLogger.logAd(name, Success)
    }

    fun showAd(activity: Activity, callback: () -> Unit) {
        pageCallback = callback
        if (!adOption.isOn() || adOption.isIdsEmpty()) {
            AdLogger.logAd(name, Off)
            // The callback runs at once when the slot is off or nothing is loaded, so the caller's
            // page flow never waits on a missing ad.
            pageCallback?.invoke()
            return
        }
        if (openAd == null) {
            pageCallback?.invoke()
        } else {
            openAd?.show(activity)
        }
    }

    fun requestEnd(): Boolean {
        // True when no load is pending, which can also mean nothing was requested.
        return !isLoading
    }

    companion object {
        /**
         * Shared instance for the AD_OPEN slot.
         */
        val loader: OpenLoader = OpenLoader()
    }
}
