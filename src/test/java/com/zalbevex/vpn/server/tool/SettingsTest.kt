/*
 * Walks from home to settings and through its three buttons. Share must open this app's Play Store
 * page, rate must show a RateDialog, and privacy must open WebActivity on the policy url, with a
 * progress bar that follows the load. Each started page is taken from Robolectric's record of
 * started activities and built with that same intent.
 */
package com.zalbevex.vpn.server.tool

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.github.shadowsocks.Core
import com.zalbevex.vpn.server.tool.ui.MainActivity
import com.zalbevex.vpn.server.tool.ui.RateDialog
import com.zalbevex.vpn.server.tool.ui.SettingActivity
import com.zalbevex.vpn.server.tool.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings, reached from home. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = TestSupport.animationsOff()

    @Test
    fun settingsShareOpensStoreRateShowsDialogPrivacyLoadsPolicy() {
        val app = RuntimeEnvironment.getApplication()
        // Core keeps its connections across tests, so this drops any that earlier pages left
        // before home connects.
        Core.connections.clear()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.mBinding.btnSetting.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, settings?.component?.className)
        val page = Robolectric.buildActivity(SettingActivity::class.java, settings).setup().get()

        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
            .setPackage("com.android.vending")
        // Registers a store activity for this intent so that it resolves on the test device.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        page.mBinding.btnShare.performClick()
        val shared = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shared?.action)
        assertEquals(store.data, shared?.data)

        page.mBinding.btnRating.performClick()
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before the fragment can be found by its tag.
        TestSupport.idle(100)
        assertTrue(page.supportFragmentManager.findFragmentByTag("rate") is RateDialog)

        page.mBinding.btnPolicy.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web?.component?.className)
        val webPage = Robolectric.buildActivity(WebActivity::class.java, web).setup().get()
        val webView = shadowOf(webPage.mBinding.webview)
        assertEquals(app.getString(R.string.policy_url), webView.lastLoadedUrl)
        val bar = webPage.mBinding.progress
        // Drives the chrome client by hand: at 40 the bar shows 40 and is visible, and at 100 it
        // is hidden.
        webView.webChromeClient!!.onProgressChanged(webPage.mBinding.webview, 40)
        assertEquals(40, bar.progress)
        assertEquals(View.VISIBLE, bar.visibility)
        webView.webChromeClient!!.onProgressChanged(webPage.mBinding.webview, 100)
        assertEquals(View.GONE, bar.visibility)
    }
}
