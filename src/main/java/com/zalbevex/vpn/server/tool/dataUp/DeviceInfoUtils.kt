/*
 * Gathers device and app facts from the Android system for event reports; each getter reads one
 * value when called and keeps no state.
 */
package com.zalbevex.vpn.server.tool.dataUp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.zalbevex.vpn.server.tool.basic.TikApp
import java.util.TimeZone

object DeviceInfoUtils {

    fun getOperator(): String {
        val telephonyManager = TikApp.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simOperator ?: ""
    }

    fun getDeviceModel(): String = Build.MODEL

    fun getAppVersion(): String {
        return try {
            // Returns an empty string both when the package lookup fails and when the version name
            // is null.
            TikApp.instance.packageManager.getPackageInfo(TikApp.instance.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getTimeZone(): Int = TimeZone.getTimeZone("GMT").rawOffset
    /**
     * Semicolons are removed, so a brand "A;B" comes back as "AB".
     */
    fun getBrand(): String = Build.BRAND.replace(";", "")
    fun getBuildID(): String = Build.ID
    fun getOsVersion(): String = Build.VERSION.RELEASE
}
