// Stand-in for Google Mobile Ads' native ad view: a FrameLayout holding the asset views; given an
// ad, it reports the impression later on the main thread to the ad's loader listener, then the
// paid event to the ad's paid listener.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdStandIn

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var imageView: View? = null
    var callToActionView: View? = null

    /**
     * Each call reports an impression; the library waits until the ad shows.
     */
    fun setNativeAd(ad: NativeAd) = AdStandIn.post {
        ad.listener.onAdImpression()
        AdStandIn.pay(ad.paidListener)
    }
}
