// Stand-in for Google Mobile Ads' app-open ad: loads and shows answer on the main thread through
// AdStandIn, which pays AdStandIn.paidMicros after each impression.
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() : FullScreenAd() {
    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            AdStandIn.load(adUnitId, ::AppOpenAd, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
