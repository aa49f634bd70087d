/*
 * Builds a dialog with no title, using the transparent dialog theme and PageDisconnectBinding, and
 * wires both buttons when its view is created.
 */
package com.zalbevex.vpn.server.tool.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.databinding.PageDisconnectBinding

/**
 * Asks before a disconnect: submit runs the block and closes, close only closes.
 */
class DisconnectDialog : DialogFragment() {
    companion object {
        /**
         * The block is kept on the instance rather than in arguments. A dialog the system rebuilds
         * through the no-argument constructor therefore gets the empty default, and submit then
         * only closes.
         */
        fun newInstance(block: () -> Unit) = DisconnectDialog().apply { this.block = block }
    }

    private var block: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PageDisconnectBinding.inflate(inflater, container, false)
        binding.btnSubmit.setOnClickListener {
            // block runs before dismiss, while the dialog is still attached.
            block()
            dismiss()
        }
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
