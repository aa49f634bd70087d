// Stand-in for Google Mobile Ads' native ad options: they carry nothing.
package com.google.android.gms.ads.nativead

class NativeAdOptions {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
