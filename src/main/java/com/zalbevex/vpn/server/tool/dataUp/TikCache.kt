/*
 * ObjectBox entity holding one pending event as JSON, with its install flag, failed send count and
 * creation time.
 */
package com.zalbevex.vpn.server.tool.dataUp

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class TikCache() {
    @Id(assignable = true)
    var id: Long = 0

    var json = ""
    var install = false
    var retry = 0
    var createTime = System.currentTimeMillis()

    constructor(json: String) : this() {
        this.json = json
    }
}
