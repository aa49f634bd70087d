// Stand-in for the Shadowsocks core (com.github.shadowsocks.Core): it moves no traffic and opens
// no tunnel; it only keeps the chosen profile and steps the service state, telling every connected
// callback on the main thread.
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

    internal val callbacks = mutableListOf<ShadowsocksConnection.Callback>()
    private var profileId = 0L

    val currentProfile: ProfilePair?
        get() = ProfileManager.getProfile(profileId)?.let { ProfilePair(it) }

    fun switchProfile(id: Long) {
        profileId = id
    }

    fun startService() = report(BaseService.State.Connecting, BaseService.State.Connected)

    fun stopService() = report(BaseService.State.Stopping, BaseService.State.Stopped)

    /**
     * A running core taking a new profile: it stops, then connects again.
     */
    fun reloadService() = report(BaseService.State.Stopped, BaseService.State.Connected)

    private fun report(vararg states: BaseService.State) = states.forEach { state ->
        Handler(Looper.getMainLooper()).post {
            val name = currentProfile?.main?.name
            callbacks.toList().forEach { it.stateChanged(state, name, null) }
        }
    }
}
