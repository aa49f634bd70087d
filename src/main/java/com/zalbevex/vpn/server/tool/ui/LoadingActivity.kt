/*
 * Splash screen that fills a progress bar while ads preload, then shows a full-screen ad and moves
 * on to MainActivity. Each resume runs requestAd, which starts either the loading-page loader or
 * the open-ad loader, depending on the flag read once in initView. It also preloads the enter,
 * backup and home ads and restarts PageTimer. When the timer finishes, its callback calls onPage,
 * which shows the chosen ad and navigates from the ad's callback. onPause pauses the timer, and
 * back presses are ignored.
 */
package com.zalbevex.vpn.server.tool.ui

import android.animation.ObjectAnimator
import com.zalbevex.vpn.server.tool.ad.AD_HOME
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.OpenLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_BACKUP
import com.zalbevex.vpn.server.tool.ad.PAGE_ENTER
import com.zalbevex.vpn.server.tool.ad.PAGE_LOADING
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.dataUp.TikCore
import com.zalbevex.vpn.server.tool.dataUp.TikParamsBuilder
import com.zalbevex.vpn.server.tool.databinding.PageLoadingBinding
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.utils.PageTimer
import com.zalbevex.vpn.server.tool.utils.TimerListener

class LoadingActivity : TikActivity<PageLoadingBinding>() {

    private val loadingLoader = PageLoader.getLoader(PAGE_LOADING)
    private val mTimer = PageTimer(5, 20)
    /**
     * Pulses alpha between 0.4 and 1.0 every 1.5 s, reversing forever; it is lazy so mBinding is
     * first read in initView rather than at construction.
     */
    private val anim by lazy { ObjectAnimator.ofFloat(mBinding.anim, "alpha", 0.4f, 1.0f).apply {
        duration = 1500
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
    } }
    private var isShowLoading = false
    private val pageListener = object : TimerListener {
        override fun onCountMin(progress: Float) {
            // The timer reports progress as a float, which is truncated for the seekbar.
            mBinding.seekbar.progress = progress.toInt()
        }
        override fun onCountCallback() {
            // Forces the bar to full before leaving, whatever progress was last reported.
            mBinding.seekbar.progress = 100
            onPage()
        }
    }

    override fun initView() {
        super.initView()
        // Disabled so the user can't drag a bar that only the timer drives.
        mBinding.seekbar.isEnabled = false
        anim.start()
        TikApp.refreshIp()
        TikCore.upload(TikParamsBuilder.createSession())
        // Read once here; requestAd and onPage both branch on it, so the loader that is requested
        // is the same one that is shown.
        isShowLoading = FbCache.isShowLoading()
    }

    private fun onPage() {
        if (isShowLoading) {
            loadingLoader.showAd(mContext) {
                navigateTo(MainActivity::class.java)
            }
        } else {
            OpenLoader.loader.showAd(mContext) {
                navigateTo(MainActivity::class.java)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mTimer.pause()
    }

    private fun requestAd() {
        if (isShowLoading) {
            loadingLoader.requestAd()
            // The first lambda calls requestEnd on the same loader that was just requested.
            mTimer.setListener({ loadingLoader.requestEnd() }, pageListener)
        } else {
            OpenLoader.loader.requestAd()
            mTimer.setListener({ OpenLoader.loader.requestEnd() }, pageListener)
        }
        PageLoader.getLoader(PAGE_ENTER).requestAd()
        PageLoader.getLoader(PAGE_BACKUP).requestAd()
        NativeLoader.getLoader(AD_HOME).requestAd()

        // Called after setListener, so the restarted run reports to pageListener; because it runs
        // on every resume, the count starts over after returning to the screen.
        mTimer.resetStart()
    }

    override fun onResume() {
        super.onResume()
        requestAd()
    }

    /**
     * Empty override, so the back press does nothing on this screen.
     */
    override fun onSafetyBack() {}

}
