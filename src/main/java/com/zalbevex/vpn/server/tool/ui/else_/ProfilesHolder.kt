/*
 * Keeps one inflated profile row binding for the adapter to fill on bind.
 */
package com.zalbevex.vpn.server.tool.ui.else_

import androidx.recyclerview.widget.RecyclerView
import com.zalbevex.vpn.server.tool.databinding.ItemProfileBinding

class ProfilesHolder(val mBinding: ItemProfileBinding) : RecyclerView.ViewHolder(mBinding.root)
