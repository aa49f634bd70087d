/*
 * Lists the shared profiles held by VpnHelper, marks the row whose uuid matches the current
 * profile, and reports taps on any other row through onPick. Row count and row contents are read
 * from VpnHelper.profiles on every call, so replacing that list needs a notify call on the adapter
 * before the rows change.
 */
package com.zalbevex.vpn.server.tool.ui.else_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalbevex.vpn.server.tool.R
import com.zalbevex.vpn.server.tool.databinding.ItemProfileBinding
import com.zalbevex.vpn.server.tool.model.VpnProfile

class ProfilesAdapter(val onPick:(VpnProfile)->Unit):RecyclerView.Adapter<ProfilesHolder>() {
    override fun getItemCount(): Int {
        return VpnHelper.profiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilesHolder {
        return ProfilesHolder(ItemProfileBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: ProfilesHolder, position: Int) {
        val binding = holder.mBinding
        // When nothing is current, current?.uuid is null, so a row with a non-null uuid is shown
        // unselected.
        val isSelected = VpnHelper.profiles[position].uuid==VpnHelper.current?.uuid
        binding.tvCountry.text = VpnHelper.profiles[position].name
        binding.ivCountry.setImageResource(VpnHelper.profiles[position].getIcon())
        if(isSelected){
            binding.root.setBackgroundResource(R.drawable.bg_check)
            binding.ivCheck.visibility = View.VISIBLE
        }else{
            binding.root.setBackgroundResource(R.drawable.bg_uncheck)
            binding.ivCheck.visibility = View.GONE
        }
        // isSelected and position are captured at bind time, so a tap on the marked row is ignored
        // and the picked profile is read by that index.
        binding.root.setOnClickListener {
            if (!isSelected){
                onPick.invoke(VpnHelper.profiles[position])
            }
        }
    }
}
