/*
 * Checks how settings reach the app: bundled assets come first, then remote values read from a
 * JSON file that a system property names. It also checks how FbHelper.init marks an install as
 * referred, from the referrer that a fake Play Store returns. installPlayStore registers the store
 * package, makes the referrer intent resolve to its service, and binds that intent to an
 * in-process binder that answers with the current referrer field. Each test therefore sets
 * referrer before it calls FbHelper.init. Each init is followed by a short looper idle so its
 * main-thread work finishes before the asserts.
 */
package com.zalbevex.vpn.server.tool

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.zalbevex.vpn.server.tool.ad.AdManager
import com.zalbevex.vpn.server.tool.dataUp.TikTool
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.firebase.FbHelper
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS

/** Bundled then remote settings; the install referrer through a Play Store on the device. */
@RunWith(RobolectricTestRunner::class)
class RemoteSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The referrer the Play Store's referrer service answers. */
    private var referrer = ""

    @Before fun setUp() = TestSupport.animationsOff()

    /** A Play Store (com.android.vending, new enough) whose referrer service answers [referrer]. */
    private fun installPlayStore() {
        val store = "com.android.vending"
        val component = ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component)
        val pm = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        pm.installPackage(PackageInfo().apply {
            // Both version fields get the same value, so code that reads either the deprecated
            // versionCode or longVersionCode sees the same store version.
            packageName = store; versionCode = 80837300; longVersionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store }
        })
        pm.addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = store; name = component.className }
        })
        val service = object : IGetInstallReferrerService.Stub() {
            // Reads the referrer field at call time, so changing the field between inits changes
            // what the next init receives; the other keys never change.
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", referrer)
                putString("install_version", "1.0.2")
                putLong("referrer_click_timestamp_seconds", 1700000000L)
                putLong("install_begin_timestamp_seconds", 1700000060L)
            }
        }
        // Makes bindService with this intent connect straight to the binder above; no service is
        // started.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service)
    }

    @Test
    fun bundledSettingsThenRemoteValuesOverThem() {
        assertEquals(JSONArray(FbCache.getAssets("profiles.json")).length(), VpnHelper.profiles.size)
        assertTrue(AdManager.getAdOption("PAGE_ENTER").ids.isNotEmpty())

        // The profiles and ads values are JSON arrays stored as strings. The ads key ends with the
        // app's version string, which is the key the assertions below show the app reading.
        val remote = JSONObject()
            .put("profiles", JSONArray().put(JSONObject().put("name", "Remote Tokyo").put("host", "10.0.0.9").put("country", "JP")).toString())
            .put("ads" + app.getString(R.string.version), JSONArray().put(JSONObject().put("name", "PAGE_ENTER")
                .put("ids", JSONArray().put("remote-enter")).put("switch", "on").put("showNum", 3).put("clickNum", 1)).toString())
            .put("tikk", "a").put("dis_delay", 45)
        val file = File.createTempFile("remote", ".json").apply { writeText(remote.toString()); deleteOnExit() }
        FbCache.setRefer(false)
        // FbHelper.init takes its remote values from the file this property names; the finally
        // block clears the property so later tests see no remote file.
        System.setProperty("remote.config.file", file.path)
        try {
            FbHelper.init(app)
            TestSupport.idle(100)
        } finally {
            System.clearProperty("remote.config.file")
        }
        // The remote list replaces the bundled one rather than adding to it, so only one profile
        // is left.
        assertEquals(listOf("Remote Tokyo"), VpnHelper.profiles.map { it.name })
        assertEquals(listOf("remote-enter"), AdManager.getAdOption("PAGE_ENTER").ids)
        assertTrue(FbCache.isOptionOn())
        assertEquals(45, FbCache.isAutoDisconnect())
    }

    @Test
    fun referredInstallIsMarkedAndUploadedOnce() {
        installPlayStore()
        referrer = "utm_source=google&gclid=Cj0KCQ"
        // Starts unmarked, so the assertion below shows that this init set the mark.
        FbCache.setRefer(false)
        val server = TestSupport.eventServer().apply { enqueue(MockResponse()) }
        try {
            FbHelper.init(app)
            TestSupport.idle(100)
            assertTrue(FbCache.isRefer())
            // Waits up to 5 s for the install event; its body is a JSON array whose first object
            // carries the referrer.
            val body = JSONArray(checkNotNull(server.takeRequest(5, SECONDS)) { "no install event" }.body.readUtf8())
            assertEquals(referrer, body.getJSONObject(0).getString("mussel"))
            assertEquals("isaac", body.getJSONObject(0).getString("griffith"))
            // The next start reads the referrer again but does not send the install event again.
            repeat(50) { if (TikTool.canUploadInstall()) Thread.sleep(100) }
            FbHelper.init(app)
            TestSupport.idle(100)
            // The second init reads the referrer again, but no request may arrive within 1 s.
            assertNull(server.takeRequest(1, SECONDS))
        } finally {
            server.shutdown()
        }
    }

    /** FbHelper's referrer words, any case; other referrers are not marked. */
    @Test
    fun referrerWords() {
        installPlayStore()
        val words = listOf("fb4a", "GCLID", "not%20set", "youtubeads", "ByteDance", "adjust", "facebook")
        for (r in words.map { "utm_source=x&src=$it" } + "utm_source=google-play&utm_medium=organic") {
            referrer = r
            // Each case starts from the opposite of its expected mark. The organic referrer starts
            // marked and must be cleared; each word starts unmarked and must be set, whatever its
            // letter case.
            FbCache.setRefer(r.contains("organic"))
            FbHelper.init(app)
            TestSupport.idle(100)
            assertEquals(r, !r.contains("organic"), FbCache.isRefer())
        }
    }
}
