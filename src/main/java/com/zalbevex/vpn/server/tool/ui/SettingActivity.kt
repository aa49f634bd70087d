/*
 * Settings screen: initListener connects the toolbar back arrow, the share button (toGooglePlay),
 * a rating dialog shown under the tag "rate", and a WebActivity page opened by the policy button.
 */
package com.zalbevex.vpn.server.tool.ui

import android.content.Intent
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageSettingBinding
import com.zalbevex.vpn.server.tool.utils.toGooglePlay

class SettingActivity : TikActivity<PageSettingBinding>() {

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setNavigationOnClickListener { onSafetyBack() }
        mBinding.btnShare.setOnClickListener { toGooglePlay(mContext) }
        mBinding.btnRating.setOnClickListener { RateDialog.newInstance().show(supportFragmentManager,"rate") }
        mBinding.btnPolicy.setOnClickListener { startActivity(Intent(mContext, WebActivity::class.java)) }
    }
}
