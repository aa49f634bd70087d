package com.zalbevex.vpn.server.tool

import com.github.shadowsocks.Core
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.Action
import com.zalbevex.vpn.server.tool.ui.ScanningActivity
import com.zalbevex.vpn.server.tool.ui.SettingActivity
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Going to background runs TikCore.pauseCheck, whose check opens the store on the next
 * looper turn: the scan stop is seen before that turn, the auto-disconnect needs the looper, so
 * it is a store test (skipped on Arm).
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @Before fun setUp() = TestSupport.animationsOff()

    @Test
    fun backgroundStopsRunningScanAtOnce() {
        Core.connections.clear()
        ScanningActivity.action = Action.Speed
        VpnHelper.setAutoConnected()
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // stop brings the started count to 0, which calls setBackground(true) at once, so no idle
        // is needed.
        page.pause().stop()
        assertTrue(ScanningActivity.backgroundStop)
        // The scan page ran on an auto connection, and going to background stops it.
        assertFalse(VpnHelper.isRealConnected())
    }

    @Test
    fun backgroundAutoDisconnectsAfterDelayUnlessBack() {
        // Skipped where the store is not available.
        TestSupport.assumeStore()
        Core.connections.clear()
        // A 3 s auto-disconnect delay.
        FbCache.setAutoDisconnect(3)
        ScanningActivity.action = Action.Null
        VpnHelper.setConnected()
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup()

        // Background for 2 s, then back: the pending auto-disconnect is cancelled.
        page.pause().stop()
        // 2 s is inside the 3 s delay.
        TestSupport.idle(2000)
        assertTrue(VpnHelper.isRealConnected())
        page.start().resume()
        // 4 s runs past where the first 3 s delay would have ended, so the stop was cancelled.
        TestSupport.idle(4000)
        assertTrue(VpnHelper.isRealConnected())

        // Background past dis_delay: the VPN is stopped.
        page.pause().stop()
        // 3100 ms is just past the 3 s delay.
        TestSupport.idle(3100)
        assertFalse(VpnHelper.isRealConnected())
    }
}
