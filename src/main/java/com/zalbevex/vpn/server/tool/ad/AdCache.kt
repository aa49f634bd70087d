/*
 * Caps ad shows and clicks per install day. Counters live in shared preferences under keys that
 * include the day index. addShow and addClick each raise a global counter and a per-name counter,
 * and over compares them with the limits. setTotals must run first: until then both global limits
 * are 0, so over always returns true.
 */
package com.zalbevex.vpn.server.tool.ad

import android.content.Context
import android.content.pm.PackageManager

import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.model.AdOption

object AdCache {
    private val sp = TikApp.instance.getSharedPreferences("tikAb", Context.MODE_PRIVATE)
    private var totalShow = 0
    private var totalClick = 0
    /**
     * Whole days since first install, found by integer division. For example, 50 hours after
     * install gives 2. If the install time is later than the clock, the result is 0.
     */
    private fun getInstallDay(): Int {
        val packageInfo =
            TikApp.instance.packageManager.getPackageInfo(TikApp.instance.packageName, PackageManager.GET_ACTIVITIES)
        return if (packageInfo.firstInstallTime > System.currentTimeMillis()) 0 else
            (((System.currentTimeMillis() - packageInfo.firstInstallTime) / (24 * 60 * 60 * 1000)).toInt())
    }

    fun setTotals(option: AdOption) {
        totalShow = option.showNum
        totalClick = option.clickNum

    }

    fun addShow(name: String) {
        // The day index is part of each key, so counts start again from 0 every new day, e.g.
        // "AllShow2" then "AllShow3".
        val allShow = sp.getInt("AllShow${getInstallDay()}", 0)
        val nameShow = sp.getInt("${name}Show${getInstallDay()}", 0)
        sp.edit().putInt("AllShow${getInstallDay()}", allShow + 1)
            .putInt("${name}Show${getInstallDay()}", nameShow + 1).commit()
    }

    fun addClick(name: String) {
        val allClick = sp.getInt("AllClick${getInstallDay()}", 0)
        val nameClick = sp.getInt("${name}Click${getInstallDay()}", 0)
        sp.edit().putInt("AllClick${getInstallDay()}", allClick + 1)
            .putInt("${name}Click${getInstallDay()}", nameClick + 1).commit()
    }

    /**
     * Returns true once any of the four limits is reached. The show and click arguments are the
     * per-name caps.
     */
    fun over(name: String, show: Int, click: Int): Boolean {
        val allShow = sp.getInt("AllShow${getInstallDay()}", 0)
        val nameShow = sp.getInt("${name}Show${getInstallDay()}", 0)
        val allClick = sp.getInt("AllClick${getInstallDay()}", 0)
        val nameClick = sp.getInt("${name}Click${getInstallDay()}", 0)
        return allShow >= totalShow || allClick >= totalClick || nameClick >= click || nameShow >= show
    }
}
