/*
 * Operation kinds; ScanningActivity.action holds one, for example Speed set from the result
 * screen.
 */
package com.zalbevex.vpn.server.tool.ui

enum class Action {
    Null,
    Connect,
    Disconnect,
    Speed,
    Accelerate
}
