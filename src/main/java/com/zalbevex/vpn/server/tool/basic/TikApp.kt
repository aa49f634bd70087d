package com.zalbevex.vpn.server.tool.basic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.zalbevex.vpn.server.tool.dataUp.TikCore
import com.zalbevex.vpn.server.tool.dataUp.TikTool
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.firebase.FbHelper
import com.zalbevex.vpn.server.tool.ui.MainActivity
import com.zalbevex.vpn.server.tool.ui.ScanningActivity
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TikApp : Application() {
    companion object {
        lateinit var instance: TikApp

        /**
         * The ip that ads record when they load; refreshIp keeps it current.
         */
        var currentIp = ""
        private var isBackground = false
        private val mHandler = Handler(Looper.getMainLooper())

        // Auto-disconnect: stops the VPN when the app is still in background after the delay
        private val mStop = Runnable {
            // Checked again when the delay ends, in case the app came back without a
            // setBackground(false).
            if (isBackground) {
                MainActivity.realStop()
                FbCache.dayAutoDisconnectPlus()
            }
        }

        fun refreshIp() {
            // getIp blocks, so it runs on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch { currentIp = TikTool.getIp() }
        }

        /**
         * The one entry for going to background (true) and coming back (false); coming back
         * cancels a pending auto-disconnect.
         */
        fun setBackground(b: Boolean) {
            // Set before anything else, so mStop reads the new value if it fires later.
            isBackground = b
            // Called on both transitions, so at most one auto-disconnect is ever pending and
            // coming back cancels it.
            mHandler.removeCallbacks(mStop)
            if (!b) return
            ScanningActivity.checkBackgroundStop()
            TikCore.pauseCheck()
            if (VpnHelper.isRealConnected()) {
                // The delay is in seconds and null turns it off: 3 gives a stop after 3000 ms.
                FbCache.isAutoDisconnect()?.let { mHandler.postDelayed(mStop, it * 1000L) }
            }
        }
    }

    private var started = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        FbHelper.init(this)
        TikCore.start()
        // AppEventsLogger needs the SDK set up before AdManager.onPaid logs a purchase.
        FacebookSdk.sdkInitialize(this)
        // The app is in background once no page is started.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // started counts started pages, and the postfix compares the old value, so only
                // the 0 to 1 step counts as coming back.
                if (started++ == 0) setBackground(false)
            }

            override fun onActivityStopped(activity: Activity) {
                // The prefix decrement makes only the last page to stop, 1 to 0, mark the
                // background.
                if (--started == 0) setBackground(true)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
