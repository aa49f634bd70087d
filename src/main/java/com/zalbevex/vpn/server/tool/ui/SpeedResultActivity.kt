/*
 * Shows the measured download and upload speeds from MainActivity.realSpeed. Each time the page
 * resumes, it requests and shows the result native ad and, when auto-connect is on, stops the VPN.
 * Leaving the page first shows the cancel page ad.
 */
package com.zalbevex.vpn.server.tool.ui

import android.annotation.SuppressLint
import com.zalbevex.vpn.server.tool.ad.AD_RESULT
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageSpeedResultBinding
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper

class SpeedResultActivity : TikActivity<PageSpeedResultBinding>() {

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // The observer is tied to this activity's lifecycle; the pair's first value fills download
        // and the second fills upload.
        MainActivity.realSpeed.observe(this) {
            mBinding.tvDownload.text = it.first
            mBinding.tvUpload.text = it.second
        }
    }

    override fun onSafetyResume() {
        super.onSafetyResume()
        NativeLoader.getLoader(AD_RESULT).requestAd()
            .showAd(mBinding.viewAd) { isActivityResume() }
        // This runs on every resume, not only the first one.
        if (VpnHelper.isAutoConnect) MainActivity.realStop()
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setNavigationOnClickListener { onSafetyBack() }
    }

    override fun onSafetyBack() {
        // super.onSafetyBack runs only inside the ad callback, so the page closes after the ad is
        // done.
        PageLoader.getLoader(PAGE_CANCEL).showAd(mContext) { super.onSafetyBack() }
    }
}
