// Stand-in for Firebase Remote Config. Its "server" is a JSON object file (key -> string or
// number) named by the system property remote.config.file; fetchAndActivate reads it and makes its
// values active, or fails with an IOException like an offline fetch when the property is unset or
// the file unreadable. A missing key reads as "" (asDouble 0.0).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.IOException
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var values = JSONObject()

    /**
     * Each fetch reads the file, so the settings change nothing.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = try {
        val path = System.getProperty("remote.config.file") ?: throw IOException("Remote config is offline")
        values = JSONObject(File(path).readText())
        // Always true here; the library gives false when nothing new was activated.
        Tasks.forResult(true)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getValue(key: String) = FirebaseRemoteConfigValue(values.optString(key))

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance() = instance
    }
}
