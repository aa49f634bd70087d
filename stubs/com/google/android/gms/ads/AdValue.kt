// Stand-in for Google Mobile Ads' paid-event value; the stand-in pays AdStandIn.paidMicros.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val valueMicros: Long) {
    object PrecisionType {
        const val UNKNOWN = 0
        const val ESTIMATED = 1
        const val PUBLISHER_PROVIDED = 2
        const val PRECISE = 3
    }
}

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
