/*
 * Drives the home screen of a VPN client built on the shadowsocks service. It binds to the
 * background service through a ShadowsocksConnection, turns taps into start, reload or stop
 * requests, and mirrors service state back into the buttons. Connect and disconnect take one of
 * two paths, chosen by FbCache.isRefer(): a handoff to ScanningActivity, or an in-place flow where
 * a PageTimer fills the button's progress while a full-page ad loads, then shows it and opens
 * ResultActivity. The pending intent lives in the shared ScanningActivity.action, which
 * onSafetyResume reads on each return to decide what to continue.
 */
package com.zalbevex.vpn.server.tool.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.VpnService
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.StartService
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.ad.AD_BACKUP
import com.zalbevex.vpn.server.tool.ad.AD_HOME
import com.zalbevex.vpn.server.tool.ad.AD_RESULT
import com.zalbevex.vpn.server.tool.ad.AD_ROUTES
import com.zalbevex.vpn.server.tool.ad.NativeLoader
import com.zalbevex.vpn.server.tool.ad.PAGE_BACKUP
import com.zalbevex.vpn.server.tool.ad.PAGE_CANCEL
import com.zalbevex.vpn.server.tool.ad.PAGE_ENTER
import com.zalbevex.vpn.server.tool.ad.PAGE_SCAN
import com.zalbevex.vpn.server.tool.ad.PageLoader
import com.zalbevex.vpn.server.tool.basic.TikActivity
import com.zalbevex.vpn.server.tool.basic.TikApp
import com.zalbevex.vpn.server.tool.databinding.PageMainBinding
import com.zalbevex.vpn.server.tool.firebase.FbCache
import com.zalbevex.vpn.server.tool.ui.else_.VpnHelper
import com.zalbevex.vpn.server.tool.utils.PageTimer
import com.zalbevex.vpn.server.tool.utils.TimerListener
import com.zalbevex.vpn.server.tool.utils.singleClick

class MainActivity : TikActivity<PageMainBinding>(), ShadowsocksConnection.Callback {
    companion object {
        /**
         * Shared by every instance: the first string is the download rate and the second the
         * upload rate. trafficUpdated posts real values and onView resets them to zero strings
         * when disconnected.
         */
        val realSpeed = MutableLiveData<Pair<String, String>>()
        /**
         * Unlike stop, this also marks VpnHelper disconnected at once instead of waiting for the
         * Stopped state callback.
         */
        fun realStop() {
            Core.stopService()
            VpnHelper.setDisconnected()
        }

        fun stop() {
            Core.stopService()
        }
    }

    private val connectLoader = PageLoader.getLoader(PAGE_SCAN)
    private val connection = ShadowsocksConnection(true)
        .apply {

            // Sets the interval, in milliseconds, between traffic updates, so trafficUpdated
            // arrives about every three seconds while the service runs.
            setBandwidthTimeout(3000)
        }

    /**
     * Set when the permission launcher returns. While it is true, the next resume skips ad
     * requests and onView leaves the controls disabled. onView and onPause clear it.
     */
    private var isPermission = false
    /**
     * Raised only before Core.reloadService, so that the single Stopped event the reload emits is
     * swallowed instead of marking the VPN disconnected.
     */
    private var isReload = false
    /**
     * Registered as a field so the launcher exists before the activity starts, which
     * registerForActivityResult requires. beforeStart launches it with no input, and its result
     * leads into onConnecting.
     */
    private val connect =
        registerForActivityResult(StartService({
            isPermission = it
            onConnecting()
        })) {
            if (it) {
                isPermission = true
                VpnHelper.fromProfiles = false
                toast("Permission denied!")
                ScanningActivity.action = Action.Null
            }
        }
    /**
     * Drives the in-place flow. Progress ticks go to the connect button; on completion the button
     * is set full and the scan-page ad is shown. The extra lambda tells connectLoader to end its
     * request.
     */
    private val mTimer = PageTimer(5, 20, { connectLoader.requestEnd() }, object : TimerListener {
        override fun onCountMin(progress: Float) {
            mBinding.btnConnect.setProgress(progress)
        }

        override fun onCountCallback() {
            mBinding.btnConnect.setProgress(100f)
            connectLoader.showAd(mContext) {
                // On the in-place disconnect path, the service is stopped only here, after the ad
                // closes, so the VPN stays up through the countdown.
                if (ScanningActivity.action == Action.Disconnect) {
                    realStop()
                }
                navigateTo(ResultActivity::class.java, false)
            }
        }
    })

    override fun initListener() {
        super.initListener()
        mBinding.btnSetting.singleClick {
            navigateTo(SettingActivity::class.java, false)
        }
        mBinding.btnProfiles.singleClick {
            // The cancel page and routes native ads are requested before leaving, so they are
            // already loading when ProfilesActivity opens. Navigation waits for the enter ad's
            // callback.
            PageLoader.getLoader(PAGE_CANCEL).requestAd()
            NativeLoader.getLoader(AD_ROUTES).requestAd()
            PageLoader.getLoader(PAGE_ENTER).showAd(mContext) {
                navigateTo(ProfilesActivity::class.java, false)
            }
        }
        mBinding.btnConnect.singleClick {
            checkConnect()
        }
        mBinding.cbVpn.singleClick {
            checkConnect()
        }
        mBinding.btnSpeed.singleClick {
            beforeOption(Action.Speed)
        }
        mBinding.close.singleClick {
            closeGuide()
        }
    }

    /**
     * Runs the in-place flow. It records the action so the timer callback knows whether to stop
     * the service, restarts the countdown together with the scan ad request, and preloads the
     * result and cancel ads.
     */
    private fun startOldAdLoading(action: Action) {
        if (action == Action.Connect) {
            mBinding.btnConnect.setText("Connecting...")
        } else {
            mBinding.btnConnect.setText("Disconnecting...")
        }
        connectLoader.requestAd()
        mTimer.resetStart()
        ScanningActivity.action = action
        NativeLoader.getLoader(AD_RESULT).requestAd()
        PageLoader.getLoader(PAGE_CANCEL).requestAd()
    }

    /**
     * A non-Null action overrides the shared one. If not connected and the action is Null, Connect
     * is assumed. Example: a return with a pending Disconnect while connected goes straight to
     * beforeStop without the dialog. A pending Speed while disconnected keeps Speed, so
     * stateChanged later reports it through setAutoConnected.
     */
    private fun checkConnect(showDialog: Boolean = true, action: Action = Action.Null) {
        if (action != Action.Null) {
            ScanningActivity.action = action
        }
        if (VpnHelper.isConnect) {
            if (showDialog) {
                DisconnectDialog.newInstance {
                    beforeStop()
                }.show(supportFragmentManager, "disconnect")
            } else {
                beforeStop()
            }
        } else {
            if (action == Action.Null) {
                ScanningActivity.action = Action.Connect
            }
            beforeStart()
        }
    }

    override fun initView() {
        super.initView()
        // First-launch guide: the touch view pulses between full and 0.8 scale, 800 ms each way,
        // in both axes together, repeating indefinitely.
        if (FbCache.isFirstLaunch()) {
            mBinding.guide2.singleClick {

            }
            mBinding.group1.visibility = View.VISIBLE
            val scaleAnimator = ObjectAnimator.ofFloat(mBinding.touch, "scaleX", 1f, 0.8f)
            scaleAnimator.duration = 800
            scaleAnimator.repeatCount = ObjectAnimator.INFINITE
            scaleAnimator.repeatMode = ObjectAnimator.REVERSE
            val scaleAnimatorY = ObjectAnimator.ofFloat(mBinding.touch, "scaleY", 1f, 0.8f)
            scaleAnimatorY.duration = 800
            scaleAnimatorY.repeatCount = ObjectAnimator.INFINITE
            scaleAnimatorY.repeatMode = ObjectAnimator.REVERSE
            val animatorSet = AnimatorSet()
            animatorSet.play(scaleAnimator).with(scaleAnimatorY)
            animatorSet.start()
        }
        if (FbCache.isOptionOn()) {
            mBinding.btnSpeed.visibility = View.VISIBLE
        }
        // Binding here routes stateChanged and trafficUpdated to this activity for its whole life.
        connection.connect(mContext, this)
    }


    /**
     * Also called from beforeStart, so starting a connection dismisses the guide as well.
     */
    private fun closeGuide() {
        FbCache.setLaunch()
        mBinding.group1.visibility = View.GONE
    }

    /**
     * Only Stopped and Connected are handled; every other state is ignored.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        when (state) {
            BaseService.State.Stopped -> {
                if (isReload) {
                    isReload = false
                    return
                }
                VpnHelper.setDisconnected()
            }

            BaseService.State.Connected -> {
                if (ScanningActivity.action == Action.Connect) {
                    VpnHelper.setConnected()
                } else {
                    VpnHelper.setAutoConnected()
                }
                // When the screen is not in front, the state is still recorded but the
                // post-connect flow is not started here.
                if (!isActivityResume()) return
                afterConnect()
            }

            else -> {}
        }
    }

    /**
     * Posted rather than set, so it can be called off the main thread. Updates are dropped while
     * VpnHelper does not consider the VPN connected.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        if (VpnHelper.isConnect) {
            realSpeed.postValue(
                Pair(
                    Formatter.formatFileSize(
                        mContext,
                        stats.rxRate
                    ) + "/s",
                    Formatter.formatFileSize(
                        mContext,
                        stats.txRate
                    ) + "/s"
                )
            )
        }
    }

    /**
     * Drops the dead binder and binds again, which registers this callback anew.
     */
    override fun onBinderDied() {
        connection.disconnect(mContext)
        connection.connect(mContext, this)
    }

    /**
     * All five controls stay disabled until onView re-enables them on a later resume, which blocks
     * a second action during the disconnect flow.
     */
    private fun beforeStop() {
        mBinding.btnProfiles.isEnabled = false
        mBinding.cbVpn.isEnabled = false
        mBinding.btnSpeed.isEnabled = false
        mBinding.btnSetting.isEnabled = false
        mBinding.btnConnect.isEnabled = false
        if (FbCache.isRefer()) {
            ScanningActivity.startActivity(this, Action.Disconnect, false)
        } else {
            startOldAdLoading(Action.Disconnect)
        }
    }

    private fun beforeStart() {
        closeGuide()
        // With no default profile nothing happens and the controls stay enabled. The profile is
        // saved and selected before the launcher runs, so the service starts with it.
        val profile = VpnHelper.getDefaultProfile()?.getProfile()
        if (profile != null) {
            ProfileManager.updateProfile(profile)
            Core.switchProfile(profile.id)
            connect.launch(null)
        }
    }

    /**
     * If a tunnel is already up, the service is reloaded to pick up the switched profile, and
     * isReload absorbs the Stopped event this causes.
     */
    private fun onConnecting() {
        mBinding.btnProfiles.isEnabled = false
        mBinding.cbVpn.isEnabled = false
        mBinding.btnSpeed.isEnabled = false
        mBinding.btnSetting.isEnabled = false
        mBinding.btnConnect.isEnabled = false
        if (VpnHelper.isRealConnected()) {
            isReload = true
            Core.reloadService()
        } else {
            Core.startService()
        }
    }

    private fun afterConnect() {
        mBinding.btnSpeed.isEnabled = false
        mBinding.btnProfiles.isEnabled = false
        mBinding.cbVpn.isEnabled = false
        mBinding.btnSetting.isEnabled = false
        mBinding.btnConnect.isEnabled = false
        // The handoff passes the current shared action, which may be Speed or Accelerate, while
        // the in-place path always uses Connect.
        if (FbCache.isRefer()) {
            ScanningActivity.startActivity(this, ScanningActivity.action, false)
        } else {
            startOldAdLoading(Action.Connect)
        }
    }

    /**
     * The profile name and flag are refreshed on every call, even when a pending permission return
     * then leaves the controls disabled.
     */
    private fun onView() {
        val currentProfile = VpnHelper.getDefaultProfile()
        if (currentProfile != null) {
            mBinding.tvCity.text = currentProfile.name
            mBinding.ivCountry.setImageResource(currentProfile.getIcon())
        }
        if (isPermission) {
            isPermission = false
            return
        }
        mBinding.cbVpn.isEnabled = true
        mBinding.btnProfiles.isEnabled = true
        mBinding.btnSpeed.isEnabled = true
        mBinding.btnSetting.isEnabled = true
        mBinding.btnConnect.isEnabled = true
        if (VpnHelper.isConnect) {
            mBinding.btnConnect.setConnect()
            mBinding.cbVpn.setImageResource(R.drawable.vpn_connected)
        } else {
            mBinding.btnConnect.setDisConnect()
            mBinding.cbVpn.setImageResource(R.drawable.vpn_unconnected)
            realSpeed.postValue(Pair("0 Mb/s", "0 Mb/s"))
        }
    }

    /**
     * fromProfiles is consumed once here, and while connected the default selection is cleared.
     */
    override fun onPause() {
        super.onPause()
        isPermission = false
        mTimer.pause()
        if (VpnHelper.fromProfiles) {
            VpnHelper.fromProfiles = false
            if (VpnHelper.isConnect) {
                VpnHelper.default = null
            }
        }
    }

    override fun onSafetyResume() {
        super.onSafetyResume()
        // Ads are requested only on a real return to the screen, not on the resume that follows
        // the permission dialog.
        if (!isPermission) {
            PageLoader.getLoader(PAGE_ENTER).requestAd()
            PageLoader.getLoader(PAGE_BACKUP).requestAd()
            NativeLoader.getLoader(AD_HOME).requestAd().showAd(mBinding.viewAd, false) {
                isActivityResume()
            }
            NativeLoader.getLoader(AD_BACKUP).requestAd()
        }

        if (isPermission) {
            return
        }
        onView()

        // With nothing pending from profiles and no connect or disconnect in progress, a pending
        // speed or accelerate option is run and the IP refreshed. Otherwise the pending action is
        // resumed without the dialog.
        if (!VpnHelper.fromProfiles && ScanningActivity.action != Action.Connect && ScanningActivity.action != Action.Disconnect) {
            if (ScanningActivity.action == Action.Speed || ScanningActivity.action == Action.Accelerate) {
                beforeOption(ScanningActivity.action)
            }
            TikApp.refreshIp()
        } else {
            checkConnect(false, ScanningActivity.action)
        }
    }


    /**
     * Back sends the user to the home screen instead of finishing, so this activity and its
     * service binding stay alive.
     */
    override fun onSafetyBack() {
        val intent = Intent(Intent.ACTION_MAIN)
        //为Intent设置Action属性
        //为Intent添加属性
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_HOME)
        //调用系统来启动
        startActivity(intent)
    }

    private fun beforeOption(action: Action) {
        // VpnService.prepare returns null when VPN permission is already granted. In that case,
        // without a live tunnel, a connection is made first with the action recorded, and
        // afterConnect later hands the action to ScanningActivity.
        if (VpnService.prepare(mContext) == null) {
            if (VpnHelper.isRealConnected()) {
                ScanningActivity.startActivity(this, action, false)
            } else {
                checkConnect(false, action)
            }
        } else {
            ScanningActivity.startActivity(this, action, false)
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding made in initView ends with the screen, so no callback reaches it afterwards.
        connection.disconnect(mContext)
    }

}
