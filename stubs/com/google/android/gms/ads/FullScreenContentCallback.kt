// Stand-in for Google Mobile Ads' callback of a full-screen ad.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdImpression() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
