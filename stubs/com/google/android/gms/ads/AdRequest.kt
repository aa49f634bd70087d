// Stand-in for Google Mobile Ads' ad request: it carries nothing.
package com.google.android.gms.ads

open class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}
