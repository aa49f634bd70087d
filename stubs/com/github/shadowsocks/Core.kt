// Stand-in for the Shadowsocks core (com.github.shadowsocks.Core): it moves no traffic and opens
// no tunnel; it only keeps the chosen profile and steps the service state, keeping the current
// state and telling every connected ShadowsocksConnection on the main thread (each one sends its
// callback the state, and the device's traffic rates while the state is Connected).
package com.github.shadowsocks

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager

object Core {
    /**
     * The profile in use; main is the one the core runs.
     */
    class ProfilePair(val main: Profile)

    internal val connections = mutableListOf<ShadowsocksConnection>()
    private var profileId = 0L

    var state = BaseService.State.Idle
        private set

    val currentProfile: ProfilePair?
        get() = ProfileManager.getProfile(profileId)?.let { ProfilePair(it) }

    fun switchProfile(id: Long) {
        profileId = id
    }

    /**
     * This stub only posts states; the real Core.startService starts the VPN service.
     */
    fun startService() = report(BaseService.State.Connecting, BaseService.State.Connected)

    fun stopService() = report(BaseService.State.Stopping, BaseService.State.Stopped)

    /**
     * A running core taking a new profile: it stops, then connects again.
     */
    fun reloadService() = report(BaseService.State.Stopped, BaseService.State.Connected)

    private fun report(vararg states: BaseService.State) = states.forEach { state ->
        Handler(Looper.getMainLooper()).post {
            this.state = state
            val name = currentProfile?.main?.name
            connections.toList().forEach { it.stateChanged(state, name) }
        }
    }
}
