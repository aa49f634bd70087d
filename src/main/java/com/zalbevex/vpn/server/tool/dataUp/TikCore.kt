/*
 * Queues event JSON in an ObjectBox store and posts it in batches to the configured URL. start
 * fetches the advertising ID on an IO coroutine and plans the first check after 10 seconds. Each
 * check runs on the main looper and picks pending rows; innerUpload packs them into one JSON
 * array, and sendRequest posts it through OkHttp. Success deletes the rows and failure raises
 * their retry count. A looped send then plans the next check 15 seconds later.
 */
package com.zalbevex.vpn.server.tool.dataUp

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.Log
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.basic.TikApp
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.and
import io.objectbox.kotlin.boxFor
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

object TikCore {
    internal val box: BoxStore by lazy { MyObjectBox.builder().androidContext(TikApp.instance).build() }
    private val cacheBox: Box<TikCache> by lazy { box.boxFor<TikCache>() }
    private val mHandler = Handler(Looper.getMainLooper())
    private val mRunnable = Runnable { check() }

    /**
     * Stays empty until the background lookup in start succeeds; a failed lookup is swallowed by
     * runCatching and leaves it empty.
     */
    var GAID: String = ""
    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                GAID = AdvertisingIdClient.getAdvertisingIdInfo(TikApp.instance).id.toString()
            }
        }
        loopCheck(10 * 1000)
    }

    /**
     * Removing the pending runnable before posting keeps at most one check scheduled, so repeated
     * calls reset the timer instead of stacking checks.
     */
    private fun loopCheck(wait: Long = 15 * 1000) {
        mHandler.run {
            removeCallbacks(mRunnable)
            postDelayed(mRunnable, wait)
        }
    }

    /**
     * Replaces any pending check with one posted at once on the main looper.
     */
    fun pauseCheck() {
        loopCheck(0)
    }

    private fun check() {
        // Picks rows that failed fewer than three times and were created within the last two days.
        // A row with retry 2 that fails again reaches 3 and is never read here again.
        val list = cacheBox.query(TikCache_.retry.less(3) and TikCache_.createTime.between(System.currentTimeMillis() - (DateUtils.DAY_IN_MILLIS * 2), System.currentTimeMillis())).build().find()
        if (list.isEmpty()) {
            loopCheck()
        } else {
            // At most ten rows go per request; the rest wait for later checks.
            innerUpload(list.take(10), true)
        }
    }

    private fun innerUpload(list: List<TikCache>, loop: Boolean) {
        val array = JSONArray()
        list.forEach {
            // An install row blocked by canUploadInstall (the install is already sent) is left out;
            // the rest of the batch goes, and a batch left empty still plans the next check.
            if (it.install && !TikTool.canUploadInstall()) {
                return@forEach
            }
            array.put(JSONObject(it.json))
        }
        if (array.length() <= 0) {
            if (loop) {
                loopCheck()
            }
            return
        }
        // The whole list goes to both handlers, so on failure every row in it, including any left
        // out of the array, gets its retry raised.
        sendRequest(array.toString(), onFail = {
            //failed, save
            failToSave(list)
        }, onSuccess = {
            //success, delete
            successToDelete(list)
        }, onEnd = {
            if (loop) {
                loopCheck()
            }
        })
    }

    //尝试直接上传data(不影响已存在数据的上传)
    fun upload(jo: JSONObject) {
        // The event gets a fresh TikCache with retry 0; loop is false, so the outcome plans no
        // check.
        innerUpload(listOf(TikCache(jo.toString())), false)
    }

    //install event 单独上报, 不影响已存数据
    fun uploadInstall(referDetail: ReferrerDetails) {
        innerUpload(listOf(TikCache(TikParamsBuilder.createInstall(referDetail).toString()).apply { install = true }), false)

    }

    internal fun successToDelete(list: List<TikCache>) {
        // Any exception ends the loop quietly, leaving the later rows untouched.
        runCatching {
            list.forEach {
                if (it.install) {
                    TikTool.uploadInstallSuccess()
                }
                cacheBox.remove(it.id)
            }
        }
    }

    internal fun failToSave(list: List<TikCache>) {
        runCatching {
            list.forEach {
                // Each failure adds one; the third pushes the row out of the query in check.
                it.retry += 1
                cacheBox.put(it)
            }
        }
    }

    private fun sendRequest(array: String, onFail: () -> Unit, onSuccess: () -> Unit, onEnd: () -> Unit) {
        val url = TikApp.instance.getString(R.string.url)
        val query = TikParamsBuilder.createQuery()
        val fullUrl = url + query
        val body = array.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(fullUrl).post(body).headers(TikParamsBuilder.createHeader()).build()
        mClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onFail()
                printNet(fullUrl, array, e.message ?: "")
                // onEnd runs after both outcomes, so a looped batch plans its next check either
                // way.
                onEnd()
            }

            override fun onResponse(call: Call, response: Response) {
                // Only status 200 counts as success; a 204 or any other code goes to onFail like a
                // network error.
                if (response.code == 200) {
                    onSuccess()
                    // printNet reads the body with string(), which consumes and closes it, so this
                    // branch needs no close call.
                    printNet(fullUrl, array, body = response.body)
                } else {
                    onFail()
                    printNet(fullUrl, array, "" + response.code + "-" + response.message)
                    response.close()
                }
                onEnd()
            }

        })
    }

    private val mClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .callTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false) //禁止失败重连 由自身实现重试
            .build()
    }

    private fun printNet(url: String, params: String, error: String = "", body: ResponseBody? = null) {
        Log.d("TikCore", "======================================")
        Log.d("TikCore", url)
        Log.d("TikCore", params)
        if (error.isNotEmpty()) {
            Log.d("TikCore", error)
        }
        if (body != null) {
            Log.d("TikCore", body.string())
        }
    }
}
