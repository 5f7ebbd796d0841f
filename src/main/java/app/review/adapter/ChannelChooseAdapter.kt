package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.response.work.ChannelDetailBean
import com.dravator.rmcb.databinding.RmcbItemChooseChannelBinding
import com.dravator.rmcb.work.adapter.VBViewHolder

class ChannelChooseAdapter : VbBaseAdapter<ChannelDetailBean, RmcbItemChooseChannelBinding>() {

    override fun convert(
        holder: VBViewHolder<RmcbItemChooseChannelBinding>,
        item: ChannelDetailBean
    ) {
        holder.vb.tvName.text = item.cname
        // Visibility and the image are both set here, so a full bind does not keep ivCheck's previous drawable.
        holder.vb.ivCheck.visibility = View.VISIBLE
        holder.vb.ivCheck.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (item.isCheck) R.drawable.rmcb_ic_channel_checked else R.drawable.rmcb_ic_channel_normal
            )
        )
    }

    override fun convert(
        holder: VBViewHolder<RmcbItemChooseChannelBinding>,
        item: ChannelDetailBean,
        payloads: List<Any>
    ) {
        // super.convert runs first, and then isCheck picks the drawable, so the image set here is the
        // last one written to ivCheck in this call.
        super.convert(holder, item, payloads)
        if (item.isCheck){
            holder.vb.ivCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.rmcb_ic_channel_checked
                )
            )
        } else {
            holder.vb.ivCheck.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.rmcb_ic_channel_normal
                )
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbItemChooseChannelBinding {
        return RmcbItemChooseChannelBinding.inflate(inflater, parent, false)
    }

    companion object
}
