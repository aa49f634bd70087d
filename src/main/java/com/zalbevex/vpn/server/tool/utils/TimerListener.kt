/*
 * Callbacks PageTimer uses for progress percentages and for its end.
 */
package com.zalbevex.vpn.server.tool.utils

interface TimerListener {
    fun onCountMin(progress:Float)
    fun onCountCallback()
}
