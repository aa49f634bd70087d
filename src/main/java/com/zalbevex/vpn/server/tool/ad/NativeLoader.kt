/*
 * Loads native ads for one named ad slot, keeps them in the per-name NaAd store and draws them
 * into a caller's container. requestAd checks the slot options, the cache and the show and click
 * limits before starting a load, and it skips the request while one is in flight. A failed load
 * retries through inlineRequest until getId gives no usable id. showAd waits for any pending load,
 * picks a large or small layout and attaches it after a delay only if the caller still reports
 * itself resumed. getLoader gives one loader per name, so the loading flag and container are
 * shared by all callers of that name.
 */
package com.zalbevex.vpn.server.tool.ad

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.databinding.ViewAdBinding
import com.zalbevex.vpn.server.tool.databinding.ViewAdSBinding
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper

class NativeLoader(private val name: String) {
    private var adOption = AdManager.getAdOption(name)
    private var isLoading = false
    private var parent: ViewGroup? = null

    fun requestAd(): NativeLoader {
        // Options are fetched again on every request, so a changed configuration takes effect
        // before the checks below.
        adOption = AdManager.getAdOption(name)
        if (isLoading) {
            AdLogger.logAd(name, OnLoading)
            return this
        }
        adOption.reset()
        if (!adOption.isOn() || adOption.isIdsEmpty()) {
            AdLogger.logAd(name, Off)
            return this
        }
        // An ad already held in the store ends the request here, so at most one ad per name is
        // loaded ahead.
        if (NaAd.getNaAd(name).checkAd()) {
            AdLogger.logAd(name, Cached)
            return this
        } else if (AdCache.over(adOption.name, adOption.showNum, adOption.clickNum)) {
            AdLogger.logAd(name, OverMax)
            return this
        }
        return inlineRequest()
    }

    private fun inlineRequest(): NativeLoader {
        val id = adOption.getId()
        if (id.isNullOrBlank()) {
            return this
        }
        // The IP and VPN state are captured before loading, so the stored ad records the
        // conditions at request time rather than at delivery.
        val ip = TikApp.currentIp
        val isVpn = VpnHelper.isRealConnected()
        // A successful load hands the ad to the store together with the captured state and id,
        // then clears isLoading so showAd stops polling.
        val loader = AdLoader.Builder(TikApp.instance, id).forNativeAd { NaAd.getNaAd(name).setAd(it, isVpn, ip, id); isLoading = false }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                if (VpnHelper.isRealConnected()) {
                    AdLogger.logVAd(name, Fail, error.message)
                } else {
                    AdLogger.logAd(name, Fail, error.message)
                }
                isLoading = false
                // Retrying stops when getId returns null or blank, because the guard above returns
                // without loading.
                inlineRequest()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                // A click clears whichever container was last passed to showAd.
                parent?.removeAllViews()
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdCache.addClick(name)
                TikApp.setBackground(true)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AdCache.addShow(name)
                val na = NaAd.getNaAd(name)
                na.getUsedAd()?.let {
                    // The paid-event listener reports the start IP and id that the store kept for
                    // this ad.
                    it.setOnPaidEventListener { AdManager.adImpression(it, na.getStartIp(), na.getStartId(), name, "NativeAd") }
                }
                na.showSuccess()
                na.destroyCurrent()
                // The backup slot starts a new load as soon as its ad is shown, so a replacement
                // is ready next time.
                if (name == AD_BACKUP) {
                    requestAd()
                }
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        loader.loadAd(AdRequest.Builder().build())
        if (VpnHelper.isRealConnected()) {
            AdLogger.logVAd(name, Begin)
        } else {
            AdLogger.logAd(name, Begin)
        }
        // The flag is set after loadAd returns, since the listener callbacks above arrive
        // asynchronously.
        isLoading = true
        return this
    }

    fun showAd(parent: ViewGroup, showBig: Boolean = FbCache.isRefer(), isResume: () -> Boolean) {
        parent.removeAllViews()
        // Kept in a field so the click handler and the delayed attach use the most recent
        // container.
        this.parent = parent
        if (isLoading) {
            // Wait for the pending load, then try again
            Handler(Looper.getMainLooper()).postDelayed({ showAd(parent, showBig, isResume) }, 500)
            return
        }
        if (!adOption.isOn() || adOption.isIdsEmpty()) {
            AdLogger.logAd(name, Off)
            return
        }
        // Nothing is drawn when the store has no ad to show, and the container stays empty.
        val ad = NaAd.getNaAd(name).getShowAd() ?: return
        if (showBig) {
            addView(ad, isResume)
        } else {
            addSmallView(ad, isResume)
        }
    }

    private fun addView(ad: NativeAd, isResume: () -> Boolean) {
        val viewAdBinding = ViewAdBinding.inflate(LayoutInflater.from(TikApp.instance), null, false)
        viewAdBinding.apply {
            name.text = ad.headline
            desc.text = ad.body
            launcher.setImageDrawable(ad.icon?.drawable)
            img.setImageDrawable(ad.mediaContent?.mainImage)
            btn.text = ad.callToAction
            root.headlineView = name
            root.bodyView = desc
            root.iconView = launcher
            root.imageView = img
            root.callToActionView = btn
            root.setNativeAd(ad)
            // The asset views are disabled, which leaves the call-to-action button as the only
            // enabled asset.
            root.headlineView?.isEnabled = false
            root.bodyView?.isEnabled = false
            root.iconView?.isEnabled = false
            root.imageView?.isEnabled = false
        }
        // After 500 ms the view is attached only if isResume still returns true, so a page left in
        // the meantime gets nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResume()) {
                parent?.removeAllViews()
                parent?.addView(viewAdBinding.root)
            }
        }, 500)
    }

    private fun addSmallView(ad: NativeAd, isResume: () -> Boolean) {
        val viewAdBinding = ViewAdSBinding.inflate(LayoutInflater.from(TikApp.instance), null, false)
        viewAdBinding.apply {
            name.text = ad.headline
            desc.text = ad.body
            launcher.setImageDrawable(ad.icon?.drawable)
            btn.text = ad.callToAction
            root.headlineView = name
            root.bodyView = desc
            root.iconView = launcher
            root.callToActionView = btn
            root.setNativeAd(ad)
            root.headlineView?.isEnabled = false
            root.bodyView?.isEnabled = false
            root.iconView?.isEnabled = false
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResume()) {
                parent?.removeAllViews()
                parent?.addView(viewAdBinding.root)
            }
        }, 500)
    }

    companion object {
        /**
         * One loader per ad name, created on first use and reused afterwards.
         */
        private val maps: MutableMap<String, NativeLoader> = mutableMapOf()
        fun getLoader(name: String): NativeLoader {
            return maps[name] ?: NativeLoader(name).apply {
                maps[name] = this
            }
        }
    }
}
