/*
 * Robolectric tests of the ad places. FbCache.setLocalAds gives each place its ids and its show
 * and click caps, AdStandIn decides whether a load fails and what paid value it reports, and
 * TestSupport.idle advances the main looper so loads, retries and closes can run. The first test
 * drives PageLoader directly through a failed id, a show and the cap. The second starts
 * MainActivity and reads the ad events from a mock event server and from a shadow of
 * FirebaseAnalytics.
 */
package com.zalbevex.vpn.server.tool

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalbevex.vpn.server.tool.ad.AdCache
import com.zalbevex.vpn.server.tool.ad.PageAd
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.MainActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.TimeUnit.SECONDS

/** An interstitial place loads (walking past a failing id), shows and counts; shown ads upload their paid value. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before fun setUp() {
        TestSupport.animationsOff()
        // Reset before each test because the first test flips this shared flag.
        AdStandIn.failLoads = false
        VpnHelper.setDisconnected()
    }

    @Test
    fun pageAdWalksIdsThenShowsAndCountsToCap() {
        // AD_TOTAL allows 50 shows in all, so the only cap this test can reach is PAGE_CONNECT's
        // single show.
        FbCache.setLocalAds("""[{"name":"AD_TOTAL","ids":[],"switch":"on","showNum":50,"clickNum":50},
            {"name":"PAGE_CONNECT","ids":["id-1","id-2"],"switch":"on","showNum":1,"clickNum":5}]""")
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val loader = PageLoader.getLoader("PAGE_CONNECT")
        AdStandIn.failLoads = true
        loader.requestAd()
        // id-1 fails; the loader asks again with id-2, which loads.
        Handler(Looper.getMainLooper()).post { AdStandIn.failLoads = false }
        // Nothing has run before idling, so the request has not ended yet.
        assertFalse(loader.requestEnd())
        TestSupport.idle(100)
        assertTrue(loader.requestEnd())
        assertEquals("id-2", PageAd.getPageAd("PAGE_CONNECT").apply { getShowAd() }.getStartId())

        // The 1 and 5 mirror the place's showNum and clickNum. With no show yet, the cap is not
        // reached.
        assertFalse(AdCache.over("PAGE_CONNECT", 1, 5))
        var closed = false
        loader.showAd(page) { closed = true }
        TestSupport.idle(100)
        assertTrue(closed)
        // One show meets showNum 1, so over now reports true.
        assertTrue(AdCache.over("PAGE_CONNECT", 1, 5))
        // At the cap no new load starts.
        loader.requestAd()
        // requestEnd is already true with no idling in between, which shows that no new load was
        // started.
        assertTrue(loader.requestEnd())
    }

    /** Keeps the analytics events that the app logs. */
    @Implements(FirebaseAnalytics::class)
    class ShadowAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // The list is static so the test can read events logged through any FirebaseAnalytics
            // instance. It is cleared before use.
            events += name to params
        }

        companion object {
            val events = mutableListOf<Pair<String, Bundle?>>()
        }
    }

    @Test
    @Config(shadows = [ShadowAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun shownAdsUploadTheirPaidValue() {
        FbCache.setLocalAds("""[{"name":"AD_TOTAL","ids":[],"switch":"on","showNum":50,"clickNum":50},
            {"name":"PAGE_ENTER","ids":["id-e"],"switch":"on","showNum":5,"clickNum":5},
            {"name":"AD_HOME","ids":["id-h"],"switch":"on","showNum":5,"clickNum":5}]""")
        // 2500 micros is 0.0025 in currency units, the value checked in the analytics events
        // below.
        AdStandIn.paidMicros = 2500
        ShadowAnalytics.events.clear()
        // Two empty responses, one for each ad event upload.
        val server = TestSupport.eventServer().apply { repeat(2) { enqueue(MockResponse()) } }
        try {
            // Home shows its native ad once the load ends (a retry every 500 ms).
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // 600 ms allows the native ad load plus one 500 ms retry of showing it.
            TestSupport.idle(600)
            // Opening the server list leads to the PAGE_ENTER interstitial, which produces the
            // second uploaded event.
            home.mBinding.btnProfiles.performClick()
            TestSupport.idle(100)
            val ads = List(2) {
                val body = checkNotNull(server.takeRequest(5, SECONDS)) { "no ad event" }.body.readUtf8()
                // Each request body is a JSON array, and the ad fields sit in the benjamin object
                // of its first element.
                JSONArray(body).getJSONObject(0).getJSONObject("benjamin")
            }
            // Compared as sets because the two uploads can arrive in either order.
            assertEquals(setOf("AD_HOME" to "NativeAd", "PAGE_ENTER" to "InterstitialAd"),
                ads.map { it.getString("pleurisy") to it.getString("farina") }.toSet())
            assertEquals(setOf("id-h", "id-e"), ads.map { it.getString("sorrel") }.toSet())
            assertEquals(List(2) { 2500L to "PRECISE" }, ads.map { it.getLong("shoshone") to it.getString("dora") })
            // Analytics takes the value in USD, and the batch event waits for 0.01 USD in all.
            val revenue = ShadowAnalytics.events.filter { it.first == "Ad_Impression_Revenue" }
            assertEquals(List(2) { 0.0025 }, revenue.map { it.second!!.getDouble("value") })
            // 2 × 0.0025 = 0.005 is below the 0.01 total, so the batch event is not logged.
            assertTrue(ShadowAnalytics.events.none { it.first == "Total_Ads_Revenue_001" })
        } finally {
            // Reset in finally so a failed assertion does not leave a paid value behind for later
            // tests.
            AdStandIn.paidMicros = 0
            server.shutdown()
        }
    }
}
