package com.zalbevex.vpn.server.tool.ui

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.databinding.PageWebBinding

/**
 * Shows the privacy policy page.
 */
class WebActivity : TikActivity<PageWebBinding>() {

    override fun initView() {
        super.initView()
        // The bar follows the load progress and is hidden once the page is loaded.
        mBinding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mBinding.progress.progress = newProgress
                // The bar is hidden once and not shown again if a later load starts.
                if (newProgress == 100) mBinding.progress.visibility = View.GONE
            }
        }
        // Links open in this WebView rather than in a browser.
        mBinding.webview.webViewClient = WebViewClient()
        // The address comes from a string resource.
        mBinding.webview.loadUrl(getString(R.string.policy_url))
    }

    override fun initListener() {
        super.initListener()
        // The toolbar arrow takes the same path as the back press, so an override of onSafetyBack
        // covers both.
        mBinding.toolbar.setNavigationOnClickListener { onSafetyBack() }
    }
}
