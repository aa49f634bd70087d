/*
 * Builds a rating dialog with no title, using the transparent dialog theme and PageRateBinding,
 * and wires its two buttons when the view is created.
 */
package com.zalbevex.vpn.server.tool.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.databinding.PageRateBinding
import com.zalbevex.vpn.server.tool.utils.toGooglePlay

/**
 * Submit opens the store listing and closes, close only closes.
 */
class RateDialog : DialogFragment() {
    companion object {
        fun newInstance() = RateDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.TransDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PageRateBinding.inflate(inflater, container, false)
        binding.btnSubmit.setOnClickListener {
            // The store is opened before dismiss, while requireContext still returns the context
            // the dialog is attached to.
            toGooglePlay(requireContext())
            dismiss()
        }
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
