/*
 * Android helpers for colors, unit conversion, opening the app's store page and reading the
 * advertising ID off the main thread.
 */
package com.zalbevex.vpn.server.tool.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.zalbevex.vpn.server.tool.basic.TikApp
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun getColor(color:Int):Int{
    // Uses the application context from TikApp, so callers pass no Context.
    return ContextCompat.getColor(TikApp.instance.applicationContext, color)
}

fun dp2px(context: Context, dpValue:Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun sp2px(context: Context, spValue:Float):Int {
    // scaledDensity includes the user's font-size setting.
    val scale = context.resources.displayMetrics.scaledDensity
    return (spValue * scale + 0.5f).toInt()
}

fun toGooglePlay(context: Context) {
    try {
        val googleMarketIntent = Intent(Intent.ACTION_VIEW)
        googleMarketIntent.data = Uri.parse("market://details?id=${context.packageName}")
        // Pins the intent to the Play Store app; if nothing resolves it, the web URL is tried, and
        // when neither resolves nothing happens.
        googleMarketIntent.setPackage("com.android.vending")

        // check if there is any activity that can resolve the intent
        if (googleMarketIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(googleMarketIntent)
        } else {
            val webMarketIntent = Intent(Intent.ACTION_VIEW)
            webMarketIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            // check if there is any activity that can resolve the intent
            if (webMarketIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(webMarketIntent)
            }
        }
    } catch (e: ActivityNotFoundException) {
        Log.d("toGooglePlay", "GoogleMarket Intent not found")
    }
}

fun getGAID(context: Context, scope: LifecycleCoroutineScope, c: (String) -> Unit) {
    scope.launch(Dispatchers.IO) {
        var adInfo: AdvertisingIdClient.Info? = null
        // Stays empty when the lookup fails or the ID is null, so the callback always gets a
        // string.
        var gaid = ""
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: IOException) {
            Log.e("getGAID", "IOException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("getGAID", "GooglePlayServicesNotAvailableException")
        } catch (e: Exception) {
            Log.e("getGAID", "Exception:$e")
        }
        if (adInfo != null) {
            gaid = adInfo.id ?: ""
            Log.w("getGAID", "gaid:$gaid")
        }
        // A child launch in the same scope delivers the result on the main thread and is cancelled
        // along with the lifecycle.
        launch(Dispatchers.Main) {
            c(gaid)
        }
    }
}
