// Stand-in for Shadowsocks' traffic figures: receive and send rates in bytes per second.
package com.github.shadowsocks.aidl

class TrafficStats(val rxRate: Long = 0L, val txRate: Long = 0L)
