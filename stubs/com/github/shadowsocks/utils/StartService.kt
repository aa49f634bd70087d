// Stand-in for Shadowsocks' VPN permission contract. When VpnService.prepare gives no intent the
// permission is held: onGranted runs at once with false and the result is false. Otherwise the
// system dialog is launched; when it is granted onGranted runs with true and the result is false,
// when it is denied the result is true.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

class StartService(private val onGranted: (Boolean) -> Unit) : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        onGranted(false)
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)!!

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        onGranted(true)
        return false
    }
}
