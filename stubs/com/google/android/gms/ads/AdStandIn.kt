// Control of the Google Mobile Ads stand-in (not part of that library): every load and show in
// these packages answers through here, later on the main thread. Loads succeed unless a test sets
// AdStandIn.failLoads = true, which makes every load fail with a LoadAdError until the test sets
// it back; the app never sets it. After each impression the ad's paid listener, if the app set
// one, is told AdStandIn.paidMicros micros: 0 (the plain ads earn nothing) unless a test sets it.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object AdStandIn {
    var failLoads = false
    var paidMicros = 0L

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun <T> load(adUnitId: String, ad: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) =
        post { if (failLoads) failed(LoadAdError("No ad for $adUnitId")) else loaded(ad()) }

    /**
     * A full-screen ad is shown, seen and closed at once.
     */
    internal fun show(ad: FullScreenAd) = post {
        val callback = ad.fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        pay(ad.paidListener)
        callback?.onAdDismissedFullScreenContent()
    }

    /**
     * The paid event that follows an impression.
     */
    internal fun pay(listener: OnPaidEventListener?) =
        listener?.onPaidEvent(AdValue(AdValue.PrecisionType.PRECISE, paidMicros))
}

/**
 * What the interstitial and app-open stand-ins share: shown at once through AdStandIn.show.
 */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    internal var paidListener: OnPaidEventListener? = null

    /**
     * Told of the paid event after each impression (see AdStandIn.pay).
     */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun show(activity: Activity) = AdStandIn.show(this)
}
