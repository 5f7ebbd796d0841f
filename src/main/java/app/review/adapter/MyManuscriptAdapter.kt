/*
 * Binds a FastManuscriptBean into a row with a title, a one-line meta text and a status label. The
 * meta text is built from the optional tally, the formatted createtime and the optional channel
 * name, and state picks the status label and its colour.
 */
package app.review.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbLayoutMyManuscriptBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.FastManuscriptBean
import timeutils.DateFormatUtils
import app.ui.TextColorUtils

class MyManuscriptAdapter :
    VbBaseAdapter<FastManuscriptBean, RmcbLayoutMyManuscriptBinding>(null) {

    override fun convert(
        holder: VBViewHolder<RmcbLayoutMyManuscriptBinding>,
        item: FastManuscriptBean
    ) {
        holder.vb.tvItemTitle.text = item.title
        // Example: tally "A" and channelName "B" give "A | <time>  |  频道：B"; with both empty, only
        // the formatted time remains.
        val builder = StringBuilder()
        // TextUtils.isEmpty treats null and "" alike, so a missing tally adds neither the text nor
        // the separator.
        if (!TextUtils.isEmpty(item.tally)) {
            builder.append(item.tally + " | ")
        }
        builder.append(DateFormatUtils.formatDateTime(item.createtime))
        if (!TextUtils.isEmpty(item.channelName)) {
            builder.append("  |  ${"频道"}：${item.channelName}")
        }
        holder.vb.tvTime.text = builder.toString()
        // States 1 to 5 each have their own colour resource and label, and the case order 1, 2, 5,
        // 4, 3 makes no difference to when. Any other state sets neither, so tvStatus keeps the
        // text and colour it had before.
        when (item.state) {
            //初稿
            1 -> {
                TextColorUtils.setTextColor(
                    holder.vb.tvStatus,
                    context.resources.getColor(R.color.rmcb_article_color)
                )
                holder.vb.tvStatus.text = "初稿"
            }
            //待审核
            2 -> {
                TextColorUtils.setTextColor(
                    holder.vb.tvStatus,
                    context.resources.getColor(R.color.rmcb_to_be_check_color)
                )
                holder.vb.tvStatus.text = "待审核"
            }
            5 -> {
                TextColorUtils.setTextColor(
                    holder.vb.tvStatus,
                    context.resources.getColor(R.color.rmcb_on_check_color)
                )
                holder.vb.tvStatus.text = "审核中"
            }
            4 -> {
                TextColorUtils.setTextColor(
                    holder.vb.tvStatus,
                    context.resources.getColor(R.color.rmcb_offline_color)
                )
                holder.vb.tvStatus.text = "已下线"
            }
            3 -> {
                TextColorUtils.setTextColor(
                    holder.vb.tvStatus,
                    context.resources.getColor(R.color.rmcb_published_color)
                )
                holder.vb.tvStatus.text = "已发布"
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutMyManuscriptBinding {
        return RmcbLayoutMyManuscriptBinding.inflate(inflater, parent, false)
    }
}
