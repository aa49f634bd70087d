// Stand-in for Google Mobile Ads' media of a native ad.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

interface MediaContent {
    val mainImage: Drawable?
}
