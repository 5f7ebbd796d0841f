/*
 * Renders a list of ChannelBean entries as a row of steps. Every step except the last gets one
 * text colour and a visible rightIv, and the last step gets the other colour with rightIv hidden.
 */
package app.review.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.databinding.RmcbLayoutChannelStep2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.ChannelBean

class ChannelStepAdapter(private val channels: MutableList<ChannelBean>) :
    VbBaseAdapter<ChannelBean, RmcbLayoutChannelStep2Binding>(channels) {

    override fun convert(
        holder: VBViewHolder<RmcbLayoutChannelStep2Binding>,
        item: ChannelBean
    ) {
        holder.vb.orgNameTv.text = item.name
        // Example: with 3 items, layoutPosition 2 equals 3 - 1, so only that row counts as last;
        // with a single item its only row is the last one.
        val isLast = holder.layoutPosition == getDefItemCount() - 1
        val color = Color.parseColor(if (isLast) "#A1A7B5" else "#003CA0")
        holder.vb.orgNameTv.setTextColor(color)
        holder.vb.rightIv.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutChannelStep2Binding {
        return RmcbLayoutChannelStep2Binding.inflate(inflater, parent, false)
    }
}
