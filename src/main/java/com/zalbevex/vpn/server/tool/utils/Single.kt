/*
 * Debounces clicks by storing the last click time and the allowed gap in the view's tags, so each
 * view keeps its own state.
 */
package com.zalbevex.vpn.server.tool.utils

import android.view.View
import com.zalbevex.vpn.server.tool.R

private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTime) != null) getTag(R.id.triggerLastTime) as Long else 0
    set(value) = setTag(R.id.triggerLastTime, value)

private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelay) != null) getTag(R.id.triggerDelay) as Long else -1
    set(value) = setTag(R.id.triggerDelay, value)
private fun <T : View> T.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // The stored time updates even on rejected clicks: with delay 500, clicks at 1000, 1300 and
    // 1700 let only the first through.
    val flag = currentClickTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentClickTime
    return flag
}
fun <T : View> T.singleClick(delay: Long = 500, block: (T) -> Unit) {
    triggerDelay = delay
    setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}
