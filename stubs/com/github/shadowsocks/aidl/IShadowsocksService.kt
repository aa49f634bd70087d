// Stand-in for the Shadowsocks service binder interface: the app only receives it.
package com.github.shadowsocks.aidl

/**
 * Empty here, unlike the real AIDL interface.
 */
interface IShadowsocksService
