package com.zalbevex.vpn.server.tool.model

import com.zalbevex.vpn.server.tool.firebase.FbCache

class AdOption(val name: String) {

    var ids = listOf<String>()
    private var currentIndex = 0
    private var switch = "on"
    private var retryCount = 1
    var showNum = 0
    var clickNum = 0

    // Any value other than "on"/"off" follows the referrer check
    fun isOn(): Boolean = when (switch) {
        "on" -> true
        "off" -> false
        else -> FbCache.isRefer()
    }

    /**
     * Blank ids count as empty, so a list holding only "" is treated as having no usable id.
     */
    fun isIdsEmpty(): Boolean = ids.isEmpty() || ids.all { it == "" }

    /**
     * Passing false leaves no second pass, so getId stops after one walk through the ids.
     */
    fun reset(retry: Boolean = true) {
        this.currentIndex = 0
        this.retryCount = if (retry) 1 else 0
    }

    // Walks through the ids in order; once exhausted, starts over if a retry is left
    fun getId(): String? {
        return if (ids.isEmpty()) {
            null
        } else if (currentIndex < ids.size) {
            ids[currentIndex++]
        } else if (retryCount >= 1) {
            retryCount = 0
            currentIndex = 0
            // The recursion runs at most once, because retryCount is zeroed before the call.
            getId()
        } else {
            null
        }
    }


}
