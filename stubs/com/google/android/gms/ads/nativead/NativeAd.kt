// Stand-in for Google Mobile Ads' native ad: plain texts, no icon or media; listener is the
// AdListener of the AdLoader that made it, told of the impression by NativeAdView, which then
// tells the paid listener of the paid event.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    internal val listener: AdListener,
) {
    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    val icon: Image? = null
    val mediaContent: MediaContent? = null
    internal var paidListener: OnPaidEventListener? = null

    /**
     * Told of the paid event after each impression (see AdStandIn.pay).
     */
    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /**
     * Releases the ad; the stand-in holds nothing to release.
     */
    fun destroy() {}
}
