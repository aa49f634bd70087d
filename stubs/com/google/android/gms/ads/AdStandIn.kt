// Control of the Google Mobile Ads stand-in (not part of that library): every load and show in
// these packages answers through here, later on the main thread. Loads succeed unless a test sets
// AdStandIn.failLoads = true, which makes every load fail with a LoadAdError until the test sets
// it back; the app never sets it.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object AdStandIn {
    var failLoads = false

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun <T> load(adUnitId: String, ad: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) =
        post { if (failLoads) failed(LoadAdError("No ad for $adUnitId")) else loaded(ad()) }

    /**
     * A full-screen ad is shown, seen and closed at once.
     */
    internal fun show(callback: FullScreenContentCallback?) = post {
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        callback?.onAdDismissedFullScreenContent()
    }
}

/**
 * What the interstitial and app-open stand-ins share: shown at once through AdStandIn.show.
 */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The stand-in never pays, so the listener is never called.
     */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    fun show(activity: Activity) = AdStandIn.show(fullScreenContentCallback)
}
