/*
 * Binds ColumnBean rows into the same row layout used for channels, greying the name of items
 * whose isChkDisabled flag is set. The arrow shows when the column has children and is registered
 * for child clicks; the check icon is hidden for disabled items. As in the channel list, a bind
 * carrying COLUMN_CHANNEL_PAYLOAD_CHECK redraws only the check icon through updateCheckIcon, which
 * the full bind also calls.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.response.work.ColumnBean
import com.dravator.rmcb.databinding.RmcbItemChooseChannelBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import app.ui.TextColorUtils

class ChooseColumnAdapter : VbBaseAdapter<ColumnBean, RmcbItemChooseChannelBinding>() {

    companion object {
        // payload that refreshes only the check icon
        const val COLUMN_CHANNEL_PAYLOAD_CHECK = 111
    }

    init {
        addChildClickViewIds(R.id.iv_arrow)
    }

    override fun convert(holder: VBViewHolder<RmcbItemChooseChannelBinding>, item: ColumnBean) {
        holder.vb.tvName.text = item.name
        // Both branches set a color, so a recycled row that last showed a disabled column gets the
        // normal color back for an enabled one.
        TextColorUtils.setTextColor(
            holder.vb.tvName,
            ContextCompat.getColor(
                holder.vb.tvName.context,
                if (item.isChkDisabled) R.color.theme_second_text_color else R.color.theme_black
            )
        )
        holder.vb.ivArrow.visibility = if (item.hasChild()) View.VISIBLE else View.GONE
        // Arrow and check are decided separately, so a disabled column with children shows only
        // the arrow, and an enabled column with children shows both.
        holder.vb.ivCheck.visibility = if (item.isChkDisabled) View.GONE else View.VISIBLE
        updateCheckIcon(holder, item)
    }

    override fun convert(
        holder: VBViewHolder<RmcbItemChooseChannelBinding>,
        item: ColumnBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Payloads other than COLUMN_CHANNEL_PAYLOAD_CHECK leave the row unchanged.
                when (payload as Int) {
                    COLUMN_CHANNEL_PAYLOAD_CHECK -> {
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
        bean: ColumnBean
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
