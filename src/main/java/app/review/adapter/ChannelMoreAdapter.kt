/*
 * Lists ChannelBean rows that show the channel name and a moreIv button, and colours the name by
 * checkedStatus. The button appears only for channels that have children, and taps on it go to the
 * adapter's item child-click listener.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbLayoutChannelItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.ChannelBean

class ChannelMoreAdapter(private val channels: MutableList<ChannelBean>) :
    VbBaseAdapter<ChannelBean, RmcbLayoutChannelItem2Binding>(channels) {

    init {
        addChildClickViewIds(R.id.moreIv)
    }

    override fun convert(
        holder: VBViewHolder<RmcbLayoutChannelItem2Binding>,
        item: ChannelBean
    ) {
        holder.vb.channelNameTv.text = item.name
        // GONE rather than INVISIBLE, so a channel with an empty children list gives up the
        // button's space as well as hiding it.
        holder.vb.moreIv.visibility =
            if (item.children.isNotEmpty()) View.VISIBLE else View.GONE
        // Not picked (checkedStatus 0 and -1) is black_40, picked is theme_black.
        if (item.checkedStatus == 0 || item.checkedStatus == -1) {
            holder.vb.channelNameTv.setTextColor(ContextCompat.getColor(context, R.color.black_40))
        } else {
            // Every checkedStatus other than 0 and -1, such as 1 or 2, falls into this branch.
            holder.vb.channelNameTv.setTextColor(ContextCompat.getColor(context, R.color.theme_black))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutChannelItem2Binding {
        return RmcbLayoutChannelItem2Binding.inflate(inflater, parent, false)
    }
}
