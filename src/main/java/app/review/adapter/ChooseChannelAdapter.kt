/*
 * Binds ChannelBean rows with a name, a check icon drawn from isCheck, and either an arrow or the
 * check icon depending on hasColumn(). A full bind sets everything. A bind carrying
 * CHANNEL_PAYLOAD_CHECK goes through the payload overload and redraws only the check icon, so
 * callers can refresh the selection without rebinding the whole row. Both paths share
 * updateCheckIcon, which keeps the icon choice in one place.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.response.work.ChannelBean
import com.dravator.rmcb.databinding.RmcbItemChooseChannelBinding
import com.dravator.rmcb.work.adapter.VBViewHolder

class ChooseChannelAdapter : VbBaseAdapter<ChannelBean, RmcbItemChooseChannelBinding>() {

    companion object {
        // payload that refreshes only the check icon
        const val CHANNEL_PAYLOAD_CHECK = 222
    }

    override fun convert(holder: VBViewHolder<RmcbItemChooseChannelBinding>, item: ChannelBean) {
        holder.vb.tvName.text = item.name
        // Exactly one of arrow and check is visible: a channel with columns shows the arrow and
        // hides the check, and one without columns does the opposite.
        holder.vb.ivArrow.visibility = if (item.hasColumn()) View.VISIBLE else View.GONE
        holder.vb.ivCheck.visibility = if (item.hasColumn()) View.GONE else View.VISIBLE
        updateCheckIcon(holder, item)
    }

    override fun convert(
        holder: VBViewHolder<RmcbItemChooseChannelBinding>,
        item: ChannelBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            // Each payload is read as an Int; any value other than CHANNEL_PAYLOAD_CHECK leaves
            // the row unchanged.
            for (payload in payloads) {
                when (payload as Int) {
                    CHANNEL_PAYLOAD_CHECK -> {
                        updateCheckIcon(holder, item)
                    }
                }
            }
        }
    }

    /**
     * adapter的payload机制
     */
    fun updateCheckIcon(
        holder: VBViewHolder<RmcbItemChooseChannelBinding>,
        bean: ChannelBean
    ) {
        val resIdChecked =
            if (bean.isCheck) R.drawable.rmcb_ic_channel_checked else R.drawable.rmcb_ic_channel_normal
        holder.vb.ivCheck.setImageResource(resIdChecked)
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbItemChooseChannelBinding {
        return RmcbItemChooseChannelBinding.inflate(inflater, parent, false)
    }

}
