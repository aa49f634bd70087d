/*
 * Keeps app-wide VPN state in a singleton: the profile list, a chosen default, the current profile
 * and two connection flags. setDefaults records a pick from the list, and getDefaultProfile
 * resolves the default when none was picked. The three state setters copy default into current or
 * clear it, reset fromProfiles and ask TikApp to refresh the IP.
 */
package com.zalbevex.vpn.server.tool.ui.else_

import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.model.VpnProfile

object VpnHelper {
    var isConnect = false
    var isAutoConnect = false
    var default:VpnProfile?=null
    var fromProfiles = false
    var current:VpnProfile?=null
    var profiles :List<VpnProfile>  = ArrayList()

    fun setVpnProfiles(list:List<VpnProfile>){
        profiles = list
    }
    /**
     * Counts both manual and automatic connections as connected.
     */
    fun isRealConnected():Boolean{
        return isConnect||isAutoConnect
    }

    fun randomProfile(): VpnProfile? {
        return if (profiles.isEmpty()) null
        else profiles.random()
    }
    fun setDefaults(profile: VpnProfile){
        fromProfiles = true
        default = profile
    }
    /**
     * The fallback result is stored in default, so it stays after a disconnect until setDefaults
     * replaces it.
     */
    fun getDefaultProfile():VpnProfile?{
        if (default==null){
            default = current
        }
        if (default==null){
            default = randomProfile()
        }
        return default
    }


    /**
     * Copies default as it stands, so with no prior setDefaults or getDefaultProfile call, current
     * becomes null while isConnect is true.
     */
    fun setConnected(){
        current = default
        fromProfiles = false
        isConnect = true
        isAutoConnect = false
        TikApp.refreshIp()
    }
    fun setAutoConnected(){
        current = default
        fromProfiles = false
        isConnect = false
        isAutoConnect = true
        TikApp.refreshIp()
    }
    fun setDisconnected(){
        current = null
        fromProfiles = false
        isConnect = false
        isAutoConnect = false
        TikApp.refreshIp()
    }
}
