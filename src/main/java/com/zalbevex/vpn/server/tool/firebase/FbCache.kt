/*
 * Stores remote-config values and the referrer verdict in the "tikFb" preferences, and passes
 * parsed profile and ad lists on to VpnHelper and AdManager. When nothing is cached, profiles and
 * ads fall back to bundled asset files. A new string is saved only after it parses and is handed
 * over, so a bad payload leaves the previous cache in place. The auto-disconnect limit counts uses
 * per day under a key that contains the current date.
 */
package com.zalbevex.vpn.server.tool.firebase

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.ad.AdManager
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.model.AdOption
import com.zalbevex.vpn.server.tool.model.VpnProfile
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import org.json.JSONException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat

object FbCache {

    private val sp = TikApp.instance.getSharedPreferences("tikFb", Context.MODE_PRIVATE)

    fun setRefer(b: Boolean) {
        // This also records that the referrer check finished, which isShowLoading reads.
        sp.edit().putBoolean("refer", b).putBoolean("referSuccess", true).commit()
    }

    fun isRefer(): Boolean {
        return sp.getBoolean("refer", false)
    }

    fun getLocalProfiles(): String {
        val cache = sp.getString("profiles", "")
        // A missing or empty cache falls back to the asset whose name comes from a string
        // resource.
        return if (cache.isNullOrEmpty()) {
            getAssets(TikApp.instance.getString(R.string.asset_profiles))
        } else {
            cache
        }
    }

    fun setLocalProfiles(s: String) {
        // Empty input is ignored, so an empty remote value never clears the cached list.
        if (s.isEmpty()) return
        // The string is parsed and applied first. If anything throws, such as bad JSON, a wrong
        // shape or a failing handler, the method returns without saving.
        try {
            VpnHelper.setVpnProfiles(
                Gson().fromJson(s, object : TypeToken<List<VpnProfile>>() {}.type))
        } catch (_: Exception) {
            return
        }
        sp.edit().putString("profiles", s).commit()
    }

    fun getLocalAds(): String {
        val cache = sp.getString("ads", "")
        return if (cache.isNullOrEmpty()) {
            getAssets(TikApp.instance.getString(R.string.asset_ads))
        } else {
            cache
        }
    }

    fun setLocalAds(s: String) {
        if (s.isEmpty()) return
        try {
            AdManager.setAds(Gson().fromJson(s, object : TypeToken<List<AdOption>>() {}.type))
        } catch (_: Exception) {
            return
        }
        sp.edit().putString("ads", s).commit()
    }

    fun setAutoDisconnect(s: Int) {
        var value = s
        // Zero or negative values become 180, the same default the reader uses; for example, a
        // missing remote value read as 0.0 becomes 0 and then 180.
        if (value <= 0) value = 180
        sp.edit().putInt("dis_delay", value).commit()
    }

    /**
     * The default locale's calendar date, so the per-day counter key changes at local midnight.
     */
    private val date get() = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())

    /**
     * null forbid the action
     */
    fun isAutoDisconnect(): Int? {
        // Once today's counter reaches 2, the method returns null; this happens after two
        // dayAutoDisconnectPlus calls on the same date.
        if (sp.getInt("${date}dis_max", 0) >= 2) {
            return null
        }
        return sp.getInt("dis_delay", 180)
    }

    fun dayAutoDisconnectPlus() {
        val cache = sp.getInt("${date}dis_max", 0)
        // Increments today's counter. On a new date the key is new, so the count starts again from
        // 0.
        sp.edit().putInt("${date}dis_max", cache + 1).commit()
    }

    fun isFirstLaunch() = sp.getBoolean("firstLaunch", true)
    fun setLaunch() {
        sp.edit().putBoolean("firstLaunch", false).commit()
    }

    fun setOptionOn(s: String) {
        sp.edit().putString("tikk", s).commit()
    }

    /**
     * "a" forces true and "b" forces false. Anything else, including the default "c" or an empty
     * remote value, falls back to the referrer verdict.
     */
    fun isOptionOn(): Boolean = when (sp.getString("tikk", "c") ?: "c") {
        "a" -> true
        "b" -> false
        else -> isRefer()
    }

    /**
     * Reads the asset line by line and drops the line breaks. An IOException is printed and an
     * empty string is returned.
     */
    fun getAssets(asset: String): String {
        var json = ""
        try {
            val inputStream: InputStream = TikApp.instance.assets.open(asset)
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            bufferedReader.close()
            inputStreamReader.close()
            json = stringBuilder.toString()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return json
    }

    fun isShowLoading(): Boolean {
        // Returns false until the referrer check has stored a verdict, and follows that verdict
        // afterwards.
        if (sp.getBoolean("referSuccess", false)) return isRefer()
        return false
    }
}
