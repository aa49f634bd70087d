/*
 * Holds the ad configuration and reports ad revenue. setAds stores the option list and passes the
 * AD_TOTAL entry's limits to AdCache. adImpression labels a paid event's precision and sends its
 * value to onPaid for Firebase and Facebook events. It then uploads an ad record on the IO
 * dispatcher.
 */
package com.zalbevex.vpn.server.tool.ad

import android.os.Bundle

import androidx.core.os.bundleOf

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.dataUp.TikCore
import com.zalbevex.vpn.server.tool.dataUp.TikParamsBuilder
import com.zalbevex.vpn.server.tool.dataUp.TikTool
import com.zalbevex.vpn.server.tool.model.AdOption

import java.math.BigDecimal
import java.util.Currency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AdManager {
    private var ads: List<AdOption> = ArrayList()
    /**
     * Running sum of USD values still below the batch threshold.
     */
    private var last = 0f

    fun setAds(ads: List<AdOption>) {
        this.ads = ads
        AdCache.setTotals(getAdOption(AD_TOTAL))
    }

    /**
     * An unknown name gets a new AdOption(name) instead of null, so callers always receive an
     * option. With an empty list, every lookup takes this path.
     */
    fun getAdOption(name: String): AdOption {
        return ads.find { it.name == name } ?: AdOption(name)
    }

    fun adImpression(
        adValue: AdValue,
        startIp: String,
        adId: String,
        adName: String,
        adType: String,
    ) {
        val valueMicros = adValue.valueMicros
        // Turns the precision constant into a label, used in both the analytics events and the
        // upload.
        val precisionType = when (adValue.precisionType) {
            AdValue.PrecisionType.UNKNOWN -> "UNKNOWN"
            AdValue.PrecisionType.ESTIMATED -> "ESTIMATED"
            AdValue.PrecisionType.PRECISE -> "PRECISE"
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> "PUBLISHER_PROVIDED"
            else -> "Invalid"
        }

        onPaid(valueMicros, precisionType)

        // The upload waits for the current IP from TikTool.getIp. startIp keeps the IP the caller
        // passed in.
        CoroutineScope(Dispatchers.IO).launch {
            val ip = async { TikTool.getIp() }
            TikCore.upload(
                TikParamsBuilder.createAd(
                    valueMicros,
                    precisionType,
                    adId,
                    adName,
                    adType,
                    startIp,
                    ip.await()
                )
            )
        }
    }

    fun onPaid(price: Long, precisionType: String) {
        // Converts micros to USD: 25,000 micros becomes 0.025.
        val usd = price / 1_000_000.0
        Firebase.analytics.logEvent("Ad_Impression_Revenue", Bundle().apply {
            putDouble("value", usd)
            putString("currency", "USD")
            putString("precisionType", precisionType)
        })
        // Example: three impressions of 0.004 give running sums of 0.004, 0.008, then 0.012. That
        // last sum goes out as one event and the sum resets to 0.
        last += usd.toFloat()
        // The sum is sent and reset once it reaches 0.01 USD.
        if (last >= 0.01) {
            Firebase.analytics.logEvent("Total_Ads_Revenue_001", Bundle().apply {
                putDouble("value", last.toDouble())
                putString("currency", "USD")
            })
            last = 0f
        }
        // Building the BigDecimal from the string keeps the printed decimal, e.g. 0.025, rather
        // than the binary expansion of the double.
        AppEventsLogger.newLogger(TikApp.instance).logPurchase(
            BigDecimal(usd.toString()),
            Currency.getInstance("USD"),
            bundleOf("precisionType" to precisionType)
        )
    }
}
