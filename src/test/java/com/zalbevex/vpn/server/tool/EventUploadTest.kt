/*
 * Robolectric tests of event upload through TikCore against the MockWebServer from
 * TestSupport.eventServer. One test checks the method, query, header and JSON body sent for a
 * session event. The other has the server refuse the batch twice and follows the stored TikCache
 * row as its retry count rises, until the batch is accepted and removed.
 */
package com.zalbevex.vpn.server.tool

import com.zalbevex.vpn.server.tool.dataUp.TikCache
import com.zalbevex.vpn.server.tool.dataUp.TikCore
import com.zalbevex.vpn.server.tool.dataUp.TikParamsBuilder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

/** Events leave as JSON arrays; a failed batch is kept and sent again by the timed check. */
@RunWith(RobolectricTestRunner::class)
class EventUploadTest {
    private lateinit var server: MockWebServer

    @Before fun setUp() {
        TestSupport.animationsOff()
        // Each test gets a fresh server, shut down after it, so queued responses do not carry
        // over.
        server = TestSupport.eventServer()
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun sessionEventIsPostedAsJsonArray() {
        server.enqueue(MockResponse())
        TikCore.upload(TikParamsBuilder.createSession())
        val request = checkNotNull(server.takeRequest(5, SECONDS)) { "no event" }
        assertEquals("POST", request.method)
        // The path is passed as the assertion message so it shows up on failure.
        assertTrue(request.path, request.path!!.startsWith("/?sanchez="))
        assertTrue(request.path, request.path!!.contains("&gustav=1.0.2"))
        // peggy is sent both as a header and inside the body's sowbelly object.
        assertEquals("thai", request.getHeader("peggy"))
        val event = JSONArray(request.body.readUtf8()).getJSONObject(0)
        assertEquals("thai", event.getJSONObject("sowbelly").getString("peggy"))
        // A session event carries an empty jingle object.
        assertEquals(0, event.getJSONObject("jingle").length())
    }

    /** Store test: a refused batch is kept with retry + 1 and sent again by the timed checks until it goes. */
    @Test
    fun failedBatchIsKeptAndRetried() {
        TestSupport.assumeStore()
        // The box is emptied first, so single() and count() see only this test's batch.
        val box = TikCore.box.boxFor(TikCache::class.java).apply { removeAll() }
        // Two refusals, then success: the batch is kept with retry 1, then retry 2, and is removed
        // after the third send.
        listOf(500, 500, 200).forEach { server.enqueue(MockResponse().setResponseCode(it)) }
        TikCore.upload(TikParamsBuilder.createSession())
        val sent = checkNotNull(server.takeRequest(5, SECONDS)).body.readUtf8()
        // Polls for up to 5 s (50 × 100 ms) until the stored row shows retry 1.
        repeat(50) { if (box.all.firstOrNull()?.retry != 1) Thread.sleep(100) }
        assertEquals(1, box.all.single().retry)
        // The resent body equals the first one, so the kept batch goes out unchanged.
        assertEquals(sent, awaitRequest(server).body.readUtf8())
        repeat(50) { if (box.all.firstOrNull()?.retry != 2) Thread.sleep(100) }
        assertEquals(2, box.all.single().retry)
        assertEquals(sent, awaitRequest(server).body.readUtf8())
        repeat(50) { if (box.count() > 0L) Thread.sleep(100) }
        assertEquals(0L, box.count())
    }

    companion object {
        /** Lets looper time pass (up to 40 s) until the next request reaches the server. */
        fun awaitRequest(server: MockWebServer): RecordedRequest {
            // 80 turns of 500 ms looper time make the 40 s. Each turn also waits 100 ms of real
            // time for a request.
            repeat(80) {
                TestSupport.idle(500)
                server.takeRequest(100, MILLISECONDS)?.let { return it }
            }
            error("no request")
        }
    }
}
