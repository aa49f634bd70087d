// Stand-in for Google Mobile Ads' interstitial: loads and shows answer on the main thread through
// AdStandIn, which pays AdStandIn.paidMicros after each impression.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd private constructor() : FullScreenAd() {
    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            AdStandIn.load(adUnitId, ::InterstitialAd, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}
