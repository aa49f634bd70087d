// Stand-in for a Firebase Remote Config value: "" when the key is missing.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString() = value

    fun asDouble() = value.toDoubleOrNull() ?: 0.0
}
