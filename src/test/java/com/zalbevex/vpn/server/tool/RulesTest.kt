package com.zalbevex.vpn.server.tool

import android.text.format.DateUtils
import com.google.android.gms.ads.AdStandIn
import com.google.gson.Gson
import com.zalbevex.vpn.server.tool.ad.AdCache
import com.zalbevex.vpn.server.tool.ad.AdManager
import com.zalbevex.vpn.server.tool.ad.NaAd
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PageAd
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.dataUp.TikCache
import com.zalbevex.vpn.server.tool.dataUp.TikCore
import com.zalbevex.vpn.server.tool.dataUp.TikParamsBuilder
import com.zalbevex.vpn.server.tool.dataUp.TikTool
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.model.AdOption
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.PageTimer
import com.zalbevex.vpn.server.tool.utils.TimerListener
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.TimeUnit.SECONDS

/** The rules that remote settings, event upload and ads rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Before fun setUp() {
        TestSupport.animationsOff()
        // The flag is shared by all tests, so loads are made to succeed unless a test says
        // otherwise.
        AdStandIn.failLoads = false
        // Start disconnected, because ad slots answer according to the VPN state.
        VpnHelper.setDisconnected()
    }

    private fun option(json: String) = Gson().fromJson(json, AdOption::class.java)

    @Test
    fun adOptionWalksIdsWithOneRetryPass() {
        val o = option("""{"name":"X","ids":["a","b"],"switch":"on"}""")
        o.reset()
        // With 2 ids, the sequence is a, b, then a, b again, then null: 4 ids are handed out
        // before it gives up.
        assertEquals(listOf("a", "b", "a", "b", null), List(5) { o.getId() })
        // After reset(false), the ids are walked only once.
        o.reset(false)
        assertEquals(listOf("a", "b", null), List(3) { o.getId() })
        assertTrue(option("""{"name":"X","ids":[]}""").isIdsEmpty())
        // Blank ids count as none, but a single non-blank id is enough.
        assertTrue(option("""{"name":"X","ids":["",""]}""").isIdsEmpty())
        assertFalse(option("""{"name":"X","ids":["","a"]}""").isIdsEmpty())
    }

    @Test
    fun adCacheDailyCapsPerPlaceAndInTotal() {
        // AD_TOTAL acts as the daily cap over all places together: 3 shows and 2 clicks.
        AdManager.setAds(listOf(option("""{"name":"AD_TOTAL","ids":[],"showNum":3,"clickNum":2}""")))
        // over(place, shows, clicks) is true once the place's own cap or the AD_TOTAL cap is
        // reached.
        assertFalse(AdCache.over("P1", 2, 1))
        AdCache.addShow("P1")
        assertFalse(AdCache.over("P1", 2, 1))
        AdCache.addShow("P1")
        assertTrue(AdCache.over("P1", 2, 1))   // P1's show cap
        assertFalse(AdCache.over("P2", 2, 1))
        AdCache.addClick("P2")
        assertTrue(AdCache.over("P2", 2, 1))   // P2's click cap
        assertFalse(AdCache.over("P3", 5, 5))
        AdCache.addShow("P3")
        // P1's 2 shows plus this 1 reach AD_TOTAL's 3, even though P3's own caps are 5.
        assertTrue(AdCache.over("P3", 5, 5))   // 3 shows in total
    }

    @Test
    fun pageTimerMinimumSpeedUpPauseAndResume() {
        var holds = true
        var progress = 0f
        var ends = 0
        val listener = object : TimerListener {
            override fun onCountMin(p: Float) { progress = p }
            override fun onCountCallback() { ends++ }
        }
        // Until the minimum (1 of 5 s) it runs at real pace even while the event holds.
        PageTimer(1, 5, { holds }, listener).start()
        TestSupport.idle(900)
        // Progress is a percent of the 5 s, so 900 ms gives 18.
        assertEquals(18f, progress, 1f)
        TestSupport.idle(1000)
        // Past the 1 s minimum, the remaining 4 s run at 5x and take 0.8 s, so the timer ends by
        // 1.8 s.
        assertEquals(1, ends)

        // Without the event it keeps real pace; once the event holds it runs 5x faster.
        holds = false; ends = 0
        PageTimer(1, 5, { holds }, listener).start()
        TestSupport.idle(2000)
        // 2000 ms at real pace is 40 percent.
        assertEquals(40f, progress, 1f)
        holds = true
        TestSupport.idle(700)
        // The remaining 60 percent, 3 s, takes 0.6 s at 5x, which fits inside 700 ms.
        assertEquals(1, ends)

        // Paused it stands still; start() resumes where it stood.
        holds = false; ends = 0
        val timer = PageTimer(1, 5, { holds }, listener)
        timer.start()
        TestSupport.idle(500)
        timer.pause()
        val stood = progress
        TestSupport.idle(1000)
        assertEquals(stood, progress, 0f)
        timer.start()
        TestSupport.idle(100)
        // 100 ms at real pace adds 2 percent.
        assertEquals(stood + 2f, progress, 0.5f)
        TestSupport.idle(1000)
        // Only 1.6 s has run unpaused, 32 percent, so the timer has not ended.
        assertEquals(0, ends)
    }

    @Test
    fun fbCacheOptionSwitchAutoDisconnectAndBadProfiles() {
        FbCache.setRefer(false)
        // What a switch value means depends on the refer flag, so refer is set before each group.
        FbCache.setOptionOn("a"); assertTrue(FbCache.isOptionOn())
        FbCache.setOptionOn("c"); assertFalse(FbCache.isOptionOn())
        FbCache.setRefer(true)
        FbCache.setOptionOn("b"); assertFalse(FbCache.isOptionOn())
        FbCache.setOptionOn("c"); assertTrue(FbCache.isOptionOn())
        FbCache.setOptionOn(""); assertTrue(FbCache.isOptionOn())

        FbCache.setAutoDisconnect(0)
        // 0 is read as the default of 180.
        assertEquals(180, FbCache.isAutoDisconnect())
        FbCache.setAutoDisconnect(30)
        // After one call the value stands; after a second call it is null.
        FbCache.dayAutoDisconnectPlus()
        assertEquals(30, FbCache.isAutoDisconnect())
        FbCache.dayAutoDisconnectPlus()
        assertNull(FbCache.isAutoDisconnect())

        val profiles = VpnHelper.profiles
        val stored = FbCache.getLocalProfiles()
        // Broken JSON is refused: neither the loaded profiles nor the stored text change.
        FbCache.setLocalProfiles("""[{"name":"Broken", """)
        assertSame(profiles, VpnHelper.profiles)
        assertEquals(stored, FbCache.getLocalProfiles())
    }

    @Test
    fun adSlotByVpnStateAndBackupPlace() {
        // Loaded while disconnected: a base ad, ready only while disconnected.
        PageLoader.getLoader("PAGE_CANCEL").requestAd()
        NativeLoader.getLoader("AD_RESULT").requestAd()
        TestSupport.idle(100)
        val page = PageAd.getPageAd("PAGE_CANCEL")
        val native = NaAd.getNaAd("AD_RESULT")
        assertTrue(page.checkAd() && native.checkAd())
        VpnHelper.isConnect = true
        assertFalse(page.checkAd() || native.checkAd())
        // With no VPN ad it falls back to its own base ad.
        assertSame(page.getBaseAd(), page.getShowAd())
        assertSame(native.getBaseAd(), native.getShowAd())
        // A VPN ad of the backup place comes before its own base ad.
        PageLoader.getLoader("PAGE_BACKUP").requestAd()
        NativeLoader.getLoader("AD_BACKUP").requestAd()
        TestSupport.idle(100)
        // Backup ads loaded while connected are held as VPN ads.
        val backupPage = PageAd.getPageBackupAd().getVpnAd()
        val backupNative = NaAd.getNaBackupAd().getVpnAd()
        assertTrue(backupPage != null && backupNative != null)
        assertSame(backupPage, page.getShowAd())
        assertSame(backupNative, native.getShowAd())
    }

    @Test
    fun queryEncodingAndEmptyGaid() {
        ShadowBuild.setBrand("Big Co&x=1")
        TikCore.GAID = "a b&c/d"
        // Query values are form-encoded: a space becomes +, and & = / become %26 %3D %2F.
        assertEquals("?sanchez=Big+Co%26x%3D1&gustav=1.0.2&ulcerate=a+b%26c%2Fd", TikParamsBuilder.createQuery())
        TikCore.GAID = ""
        // An empty GAID drops the ulcerate parameter instead of sending it empty.
        assertEquals("?sanchez=Big+Co%26x%3D1&gustav=1.0.2", TikParamsBuilder.createQuery())
    }

    /** Store test: 10 rows a batch, sent rows deleted, failed rows kept with retry + 1, spent or old rows left out, an install already sent left out. */
    @Test
    fun tikCoreBatches() {
        TestSupport.assumeStore()
        val box = TikCore.box.boxFor(TikCache::class.java).apply { removeAll() }
        val server = TestSupport.eventServer()
        try {
            // With 12 rows, a batch of 10 goes first and 2 are left for the next batch.
            box.put(List(12) { TikCache("""{"n":$it}""") })
            // A row with retry 3 is spent: it is kept but never sent, and neither is the 3-day-old
            // row.
            box.put(TikCache("""{"n":"tried"}""").apply { retry = 3 })
            box.put(TikCache("""{"n":"old"}""").apply { createTime = System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS })
            server.enqueue(MockResponse().setResponseCode(200))
            // The first batch gets 200, so its rows are deleted; the second gets 500, so its rows
            // stay with retry 1.
            server.enqueue(MockResponse().setResponseCode(500))
            fun sent() = JSONArray(EventUploadTest.awaitRequest(server).body.readUtf8()).let { a -> List(a.length()) { a.getJSONObject(it).get("n").toString() } }

            TikCore.pauseCheck()
            assertEquals((0..9).map { "$it" }, sent())
            // This waits in real time, up to 5 s, for the sent rows to be deleted.
            repeat(50) { if (box.count() > 4) Thread.sleep(100) }
            assertEquals(listOf("10", "11", "tried", "old"), box.all.map { JSONObject(it.json).get("n").toString() })
            assertEquals(listOf("10", "11"), sent())
            repeat(50) { if (box.all.first().retry == 0) Thread.sleep(100) }
            assertEquals(listOf(1, 1, 3, 0), box.all.map { it.retry })
            // Only two batches were sent, so the spent and old rows never went out.
            assertTrue(server.takeRequest(0, SECONDS) == null)

            // An install row whose install is already sent stays out; the rest of its batch goes.
            box.removeAll()
            // The install is recorded as sent, so the install row must be skipped.
            TikTool.uploadInstallSuccess()
            box.put(listOf(TikCache("""{"n":"install"}""").apply { install = true }, TikCache("""{"n":"later"}""")))
            server.enqueue(MockResponse().setResponseCode(200))
            assertEquals(listOf("later"), sent())
            repeat(50) { if (box.count() > 0) Thread.sleep(100) }
            assertEquals(0L, box.count())
        } finally {
            server.shutdown()
        }
    }
}
