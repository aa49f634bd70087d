/*
 * Writes ad lifecycle lines to the debug log under one tag. Also defines shared string constants:
 * PAGE_ values name screens, AD_ values name ad slots, and the rest are action labels passed to
 * the loggers.
 */
package com.zalbevex.vpn.server.tool.ad

import android.util.Log

object AdLogger {
    fun logAd(name: String, action: String, extra: String = "") {
        Log.d("AdLogger", "${name} ------ ${action} ------ ${extra}")
    }

    /**
     * Same format, with "(V)" after the name. NaAd uses it for ads stored with the VPN flag.
     */
    fun logVAd(name: String, action: String, extra: String = "") {
        Log.d("AdLogger", "${name}(V) ------ ${action} ------ ${extra}")
    }
}

const val PAGE_LOADING = "PAGE_LOADING"
const val PAGE_ENTER = "PAGE_ENTER"
const val PAGE_SCAN = "PAGE_SCAN"
const val PAGE_CONNECT = "PAGE_CONNECT"
const val PAGE_CANCEL = "PAGE_CANCEL"
const val PAGE_BACKUP = "PAGE_BACKUP"
const val AD_OPEN = "AD_OPEN"
const val AD_BACKUP = "AD_BACKUP"
const val AD_RESULT = "AD_RESULT"
const val AD_CONNECT = "AD_CONNECT"
const val AD_ROUTES = "AD_ROUTES"
const val AD_SCAN = "AD_SCAN"
const val AD_HOME = "AD_HOME"
const val AD_TOTAL = "AD_TOTAL"

const val Begin = "Begin"
const val Success = "Success"
const val Cached = "Cached"
const val Fail = "Fail"
const val OverMax = "Over max"
const val Shown = "Shown"
const val Destroy = "Destroy"
const val Off = "Switch off"
const val OnLoading = "On loading"
