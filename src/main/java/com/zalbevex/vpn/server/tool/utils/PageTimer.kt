/*
 * Counts elapsed time in 20 ms ticks posted on the main-thread Handler and reports progress
 * against the max duration through TimerListener. Before min seconds each tick adds one step.
 * After that, a tick adds five steps when event() returns true. Passing max fires onCountCallback
 * once, and isEnd then blocks start() until resetStart() clears it.
 */
package com.zalbevex.vpn.server.tool.utils

import android.os.Handler
import android.os.Looper

class PageTimer(min: Int, max: Int, private var event: () -> Boolean = { true },private var callback: TimerListener? = null) {

    private val step = 20L

    // Durations are held in milliseconds: with max=10, maxL is 10000, so a currentStep of 5000
    // reports 50%.
    private val minL = min * 1000L
    private val maxL = max * 1000L
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private var isPause:Boolean = false

    private var currentStep: Long = 0
    private var isEnd:Boolean = false
    private val mRunnable = object: Runnable{
        override fun run() {
            if (currentStep <= minL) {
                currentStep += step
                // Progress is measured against maxL, not minL, so with min=2 and max=10 this phase
                // ends near 20%.
                val f = (currentStep.toFloat() / maxL) * 100
                callback?.onCountMin(f)
                mHandler.postDelayed(this, step)
            } else {
                if(currentStep > maxL){
                    onCallback()
                }else{
                    // once past the minimum, the timer runs five times faster while the event holds
                    if(event()){
                        currentStep += step * 5
                        if (currentStep < maxL) {
                            val f = (currentStep.toFloat() / maxL) * 100
                            callback?.onCountMin(f)
                            mHandler.postDelayed(this, step)
                        } else {
                            onCallback()
                        }
                    }else{
                        currentStep += step
                        val f = (currentStep.toFloat() / maxL) * 100
                        callback?.onCountMin(f)
                        mHandler.postDelayed(this, step)
                    }
                }
            }
        }
    }

    fun resetStart(){
        pause()
        isEnd = false
        isPause = false
        start()
    }

    // currentStep is kept when resuming after pause(); otherwise the count restarts from zero.
    fun start(){
        if(isEnd){
            return
        }
        if(!isPause){
            currentStep = 0
        }
        mHandler.post(mRunnable)
        isEnd = false
    }
    fun pause(){
        isPause = true
        mHandler.removeCallbacks(mRunnable)
    }
    // This fires onCountCallback without setting isEnd, so a later start() still runs.
    fun pauseAndCallback(){
        isPause = true
        mHandler.removeCallbacks(mRunnable)
        callback?.onCountCallback()
    }
    fun setListener(event: () -> Boolean,l: TimerListener){
        pause()
        this.event = event
        this.callback = l
    }

    // isEnd stops a second onCountCallback from firing for the same run.
    private fun onCallback(){
        if(isEnd){
            return
        }
        isEnd = true
        callback?.onCountCallback()
    }
}
