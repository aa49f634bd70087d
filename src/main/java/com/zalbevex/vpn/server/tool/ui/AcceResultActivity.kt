/*
 * Result screen shown after acceleration. On each safe resume it requests the AD_RESULT native ad
 * and shows it in viewAd, and it stops the VPN when VpnHelper.isAutoConnect is set. The speed
 * button sets ScanningActivity.action to Speed before going to MainActivity. Going back first
 * shows the PAGE_CANCEL page ad.
 */
package com.zalbevex.vpn.server.tool.ui

import com.zalbevex.vpn.server.tool.ad.AD_RESULT
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageAccelerateResultBinding
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.singleClick

class AcceResultActivity : TikActivity<PageAccelerateResultBinding>() {

    override fun onSafetyResume() {
        super.onSafetyResume()
        NativeLoader.getLoader(AD_RESULT).requestAd().showAd(mBinding.viewAd) { isActivityResume() }
        if(VpnHelper.isAutoConnect) {
            MainActivity.realStop()
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setNavigationOnClickListener{ onSafetyBack() }
        mBinding.btnSpeed.singleClick{
            // Set before navigateTo so the action is already in place when the next screen starts.
            ScanningActivity.action = Action.Speed
            navigateTo(MainActivity::class.java, true)
        }
    }

    override fun onSafetyBack() {
        // super.onSafetyBack runs only inside the ad callback, so leaving the screen waits for the
        // loader to call back.
        PageLoader.getLoader(PAGE_CANCEL).showAd(mContext) {
            super.onSafetyBack()
        }
    }


}
