/*
 * Shows profiles in a three-column grid, and tapping one passes it to VpnHelper.setDefaults and
 * closes the screen. Each time the screen resumes, it requests a native ad for AD_ROUTES and shows
 * it in viewAd. onSafetyBack, which the toolbar's navigation button also calls, first shows a
 * PAGE_CANCEL page ad. The base back handling runs only from that ad's callback.
 */
package com.zalbevex.vpn.server.tool.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalbevex.vpn.server.tool.ad.AD_ROUTES
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageProfilesBinding
import com.zalbevex.vpn.server.tool.ui.else_.ProfilesAdapter
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.dp2px

class ProfilesActivity: TikActivity<PageProfilesBinding>() {

    /**
     * Lazy, so the adapter is built on first use in initView. The click lambda gets the chosen
     * item, stores it with setDefaults, then finishes this activity.
     */
    private val mAdapter by lazy { ProfilesAdapter { VpnHelper.setDefaults( it ); finish() } }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setNavigationOnClickListener { onSafetyBack() }
    }

    override fun initView() {
        super.initView()
        mBinding.rv.adapter = mAdapter
        mBinding.rv.layoutManager = GridLayoutManager(mContext,3)
        mBinding.rv.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Applied to every cell, so neighbouring cells end up 5 + 5 = 10 dp apart and edge
                // cells keep 5 dp.
                val d = dp2px(mContext,5f)
                outRect.set( d,d,d,d )
            }
        })

    }


    override fun onSafetyResume() {
        super.onSafetyResume()
        // Runs on every resume, so a new request is made each time the screen comes back, with
        // isActivityResume() handed over as the check.
        NativeLoader.getLoader(AD_ROUTES)
            .requestAd()
            .showAd(mBinding.viewAd) { isActivityResume() }
    }

    override fun onSafetyBack() {
        // super.onSafetyBack sits inside the callback, so the screen stays open until the loader
        // calls it.
        PageLoader.getLoader(PAGE_CANCEL).showAd(mContext) {
            super.onSafetyBack()
        }
    }

}
