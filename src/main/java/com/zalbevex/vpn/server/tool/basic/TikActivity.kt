/*
 * Gives every page a view binding built from its type argument, set as the content view before
 * initView and then initListener run, in that order. It tracks whether the page is resumed and
 * routes resume and back presses to hooks that pages can override. It also adds helpers to open
 * another page and to show a short toast.
 */
package com.zalbevex.vpn.server.tool.basic

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of every page. VB is inflated through its static inflate(LayoutInflater), found from the
 * page's type argument.
 */
abstract class TikActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var mBinding: VB
    val mContext get() = this
    private var isResume = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // genericSuperclass is read on the concrete page, so the page must extend TikActivity
        // directly with a concrete binding class as its argument; an intermediate generic subclass
        // would make this cast throw.
        val cls = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // invoke(null, ...) calls the binding's static inflate. This must happen before
        // setContentView and the init hooks, which all read mBinding.
        mBinding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mBinding.root)
        initView()
        initListener()
    }

    open fun initView() {}
    open fun initListener() {}

    /**
     * Called on every resume.
     */
    open fun onSafetyResume() {}

    override fun onResume() {
        super.onResume()
        // The flag is set before onSafetyResume, so the hook already sees isActivityResume() as
        // true.
        isResume = true
        onSafetyResume()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    fun isActivityResume() = isResume

    override fun onBackPressed() {
        onSafetyBack()
    }

    /**
     * The back press lands here; by default it leaves the page.
     */
    open fun onSafetyBack() {
        finish()
    }

    /**
     * finish defaults to true, so the current page closes after the next one starts unless false
     * is passed.
     */
    fun navigateTo(cls: Class<*>, finish: Boolean = true) {
        startActivity(Intent(this, cls))
        if (finish) this.finish()
    }

    fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
