/*
 * Turns each incoming Firebase push that carries a notification body into a local notification
 * that opens MainActivity when tapped. onMessageReceived makes sure the "Normal" channel exists on
 * API 26 and later, builds a tap intent to MainActivity, and then posts under the fixed id 999, so
 * a newer push replaces the previous one instead of stacking.
 */
package com.zalbevex.vpn.server.tool.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.ui.MainActivity

class PushService: FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages with no notification body, such as data-only pushes, are dropped without
        // showing anything.
        val content = message.notification?.body ?: return
        val channelId = "$packageName.Normal"
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels only exist from API 26; on older versions the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Normal"
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "none"
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting API 31 and later.
        val pendingIntent = PendingIntent.getActivity(this, 17622, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentIntent(pendingIntent)
            .setContentText(content)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(999, notification)
    }

}
