package com.zalbevex.vpn.server.tool

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.AdValue
import com.zalbevex.vpn.server.tool.ad.AdCache
import com.zalbevex.vpn.server.tool.ad.AdManager
import com.zalbevex.vpn.server.tool.ad.PageAd
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.SettingActivity
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit.SECONDS

/** Job 12: an interstitial place loads (walking past a failing id), shows, counts, and reports revenue. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before fun setUp() {
        TestSupport.animationsOff()
        AdStandIn.failLoads = false
        VpnHelper.setDisconnected()
    }

    @Test
    fun pageAdWalksIdsThenShowsAndCountsToCap() {
        FbCache.setLocalAds("""[{"name":"AD_TOTAL","ids":[],"switch":"on","showNum":50,"clickNum":50},
            {"name":"PAGE_CONNECT","ids":["id-1","id-2"],"switch":"on","showNum":1,"clickNum":5}]""")
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val loader = PageLoader.getLoader("PAGE_CONNECT")
        AdStandIn.failLoads = true
        loader.requestAd()
        // id-1 fails; the loader asks again with id-2, which loads.
        Handler(Looper.getMainLooper()).post { AdStandIn.failLoads = false }
        assertFalse(loader.requestEnd())
        TestSupport.idle(100)
        assertTrue(loader.requestEnd())
        assertEquals("id-2", PageAd.getPageAd("PAGE_CONNECT").apply { getShowAd() }.getStartId())

        assertFalse(AdCache.over("PAGE_CONNECT", 1, 5))
        var closed = false
        loader.showAd(page) { closed = true }
        TestSupport.idle(100)
        assertTrue(closed)
        assertTrue(AdCache.over("PAGE_CONNECT", 1, 5))
        // At the cap no new load starts.
        loader.requestAd()
        assertTrue(loader.requestEnd())
    }

    @Test
    fun impressionRevenueIsUploaded() {
        val server = TestSupport.eventServer().apply { enqueue(MockResponse()) }
        try {
            AdManager.adImpression(AdValue(AdValue.PrecisionType.PRECISE, 2500), "1.2.3.4", "id-9", "PAGE_ENTER", "InterstitialAd")
            val event = JSONArray(checkNotNull(server.takeRequest(5, SECONDS)) { "no ad event" }.body.readUtf8()).getJSONObject(0)
            val ben = event.getJSONObject("benjamin")
            assertEquals(2500L, ben.getLong("shoshone"))
            assertEquals("PRECISE", ben.getString("dora"))
            assertEquals("id-9", ben.getString("sorrel"))
            assertEquals("1.2.3.4", ben.getString("joe"))
        } finally {
            server.shutdown()
        }
    }
}
