/*
 * Robolectric tests of the connect and disconnect flows from MainActivity, of the ProfilesActivity
 * server list and of VpnHelper.getDefaultProfile. Each test starts with VPN consent already
 * granted, no core connections, a disconnected helper with no default profile, no scan action and
 * no referral. The tests click through pages, let the main looper run with TestSupport.idle, and
 * follow page changes through TestSupport.nextPage. TestSupport.coreStates records the core's
 * state changes, so each flow is checked by the exact sequence it produced.
 */
package com.zalbevex.vpn.server.tool

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.Action
import com.zalbevex.vpn.server.tool.ui.DisconnectDialog
import com.zalbevex.vpn.server.tool.ui.MainActivity
import com.zalbevex.vpn.server.tool.ui.ProfilesActivity
import com.zalbevex.vpn.server.tool.ui.ResultActivity
import com.zalbevex.vpn.server.tool.ui.ScanningActivity
import com.zalbevex.vpn.server.tool.ui.else_.ProfilesHolder
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** Connect, disconnect, the server list and VpnHelper's default profile. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.animationsOff()
        // With a null prepare result, VpnService.prepare reports that no consent dialog is needed,
        // so a connect goes straight to the core.
        ShadowVpnService.setPrepareResult(null)
        Core.connections.clear()
        VpnHelper.setDisconnected()
        VpnHelper.default = null
        ScanningActivity.action = Action.Null
        // With referral off, a connect stays on home; the referred test turns it on to go through
        // ScanningActivity instead.
        FbCache.setRefer(false)
    }

    /**
     * Asserts that the intent targets ResultActivity, then builds that page and returns its tv1
     * text, which the tests compare with result_s or result_f.
     */
    private fun resultText(intent: Intent): String {
        assertEquals(ResultActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get().mBinding.tv1.text.toString()
    }

    @Test
    fun connectStartsCoreThenShowsConnectedResult() {
        val states = TestSupport.coreStates()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        home.get().mBinding.btnConnect.performClick()
        // 300 ms is enough for the core to pass through Connecting to Connected.
        TestSupport.idle(300)
        assertEquals(listOf(State.Connecting, State.Connected), states)
        assertTrue(VpnHelper.isConnect)
        assertEquals(VpnHelper.default!!.name, Core.currentProfile?.main?.name)
        assertFalse("busy while the progress runs", home.get().mBinding.btnConnect.isEnabled)
        // No page starts at once. The result page comes only within the 8.5 s waited for below.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.result_s), resultText(TestSupport.nextPage(8500)))
        // A closed home screen hears no more of the core.
        home.pause().stop().destroy()
        // Stopped still reaches the recorder, but isConnect stays true because the destroyed home
        // no longer updates it.
        Core.stopService()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State.Stopped, states.last())
        assertTrue(VpnHelper.isConnect)
    }

    @Test
    fun referredConnectGoesThroughScanningPage() {
        FbCache.setRefer(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // cbVpn is a second connect control. With referral on, it opens ScanningActivity instead
        // of staying on home.
        home.mBinding.cbVpn.performClick()
        val scan = TestSupport.nextPage(1000)
        assertEquals(ScanningActivity::class.java.name, scan.component?.className)
        assertTrue(VpnHelper.isConnect)
        val ctl = Robolectric.buildActivity(ScanningActivity::class.java, scan).setup()
        val page = ctl.get()
        assertEquals("Connecting", page.mBinding.title.text.toString())
        // A short pause (a system dialog) halts the progress, which goes on once back in front.
        TestSupport.idle(300)
        ctl.pause()
        // tvs holds the progress text, so text that stays the same across 300 ms means the
        // progress is halted.
        val halted = page.mBinding.tvs.text.toString()
        TestSupport.idle(300)
        assertEquals(halted, page.mBinding.tvs.text.toString())
        ctl.resume()
        // Five 100 ms steps after resume give the progress time to move on.
        repeat(5) { TestSupport.idle(100) }
        assertNotEquals(halted, page.mBinding.tvs.text.toString())
    }

    @Test
    fun disconnectAsksThenStopsCoreAndShowsDisconnectedResult() {
        // Sets VpnHelper.default so the connected state has a profile to disconnect from.
        VpnHelper.getDefaultProfile()
        VpnHelper.setConnected()
        val states = TestSupport.coreStates()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.mBinding.btnConnect.performClick()
        TestSupport.idle(100)
        val dialog = home.supportFragmentManager.findFragmentByTag("disconnect") as DisconnectDialog
        // The click only opens the dialog; the core sees no state change yet.
        assertTrue("only asks", states.isEmpty() && VpnHelper.isConnect)
        dialog.requireView().findViewById<View>(R.id.btn_submit)!!.performClick()
        // Waits up to 8.5 s, the same as for the connected result.
        val result = TestSupport.nextPage(8500)
        TestSupport.idle(100)
        assertEquals(listOf(State.Stopping, State.Stopped), states)
        assertFalse(VpnHelper.isRealConnected())
        assertEquals(app.getString(R.string.result_f), resultText(result))
    }

    @Test
    fun pickingAnotherServerReturnsHomeAndConnectsToIt() {
        val profiles = VpnHelper.profiles
        // profiles[0] is the current profile, so only row 0 should show the check mark.
        VpnHelper.current = profiles[0]
        val homeCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle(100)
        homeCtl.get().mBinding.btnProfiles.performClick()
        val intent = TestSupport.nextPage(1000)
        assertEquals(ProfilesActivity::class.java.name, intent.component?.className)
        // Home is paused while the list is in front; its later resume is what connects to the
        // pick.
        homeCtl.pause()
        val list = Robolectric.buildActivity(ProfilesActivity::class.java, intent).setup().get()
        TestSupport.idle(100)
        val rv = list.mBinding.rv
        // The list is a grid three columns wide, with one item per profile.
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(profiles.size, rv.adapter!!.itemCount)
        val rows = profiles.indices.map { (rv.findViewHolderForAdapterPosition(it) as ProfilesHolder).mBinding }
        assertEquals(profiles.map { it.name }, rows.map { it.tvCountry.text.toString() })
        // Only row 0 is visible; for example, with 4 profiles the list is [VISIBLE, GONE, GONE,
        // GONE].
        assertEquals(listOf(View.VISIBLE) + List(profiles.size - 1) { View.GONE }, rows.map { it.ivCheck.visibility })
        // Clicking row 2 makes that profile the default and closes the list.
        rows[2].root.performClick()
        assertTrue(list.isFinishing)
        assertSame(profiles[2], VpnHelper.default)

        // Back on home, the new default is connected and becomes current, and its name shows as
        // the city.
        homeCtl.resume()
        TestSupport.idle(300)
        assertTrue(VpnHelper.isConnect)
        assertSame(profiles[2], VpnHelper.current)
        assertEquals(profiles[2].name, Core.currentProfile?.main?.name)
        assertEquals(profiles[2].name, homeCtl.get().mBinding.tvCity.text.toString())
    }

    @Test
    fun defaultProfileFallsBackToCurrentThenRandomAndIsKept() {
        val profiles = VpnHelper.profiles
        VpnHelper.current = profiles[1]
        // With no default set, the current profile is taken and kept as the default.
        assertSame(profiles[1], VpnHelper.getDefaultProfile())
        VpnHelper.current = profiles[3]
        // Once set, the default stays even after current changes.
        assertSame("kept", profiles[1], VpnHelper.getDefaultProfile())

        VpnHelper.default = null
        VpnHelper.current = null
        val picked = VpnHelper.getDefaultProfile()
        assertTrue(picked in profiles)
        assertSame("kept", picked, VpnHelper.getDefaultProfile())
        // 40 picks with no default and no current; more than one distinct result shows the choice
        // is not fixed.
        val picks = (1..40).map { VpnHelper.default = null; VpnHelper.getDefaultProfile() }.toSet()
        assertTrue("random, not fixed: $picks", picks.size > 1)

        VpnHelper.setVpnProfiles(emptyList())
        VpnHelper.default = null
        // An empty list gives null.
        assertNull(VpnHelper.getDefaultProfile())
        // Restored because the profile list is shared by the other tests.
        VpnHelper.setVpnProfiles(profiles)
    }
}
