/*
 * Checks that a push message posts a notification only when it carries a body. The service is
 * created under Robolectric and fed two messages: first one with only a title, then one with only
 * a body. The shadow notification manager shows what was posted. The notification must take the
 * app name as its title and the body as its text, and it must open MainActivity.
 */
package com.zalbevex.vpn.server.tool

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zalbevex.vpn.server.tool.firebase.PushService
import com.zalbevex.vpn.server.tool.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push with a body becomes a notification that opens the home screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before fun setUp() = TestSupport.animationsOff()

    /**
     * Every message sets gcm.n.e to 1, which Firebase's RemoteMessage reads as marking a
     * notification message, so the gcm.n.* keys given in pairs become its notification fields.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun pushPostsNotificationOpeningHome() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.setupService(PushService::class.java)

        service.onMessageReceived(message("gcm.n.title" to "no body"))
        assertTrue(manager.allNotifications.isEmpty())

        service.onMessageReceived(message("gcm.n.body" to "New servers are online"))
        // single() fails unless exactly one notification exists, so the body-only message must
        // post one and the title-only message must post none.
        val n = manager.allNotifications.single()
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New servers are online", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)
    }
}
