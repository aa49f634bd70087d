/*
 * Describes one server entry (name, host and country) and turns it into a Shadowsocks Profile for
 * connecting, plus a flag icon for display. getProfile clears the stored profiles before creating
 * the new one, so the result replaces what was stored.
 */
package com.zalbevex.vpn.server.tool.model

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.zalbevex.vpn.server.tool.R
import java.util.UUID

class VpnProfile {
    var uuid = UUID.randomUUID().toString()
    var name = ""
    var host = ""
    var country = ""

    fun getProfile(): Profile {
        ProfileManager.clear()
        val profile = Profile()
        profile.password = "YOUR_SERVER_PASSWORD"
        // The port is picked at random from 1956 to 1959 inclusive on each call, so two calls for
        // the same server may differ.
        profile.remotePort = (1956..1959).random()
        profile.method = "chacha20-ietf-poly1305"
        profile.host = host
        profile.name = name
        // Carries over the feature settings of the current profile, if there is one, so switching
        // servers keeps them.
        Core.currentProfile?.main?.copyFeatureSettingsTo(profile)
        return ProfileManager.createProfile(profile)
    }



    fun getIcon(): Int {
        // Any code not listed, including the initial empty value, falls back to ic_faster.
        return when (country) {
            "US" -> R.mipmap.ic_us
            "AU" -> R.mipmap.ic_au
            "CA" -> R.mipmap.ic_ca
            "GB" -> R.mipmap.ic_gb
            "KR" -> R.mipmap.ic_kr
            else -> R.mipmap.ic_faster
        }
    }
}
