/*
 * Starts Firebase, then runs two independent asynchronous flows: an install-referrer lookup and a
 * remote config fetch. The referrer flow classifies the install by substrings in the referrer URL,
 * stores that verdict in FbCache, passes the details to TikCore.uploadInstall and ends the
 * connection on every path. The remote flow first applies cached or bundled profiles and ads, so
 * the lists exist before any network reply. When the fetch succeeds, it overwrites them with the
 * fetched values. initializeApp comes first because both flows need the default FirebaseApp.
 */
package com.zalbevex.vpn.server.tool.firebase

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.dataUp.TikCore

/**
 * Firebase and remote helper class
 */
object FbHelper {

    fun init(context: Context) {
        FirebaseApp.initializeApp(context)
        // Refer install
        refer(context)
        remote()
    }

    /**
     * Refer install
     */
    private fun refer(context: Context) {
        val referClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
        referClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // The URL is lowercased so matching ignores case, and a null referrer
                            // gives false. For example, "utm_medium=organic" matches nothing and
                            // gives false, while a URL containing "gclid=" gives true. "not%20set"
                            // is matched in its URL-encoded form.
                            val referUrl = referClient.installReferrer?.installReferrer
                            val urlLower = referUrl?.lowercase()
                            // The verdict is stored before the upload, so FbCache.isOptionOn and
                            // isShowLoading reflect it even if the upload throws.
                            FbCache.setRefer(
                                urlLower?.contains("fb4a") == true ||
                                        urlLower?.contains("gclid") == true ||
                                        urlLower?.contains("not%20set") == true ||
                                        urlLower?.contains("youtubeads") == true ||
                                        urlLower?.contains("bytedance") == true ||
                                        urlLower?.contains("adjust") == true ||
                                        urlLower?.contains("facebook") == true
                            )
                            // The non-null assertion throws if the details are null; the catch
                            // then ends the connection.
                            TikCore.uploadInstall(referClient.installReferrer!!)
                            referClient.endConnection()
                        } catch (_: Exception) {
                            referClient.endConnection()
                        }
                    }
                    // Any other result (unavailable, not supported, ...) ends the connection too.
                    else -> referClient.endConnection()
                }
            }

            // A disconnect is ignored, and the connection is not retried.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    private fun remote() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A 1-second minimum interval means each launch fetches fresh values instead of
            // reusing the Remote Config cache.
            minimumFetchIntervalInSeconds = 1
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Init local data before api call
        FbCache.setLocalProfiles(FbCache.getLocalProfiles())
        // Applying the local copies through the setters parses them and hands them over before the
        // fetch completes; the same strings are then saved again.
        FbCache.setLocalAds(FbCache.getLocalAds())
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The ads key carries the app's version string resource as a suffix, so each
                    // build reads its own ads entry.
                    val version = TikApp.instance.getString(R.string.version)
                    // Missing remote strings come back empty and are ignored by the setters. A
                    // missing dis_delay reads as 0.0 and is stored as 180. An empty "tikk" value
                    // makes isOptionOn fall back to the referrer verdict.
                    FbCache.setLocalProfiles(remoteConfig["profiles"].asString())
                    FbCache.setLocalAds(remoteConfig["ads${version}"].asString())
                    FbCache.setAutoDisconnect(remoteConfig["dis_delay"].asDouble().toInt())
                    FbCache.setOptionOn(remoteConfig["tikk"].asString())
                }
            }
    }
}
