// Stand-in for Google Mobile Ads' errors: a message only.
package com.google.android.gms.ads

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)
