// Stand-in for Google Mobile Ads' listener of a native ad loader.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdOpened() {}
    open fun onAdImpression() {}
}
