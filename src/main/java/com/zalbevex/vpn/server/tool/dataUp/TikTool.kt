/*
 * Keeps a locally generated id and a one-shot install-upload flag in the "TikCore" preferences,
 * and looks up the device's public IP. The id is created on first read and reused afterwards.
 * canUploadInstall stays true until uploadInstallSuccess is called. getIp makes a blocking network
 * call, which Android rejects on the main thread.
 */
package com.zalbevex.vpn.server.tool.dataUp

import android.content.Context
import android.content.SharedPreferences
import com.zalbevex.vpn.server.tool.basic.TikApp
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

object TikTool {

    val sp: SharedPreferences = TikApp.instance.getSharedPreferences("TikCore", Context.MODE_PRIVATE)

    /**
     * On the first call, when the stored value is missing or empty, it generates a random UUID.
     * commit writes it synchronously, so later calls return the same id.
     */
    fun getAndroidId(): String {
        val id = sp.getString("androidId", "") ?: ""
        if (id.isEmpty()) {
            val newId = UUID.randomUUID().toString()
            sp.edit().putString("androidId", newId).commit()
            return newId
        }
        return id
    }

    /**
     * Defaults to true, so a fresh install is allowed to upload once.
     */
    fun canUploadInstall() = sp.getBoolean("canUploadInstall", true)
    fun uploadInstallSuccess() {
        sp.edit().putBoolean("canUploadInstall", false).commit()
    }

    /**
     * Returns the body text of ifconfig.me/ip. A non-200 response or any exception, including
     * hitting the 5-second connect or read timeout, gives an empty string.
     */
    fun getIp(): String {
        return try {
            val url = URL("https://ifconfig.me/ip")
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val ipAddress = StringBuilder()
                var line: String?
                // use closes the stream and its socket, also when a read fails partway.
                reader.use {
                    // Lines are joined with no separator, so a trailing newline in the response is
                    // dropped.
                    while (reader.readLine().also { line = it } != null) {
                        ipAddress.append(line)
                    }
                }
                ipAddress.toString()
            } else {
                ""
            }
        } catch (_: Exception) {
            ""
        }
    }
}
