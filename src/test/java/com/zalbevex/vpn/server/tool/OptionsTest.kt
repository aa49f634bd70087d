/*
 * Robolectric tests of the referred options: the speed test started from home, the speed result
 * page over both an auto connection and a user connection, and the VIP scan reached from
 * ResultActivity that leads to AcceResultActivity. The tests also cover how
 * ScanningActivity.checkBackgroundStop treats each action. setUp turns referral on and calls
 * FbCache.setOptionOn with "c". The tests follow pages through nextPage, which also checks the
 * target class.
 */
package com.zalbevex.vpn.server.tool

import android.text.format.Formatter
import android.view.View
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.AcceResultActivity
import com.zalbevex.vpn.server.tool.ui.Action
import com.zalbevex.vpn.server.tool.ui.MainActivity
import com.zalbevex.vpn.server.tool.ui.ResultActivity
import com.zalbevex.vpn.server.tool.ui.ScanningActivity
import com.zalbevex.vpn.server.tool.ui.SpeedResultActivity
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** The speed test (with the rates of a user connection), VIP / accelerate and ScanningActivity.checkBackgroundStop. */
@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    @Before
    fun setUp() {
        TestSupport.animationsOff()
        // Each frame advances the clock by up to 16 ms inside a task; with the scan page's endless
        // rotation that makes its 20 ms timer run at ~60% of looper time. 1 ms frames keep pace.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        ShadowVpnService.setPrepareResult(null)
        Core.connections.clear()
        VpnHelper.setDisconnected()
        VpnHelper.default = null
        ScanningActivity.action = Action.Null
        // With referral on, speed and VIP go through ScanningActivity, and ResultActivity shows
        // its VIP layout.
        FbCache.setRefer(true)
        FbCache.setOptionOn("c")
    }

    /**
     * Waits up to ms for the next started page (1000 ms by default) and asserts that it opens cls.
     */
    private fun nextPage(cls: Class<*>, ms: Long = 1000) =
        TestSupport.nextPage(ms).also { assertEquals(cls.name, it.component?.className) }

    @Test
    fun speedFromHomeConnectsAutoAndScansTesting() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, home.mBinding.btnSpeed.visibility)
        home.mBinding.btnSpeed.performClick()
        val scan = nextPage(ScanningActivity::class.java)
        // Speed connects automatically: isAutoConnect is set while isConnect, the user's
        // connection flag, stays false.
        assertTrue("auto connection", VpnHelper.isAutoConnect && !VpnHelper.isConnect)
        val page = Robolectric.buildActivity(ScanningActivity::class.java, scan).setup().get()
        assertEquals("Testing", page.mBinding.title.text.toString())
        assertTrue(page.mBinding.tvs.text.startsWith("Initializing..."))
        // Polls for up to 8.5 s (85 × 100 ms) until the text moves from Initializing... to
        // Testing..., and stops idling once it has.
        repeat(85) { if (!page.mBinding.tvs.text.startsWith("Testing...")) TestSupport.idle(100) }
        assertTrue("second phase: ${page.mBinding.tvs.text}", page.mBinding.tvs.text.startsWith("Testing..."))
    }

    @Test
    fun speedResultShowsRatesAndStopsAutoConnection() {
        VpnHelper.getDefaultProfile()
        VpnHelper.setAutoConnected()
        val states = TestSupport.coreStates()
        // realSpeed is set before the page is built, so the page shows these strings as it starts.
        MainActivity.realSpeed.value = Pair("1.5 MB/s", "0.4 MB/s")
        val page = Robolectric.buildActivity(SpeedResultActivity::class.java).setup().get()
        assertEquals("1.5 MB/s", page.mBinding.tvDownload.text.toString())
        assertEquals("0.4 MB/s", page.mBinding.tvUpload.text.toString())
        TestSupport.idle(100)
        // The result page stops the automatic connection, which the recorder sees as Stopping then
        // Stopped.
        assertFalse(VpnHelper.isRealConnected())
        assertEquals(listOf(State.Stopping, State.Stopped), states)
    }

    @Test
    fun speedResultOverUserConnectionShowsDeviceRates() {
        ShadowTrafficStats.setTotalRxBytes(5_000_000)
        ShadowTrafficStats.setTotalTxBytes(1_000_000)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.mBinding.btnConnect.performClick()
        TestSupport.idle(100)
        assertTrue("user connection", VpnHelper.isConnect)
        val page = Robolectric.buildActivity(SpeedResultActivity::class.java).setup().get()
        // Before a full report interval has passed, the rate shows 0 Mb/s.
        assertEquals("0 Mb/s", page.mBinding.tvDownload.text.toString())
        // The device moves 1.2 MB down and 270 kB up within the 3 s report interval.
        ShadowTrafficStats.setTotalRxBytes(6_200_000)
        ShadowTrafficStats.setTotalTxBytes(1_270_000)
        TestSupport.idle(3000)
        // (6,200,000 − 5,000,000) / 3 s = 400,000 B/s down, and (1,270,000 − 1,000,000) / 3 s =
        // 90,000 B/s up, both formatted by Formatter.formatFileSize.
        assertEquals(Formatter.formatFileSize(page, 400_000) + "/s", page.mBinding.tvDownload.text.toString())
        assertEquals(Formatter.formatFileSize(page, 90_000) + "/s", page.mBinding.tvUpload.text.toString())
    }

    @Test
    fun vipFromResultScansVipThenAcceResultLeadsToSpeed() {
        VpnHelper.getDefaultProfile()
        VpnHelper.setConnected()
        val result = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, result.mBinding.layoutVip.visibility)
        // The VIP button closes the result page and sends the user home with the action set to
        // Accelerate, which home then turns into the scan.
        result.mBinding.btnVip.performClick()
        assertTrue(result.isFinishing)
        val home = nextPage(MainActivity::class.java, 100)
        assertEquals(Action.Accelerate, ScanningActivity.action)
        Robolectric.buildActivity(MainActivity::class.java, home).setup()
        val scan = nextPage(ScanningActivity::class.java)
        val page = Robolectric.buildActivity(ScanningActivity::class.java, scan).setup().get()
        assertEquals("VIP", page.mBinding.title.text.toString())

        val acce = Robolectric.buildActivity(AcceResultActivity::class.java).setup().get()
        // AcceResultActivity keeps a manual connection, unlike the speed result page, which stops
        // an auto one.
        assertTrue("a manual connection is kept", VpnHelper.isConnect)
        acce.mBinding.btnSpeed.performClick()
        // Speed from the accelerate result also goes through home, this time with the action set
        // to Speed.
        assertEquals(Action.Speed, ScanningActivity.action)
        nextPage(MainActivity::class.java, 100)
        assertTrue(acce.isFinishing)
    }

    @Test
    fun backgroundStopPerAction() {
        val states = TestSupport.coreStates()
        // Returns whether the scan page was closed and whether the core was stopped.
        fun background(action: Action, auto: Boolean): Pair<Boolean, Boolean> {
            VpnHelper.getDefaultProfile()
            if (auto) VpnHelper.setAutoConnected() else VpnHelper.setConnected()
            ScanningActivity.action = action
            val ctl = Robolectric.buildActivity(ScanningActivity::class.java).setup()
            // Cleared after setup so only the states caused by checkBackgroundStop are counted.
            states.clear()
            // The returned value must match whether the page is finishing, and the core states
            // stay empty exactly when the helper still reports connected.
            val closed = ScanningActivity.checkBackgroundStop()
            TestSupport.idle(50)
            assertEquals("$action page", closed, ctl.get().isFinishing)
            // Closing the page also clears the static scanningActivity reference.
            if (closed) assertNull(ScanningActivity.scanningActivity)
            assertEquals("$action state", states.isEmpty(), VpnHelper.isRealConnected())
            // The page is paused and destroyed so that the next call builds a fresh one.
            ctl.pause().destroy()
            return closed to states.contains(State.Stopped)
        }
        // With no action, nothing closes and nothing stops.
        assertEquals(false to false, background(Action.Null, false))
        // Connect closes the page and stops the core.
        assertEquals(true to true, background(Action.Connect, false))
        // Disconnect closes the page only.
        assertEquals(true to false, background(Action.Disconnect, false))
        // Speed and Accelerate stop the core only when the connection is automatic; a manual
        // connection is kept.
        assertEquals(true to true, background(Action.Speed, true))
        assertEquals(true to false, background(Action.Speed, false))
        assertEquals(true to true, background(Action.Accelerate, true))
        assertEquals(true to false, background(Action.Accelerate, false))
    }
}
