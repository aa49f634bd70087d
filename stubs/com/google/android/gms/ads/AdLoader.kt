// Stand-in for Google Mobile Ads' native ad loader: a load answers later on the main thread with a
// plain NativeAd whose texts are made from the ad unit id, or fails (see AdStandIn).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener,
    private val listener: AdListener,
) {
    fun loadAd(request: AdRequest) = AdStandIn.load(
        adUnitId,
        { NativeAd("Headline $adUnitId", "Body $adUnitId", "Open $adUnitId", listener) },
        onLoaded::onNativeAdLoaded,
        listener::onAdFailedToLoad,
    )

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded = NativeAd.OnNativeAdLoadedListener {}
        private var listener: AdListener = object : AdListener() {}

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        // Options are dropped here; the library applies them to the ads it loads.
        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
