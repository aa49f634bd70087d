/*
 * Runs a two-phase progress screen for one action (connect, disconnect, speed test or accelerate)
 * that startActivity stores in companion fields before navigating here. startDetecting runs a
 * first PageTimer; when it ends and its full-screen ad closes, startAction runs a second timer;
 * when that ends and its ad closes, end opens the result page that matches the action. The
 * companion fields are shared with checkBackgroundStop, which can close this page and set
 * backgroundStop so that pending ad callbacks stop advancing. Ads for each later step are
 * requested before the step that shows them.
 */
package com.zalbevex.vpn.server.tool.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.animation.LinearInterpolator
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.ad.AD_CONNECT
import com.zalbevex.vpn.server.tool.ad.AD_RESULT
import com.zalbevex.vpn.server.tool.ad.AD_SCAN
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_BACKUP
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PAGE_CONNECT
import com.zalbevex.vpn.server.tool.ad.PAGE_ENTER
import com.zalbevex.vpn.server.tool.ad.PAGE_LOADING
import com.zalbevex.vpn.server.tool.ad.PAGE_SCAN
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageScanningBinding
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.PageTimer
import com.zalbevex.vpn.server.tool.utils.TimerListener

@SuppressLint("SetTextI18n")
class ScanningActivity : TikActivity<PageScanningBinding>() {

    companion object {
        /**
         * Static handle to the live page, set in initView and cleared in onDestroy or
         * checkBackgroundStop, so that checkBackgroundStop can finish it from outside.
         */
        var scanningActivity: ScanningActivity? = null
        /**
         * Every ad-close callback checks this flag, so a page closed by a background stop neither
         * moves to the next phase nor navigates away.
         */
        var backgroundStop = false
        /**
         * Set by startActivity and reset to Null by end; once it is Null, checkBackgroundStop
         * treats the page as idle.
         */
        var action = Action.Null
        /**
         * True during the first phase; it selects both the animation image and the first-phase
         * wording.
         */
        var actionFirst = true

        /**
         * Records the action, resets both flags and preloads the ads the two phases will show,
         * then shows the enter ad; navigation happens only if no background stop came while that
         * ad was up, and finish is passed on to navigateTo.
         */
        fun startActivity(activity: TikActivity<*>, action: Action, finish: Boolean = true) {
            this.action = action
            actionFirst = true
            backgroundStop = false
            PageLoader.getLoader(PAGE_SCAN).requestAd()
            NativeLoader.getLoader(AD_SCAN).requestAd()
            NativeLoader.getLoader(AD_CONNECT).requestAd()
            PageLoader.getLoader(PAGE_ENTER).showAd(activity) {
                if (!backgroundStop) {
                    activity.navigateTo(ScanningActivity::class.java, finish)
                }
            }
        }

        // Stops the running action when the app goes to background; returns whether the scan page was closed
        fun checkBackgroundStop(): Boolean {
            backgroundStop = true
            when (action) {
                // With no action running, the flag is dropped again, so the method returns false
                // and closes nothing; Disconnect stops no VPN but still closes the page.
                Action.Null -> backgroundStop = false
                Action.Connect -> MainActivity.realStop()
                Action.Disconnect -> {}
                Action.Speed, Action.Accelerate -> {
                    if (VpnHelper.isAutoConnect) {
                        MainActivity.realStop()
                    }
                }
            }
            if (backgroundStop) {
                scanningActivity?.finish()
                scanningActivity = null
            }
            return backgroundStop
        }
    }

    private var mTimer: PageTimer? = null
    private var mAnimator: ObjectAnimator? = null

    override fun initView() {
        super.initView()
        scanningActivity = this
        // One full turn every 1000 ms at constant speed, repeated until onDestroy cancels it.
        mAnimator = ObjectAnimator.ofFloat(mBinding.anim, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        mAnimator?.start()
        startDetecting()
    }

    private fun refreshView() {
        if (actionFirst) {
            mBinding.anim.setImageResource(R.mipmap.ic_anim1)
        } else {
            mBinding.anim.setImageResource(R.mipmap.ic_anim2)
        }
        // Each phase switch restarts the text at 0%.
        refreshText(0)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshText(progress: Int) {
        // The text is the phase word followed by the progress, so Connect in the first phase at 42
        // shows "Detecting...42%"; a Null action leaves the text unchanged.
        when (action) {
            Action.Connect -> {
                mBinding.title.text = "Connecting"
                mBinding.tvs.text = if (actionFirst) {
                    "Detecting..."
                } else {
                    "Connecting..."
                } + "$progress%"
            }

            Action.Disconnect -> {
                mBinding.title.text = "Disconnecting"
                mBinding.tvs.text = if (actionFirst) {
                    "Detecting..."
                } else {
                    "Disconnecting..."
                } + "$progress%"
            }

            Action.Speed -> {
                mBinding.title.text = "Testing"
                mBinding.tvs.text = if (actionFirst) {
                    "Initializing..."
                } else {
                    "Testing..."
                } + "$progress%"
            }

            Action.Accelerate -> {
                mBinding.title.text = "VIP"
                mBinding.tvs.text = if (actionFirst) {
                    "Initializing..."
                } else {
                    "Analyzing..."
                } + "$progress%"
            }

            else -> {}
        }
    }

    // First phase: detecting / initializing
    private fun startDetecting() {
        actionFirst = true
        // The native ad gets a lambda that reports whether the activity is currently resumed.
        NativeLoader.getLoader(AD_SCAN).showAd(mBinding.viewAd) {
            isActivityResume()
        }
        refreshView()
        val loader = PageLoader.getLoader(PAGE_SCAN)
        // onCountMin updates the percentage, and onCountCallback shows 100%, then shows the scan
        // page ad and starts the second phase once that ad closes.
        mTimer = PageTimer(5, 20, {
            loader.requestEnd()
        }, object : TimerListener {
            override fun onCountMin(progress: Float) {
                refreshText(progress.toInt())
            }

            override fun onCountCallback() {
                refreshText(100)
                loader.showAd(mContext) {
                    if (!backgroundStop) {
                        startAction()
                    }
                }
            }
        })
        mTimer?.resetStart()
        // Preloads the page ad that the second phase shows at its end; the loading ad is requested
        // only for a connect.
        PageLoader.getLoader(PAGE_CONNECT).requestAd()
        if (action == Action.Connect) {
            PageLoader.getLoader(PAGE_LOADING).requestAd()
        }
    }

    // Second phase: the actual action
    private fun startAction() {
        actionFirst = false
        NativeLoader.getLoader(AD_CONNECT).showAd(mBinding.viewAd) {
            isActivityResume()
        }
        refreshView()
        val loader = PageLoader.getLoader(PAGE_CONNECT)
        // The same timer setup as the first phase, but it uses the connect page ad and finishes
        // with end instead of startAction.
        mTimer = PageTimer(5, 20, {
            loader.requestEnd()
        }, object : TimerListener {
            override fun onCountMin(progress: Float) {
                refreshText(progress.toInt())
                // Late in a disconnect (above 80%) the VPN is actually stopped; the
                // isRealConnected check keeps later ticks from calling realStop again.
                if (progress > 80 && action == Action.Disconnect && VpnHelper.isRealConnected()) {
                    MainActivity.realStop()
                }
            }

            override fun onCountCallback() {
                refreshText(100)
                loader.showAd(mContext) {
                    if (!backgroundStop) {
                        end()
                    }
                }
                // When the VPN is connected after the action, the backup and enter ads are
                // preloaded as well.
                if (VpnHelper.isConnect) {
                    PageLoader.getLoader(PAGE_BACKUP).requestAd()
                    PageLoader.getLoader(PAGE_ENTER).requestAd()
                }
            }
        })
        mTimer?.resetStart()
        // Preloads the result native ad and the cancel page ad that the result pages show.
        NativeLoader.getLoader(AD_RESULT).requestAd()
        PageLoader.getLoader(PAGE_CANCEL).requestAd()
    }

    private fun end() {
        // A Null action opens no page and only clears backgroundStop.
        when (action) {
            Action.Connect, Action.Disconnect -> {
                navigateTo(ResultActivity::class.java, true)
            }

            Action.Speed -> {
                navigateTo(SpeedResultActivity::class.java, true)
            }

            Action.Accelerate -> {
                navigateTo(AcceResultActivity::class.java, true)
            }

            else -> backgroundStop = false
        }
        // Reset after navigating, so a later checkBackgroundStop does nothing.
        action = Action.Null
    }

    override fun onPause() {
        super.onPause()
        // Halts progress while the page is hidden; onSafetyResume continues it.
        mTimer?.pause()
    }

    override fun onSafetyResume() {
        super.onSafetyResume()
        // The timer goes on from where it halted; pausing first drops a tick already queued, so
        // only one runs. An ended timer stays ended.
        mTimer?.pause()
        mTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference and ends the endless rotation so the destroyed page is not
        // held.
        scanningActivity = null
        mAnimator?.cancel()
    }

    /**
     * An empty override without a super call, so the back press does nothing while a scan runs.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSafetyBack() {}
}
