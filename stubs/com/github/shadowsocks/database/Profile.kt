// Stand-in for a Shadowsocks server profile: only the fields the app sets.
package com.github.shadowsocks.database

class Profile(
    var id: Long = 0L,
    var name: String = "",
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var method: String = "",
) {
    /**
     * This stand-in holds no feature settings (routes, apps, DNS), so nothing is copied.
     */
    fun copyFeatureSettingsTo(other: Profile) {
    }
}
