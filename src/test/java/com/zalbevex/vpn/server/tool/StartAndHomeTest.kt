/*
 * Covers the loading page and the home page. The first test launches the loading page as the
 * launcher would and checks four things over steps of looper time: the progress bar grows, ads are
 * loaded, a session event is posted to the event server, and home opens only after the timer. The
 * second test checks the first-launch guide and the speed button on home.
 */
package com.zalbevex.vpn.server.tool

import android.content.Intent
import android.view.View
import com.github.shadowsocks.Core
import com.zalbevex.vpn.server.tool.ad.PageAd
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.LoadingActivity
import com.zalbevex.vpn.server.tool.ui.MainActivity
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Start and home. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {
    /**
     * Only the first test sets this; tearDown shuts it down even if an assertion failed, so the
     * port is free for the next test.
     */
    private var server: MockWebServer? = null

    @Before
    fun setUp() = TestSupport.animationsOff()

    @After
    fun tearDown() {
        server?.shutdown()
    }

    @Test
    fun startFillsProgressUploadsSessionRequestsAdsThenOpensHome() {
        // Started before the page so the session event has a server to reach.
        server = TestSupport.eventServer()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LoadingActivity::class.java)
        val page = Robolectric.buildActivity(LoadingActivity::class.java, launch).setup().get()
        TestSupport.idle(1000)
        val early = page.mBinding.seekbar.progress
        assertTrue("ads for the next pages are loaded", PageAd.getPageAd("PAGE_ENTER").checkAd())
        TestSupport.idle(2000)
        assertTrue("progress fills: $early", early > 0 && page.mBinding.seekbar.progress > early)
        val body = checkNotNull(server!!.takeRequest(5, TimeUnit.SECONDS)) { "no session event" }.body.readUtf8()
        assertTrue(body, JSONArray(body).getJSONObject(0).has("jingle"))
        assertNull("home not before the timer", shadowOf(app).nextStartedActivity)
        // 1000 + 2000 + at most 6000 ms of looper time keeps this test under the 10 s at which the
        // app's timed check opens the store.
        assertEquals(MainActivity::class.java.name, TestSupport.nextPage(6000).component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun homeShowsServerGuideOnceAndSpeedWhenOptionOn() {
        Core.connections.clear()
        // Clears the chosen profiles so home has to pick a default from the profile list.
        VpnHelper.default = null
        VpnHelper.current = null
        // With option value a the speed button must be visible; with b, set below, it must be
        // hidden.
        FbCache.setOptionOn("a")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle(100)
        val profile = checkNotNull(VpnHelper.default)
        assertTrue(profile in VpnHelper.profiles)
        assertEquals(profile.name, home.mBinding.tvCity.text.toString())
        assertEquals(profile.getIcon(), shadowOf(home.mBinding.ivCountry.drawable).createdFromResId)
        assertEquals(View.VISIBLE, home.mBinding.btnSpeed.visibility)
        assertEquals(View.VISIBLE, home.mBinding.group1.visibility)
        // Closing the guide hides it and clears the first-launch flag, which keeps the guide
        // hidden on the second home.
        home.mBinding.close.performClick()
        assertEquals(View.GONE, home.mBinding.group1.visibility)
        assertFalse(FbCache.isFirstLaunch())

        FbCache.setOptionOn("b")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("guide gone for good", View.GONE, again.mBinding.group1.visibility)
        assertEquals(View.GONE, again.mBinding.btnSpeed.visibility)
    }
}
