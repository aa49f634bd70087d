package com.zalbevex.vpn.server.tool

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Looper
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService.State
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assume.assumeTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the tests share. TikApp starts TikCore's timed check 10 s after start and that check opens
 * the ObjectBox store, so a flow test keeps its looper time under 10 s unless it is a store test.
 */
object TestSupport {
    private val arch = System.getProperty("os.arch")

    /**
     * ObjectBox serves its JVM native library for x86-64 only; a test that opens the store stops
     * here on Arm.
     */
    fun assumeStore() = assumeTrue("ObjectBox has no native library for $arch: store tests run on x86-64",
        arch == "amd64" || arch == "x86_64")

    /**
     * Animations off, as the developer setting does: Robolectric otherwise runs an endless
     * animation on for seconds of looper time whenever it idles a page that shows one.
     */
    fun animationsOff() {
        // setDurationScale is a hidden static method, so it is called by reflection with a null
        // receiver.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java).invoke(null, 0f)
    }

    /**
     * This moves the main looper's clock forward by ms and runs whatever falls due; no real time
     * passes.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The event server of the url string (http://127.0.0.1:18080/).
     */
    fun eventServer() = MockWebServer().apply { start(18080) }

    /**
     * The next page started within ms of looper time.
     */
    fun nextPage(ms: Long): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next = app.nextStartedActivity
        var waited = 0L
        // It polls in 100 ms steps, so it can run up to 99 ms past ms when ms is not a multiple of
        // 100.
        while (next == null && waited < ms) {
            idle(100)
            waited += 100
            next = app.nextStartedActivity
        }
        return checkNotNull(next) { "no page started" }
    }

    /**
     * The states the core reports from now on.
     */
    fun coreStates() = mutableListOf<State>().also { states ->
        ShadowsocksConnection(true).connect(RuntimeEnvironment.getApplication(), object : ShadowsocksConnection.Callback {
            override fun stateChanged(state: State, profileName: String?, msg: String?) { states += state }
            override fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
            override fun onServiceConnected(service: IShadowsocksService) {}
            override fun onBinderDied() {}
        })
    }
}
