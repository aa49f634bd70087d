/*
 * Shows whether the VPN ended up connected, picking success or failure texts from
 * VpnHelper.isConnect. It clears ScanningActivity.action on entry. When FbCache.isOptionOn() is
 * true, the speed and VIP buttons appear. Each button writes Speed or Accelerate into
 * ScanningActivity.action, then navigates to MainActivity, so the choice is carried only by that
 * shared static field. Resume shows an AD_RESULT native ad, and back waits for a PAGE_CANCEL page
 * ad.
 */
package com.zalbevex.vpn.server.tool.ui

import android.view.View
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.ad.AD_RESULT
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageResultBinding
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.singleClick

class ResultActivity : TikActivity<PageResultBinding>() {

    override fun initView() {
        super.initView()
        // Reset first, so an action left from an earlier screen does not stay set while the user
        // views this result.
        ScanningActivity.action = Action.Null
        // Read once when the view is built, and this class never updates it afterwards.
        mBinding.cbVpn.isChecked = VpnHelper.isConnect

        if (VpnHelper.isConnect) {
            mBinding.tv1.text = getString(R.string.result_s)
            mBinding.tv2.text = getString(R.string.result_s1)
        } else {
            mBinding.tv1.text = getString(R.string.result_f)
            mBinding.tv2.text = getString(R.string.result_f1)
        }

        // This code only ever makes these views visible; otherwise they keep whatever visibility
        // the layout gives them.
        if(FbCache.isOptionOn()){
            mBinding.btnSpeed.visibility = View.VISIBLE
            mBinding.layoutVip.visibility = View.VISIBLE
        }
    }



    override fun onSafetyResume() {
        super.onSafetyResume()
        // Unlike the profiles screen, this call passes false as the second showAd argument.
        NativeLoader.getLoader(AD_RESULT)
            .requestAd()
            .showAd(mBinding.viewAd, false) { isActivityResume() }
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setNavigationOnClickListener { onSafetyBack() }

        mBinding.btnSpeed.singleClick {
            // Must be set before navigateTo, because the chosen action is not among navigateTo's
            // arguments.
            ScanningActivity.action = Action.Speed
            navigateTo(MainActivity::class.java,true)
        }

        mBinding.btnVip.singleClick {
            ScanningActivity.action = Action.Accelerate
            navigateTo(MainActivity::class.java,true)
        }
    }

    override fun onSafetyBack() {
        // The base back handling runs only once the page-ad loader invokes this callback.
        PageLoader.getLoader(PAGE_CANCEL).showAd(mContext) {
            super.onSafetyBack()
        }
    }

}
