/*
 * Shows each ChannelBean's name in a RmcbChannelCheckItemBinding row, built on the shared
 * view-binding base adapter, and reports taps on the row's deleteIv to the adapter's item
 * child-click listener.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbChannelCheckItemBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.ChannelBean

class ChannelCheckAdapter(private val channels: MutableList<ChannelBean>) :
    VbBaseAdapter<ChannelBean, RmcbChannelCheckItemBinding>(channels) {

    init {
        // Registering this id lets a tap on deleteIv reach the item child-click listener.
        addChildClickViewIds(R.id.deleteIv)
    }

    override fun convert(holder: VBViewHolder<RmcbChannelCheckItemBinding>, item: ChannelBean) {
        holder.vb.channelTv.text = item.name
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbChannelCheckItemBinding {
        return RmcbChannelCheckItemBinding.inflate(inflater, parent, false)
    }
}
