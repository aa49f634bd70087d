/*
 * Builds the query string, header and JSON bodies for the reporting requests. createCommons puts
 * device, app and locale values into a fresh JSON object with three nested sections.
 * createInstall, createSession and createAd each start from that object and add their own
 * top-level keys, so every body shares the same base layout. Each build reads the clock again and
 * draws a new random UUID, so two bodies built one after the other differ in those fields. The
 * query and header repeat some of the same values outside the body.
 */
package com.zalbevex.vpn.server.tool.dataUp

import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import com.android.installreferrer.api.ReferrerDetails
import com.zalbevex.vpn.server.tool.basic.TikApp
import okhttp3.Headers
import org.json.JSONObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID

/**
 * Needed params for different requests
 */
object TikParamsBuilder {

    fun createQuery(): String {
        // Each value is URL-encoded as UTF-8 so spaces or symbols in the brand or version can't
        // break the query.
        val gaid = URLEncoder.encode(TikCore.GAID, StandardCharsets.UTF_8.toString())
        val version =
            URLEncoder.encode(DeviceInfoUtils.getAppVersion(), StandardCharsets.UTF_8.toString())
        val brand =
            URLEncoder.encode(DeviceInfoUtils.getBrand(), StandardCharsets.UTF_8.toString())

        // The GAID parameter is appended only when the encoded GAID is non-empty; for example,
        // brand "Google", version "1.2" and an empty GAID give "?sanchez=Google&gustav=1.2".
        return "?sanchez=${brand}&gustav=${version}${if (gaid.isEmpty()) "" else "&ulcerate=${gaid}"}"
    }

    fun createHeader(): Headers {
        return Headers.Builder().add("peggy", "thai").build()
    }

    /**
     * All request use
     */
    private fun createCommons(): JSONObject {
        // All three sections are filled from live calls on every invocation, then nested under
        // fixed keys in the returned object.
        val mss = JSONObject().apply {
            put("tusk", TikTool.getAndroidId())
            put("chairmen", System.currentTimeMillis())
            put("gob", DeviceInfoUtils.getOsVersion())
            put("gustav", DeviceInfoUtils.getAppVersion())
            put("peggy", "thai")
        }
        val vos = JSONObject().apply {
            put("where", DeviceInfoUtils.getBrand())
            put("sanchez", DeviceInfoUtils.getBrand())
        }
        val eps = JSONObject().apply {
            put("delilah", TikTool.getAndroidId())
            put("ulcerate", TikCore.GAID)
            put("tress", TikApp.instance.packageName)
            put("exploit", DeviceInfoUtils.getOperator())
            // A new random UUID on each call, so no two request bodies share this value.
            put("anecdote", UUID.randomUUID().toString())
            put("ben", Locale.getDefault())
            put("delirium", DeviceInfoUtils.getDeviceModel())
            put("alhambra", Locale.getDefault().country)
        }
        return JSONObject().apply {
            put("sowbelly", mss)
            put("whiten", vos)
            put("boyce", eps)
        }
    }

    /**
     * Create install request params
     */
    fun createInstall(referDetail: ReferrerDetails): JSONObject {
        val commons = createCommons()
        // Install-only keys go on the top level of the common object, next to the three nested
        // sections.
        commons.put("griffith", "isaac")
        commons.put("occult", "build/${DeviceInfoUtils.getBuildID()}")
        commons.put("mussel", referDetail.installReferrer)
        commons.put("oaf", referDetail.installVersion)
        // A WebView is constructed only to read its default user agent string.
        commons.put("muskoxen", WebView(TikApp.instance).settings.userAgentString)
        commons.put("shepard", "cleft")
        // These four ReferrerDetails values are in seconds: a click time and an install-begin
        // time, each with a client-side and a server-side version.
        commons.put("lax", referDetail.referrerClickTimestampSeconds)
        commons.put("squaw", referDetail.installBeginTimestampSeconds)
        commons.put("invasion", referDetail.referrerClickTimestampServerSeconds)
        commons.put("lyon", referDetail.installBeginTimestampServerSeconds)
        // Android 13 (TIRAMISU) and later need the PackageInfoFlags overload, and older versions
        // take int flags. Any failure in either branch gives null instead of an exception.
        val packageInfo = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TikApp.instance.packageManager.getPackageInfo(
                    TikApp.instance.packageName,
                    PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                TikApp.instance.packageManager.getPackageInfo(TikApp.instance.packageName, 0)
            }
        } catch (e: Exception) {
            null
        }
        // If the lookup failed, both values are null, and org.json's put with a null value removes
        // the key, so the body has no install times at all.
        commons.put("lore", packageInfo?.firstInstallTime)
        commons.put("church", packageInfo?.lastUpdateTime)
        return commons
    }

    /**
     * Create session start request params
     */
    fun createSession(): JSONObject {
        val commons = createCommons()
        // The session body is the common base plus an empty object under one extra key.
        commons.put("jingle", JSONObject())
        return commons
    }

    fun createAd(
        adPrice: Long,
        precisionType: String,
        adId: String,
        adName: String,
        adType: String,
        loadIp: String,
        showIp: String
    ): JSONObject {
        // The price is stored exactly as passed in, with no unit conversion here. The currency,
        // network and version strings are fixed, and two fields are always empty strings.
        val ad = JSONObject().apply {
            put("shoshone", adPrice)
            put("large", "USD")
            put("morale", "Facebook")
            put("amble", "admob")
            put("sorrel", adId)
            put("pleurisy", adName)
            put("tommy", "")
            put("actinic", "")
            put("farina", adType)
            put("dora", precisionType)
            put("joe", loadIp)
            put("portia", showIp)
            put("yawl", "21.5.0")
        }
        val commons = createCommons()
        // The whole ad section is nested under a single key of the common object.
        commons.put("benjamin", ad)
        return commons
    }
}
