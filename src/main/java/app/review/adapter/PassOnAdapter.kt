/*
 * Lists PassOnBean history entries, binding each row from the entry's operation, operator,
 * operation time and opinion, with tvTablename hidden on every row.
 */
package app.review.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.response.work.PassOnBean
import com.dravator.rmcb.databinding.RmcbItemPassOnBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import timeutils.DateFormatUtils

class PassOnAdapter : VbBaseAdapter<PassOnBean, RmcbItemPassOnBinding>() {


    override fun convert(holder: VBViewHolder<RmcbItemPassOnBinding>, item: PassOnBean) {
        holder.vb.tvTablename.visibility = View.GONE
        holder.vb.tvItemTitle.text = item.operation
        // Two spaces separate the operator from the time, and an empty operator adds nothing.
        // Example: operator "A" gives "A  <time>", and no operator gives "<time>".
        val operator = if (TextUtils.isEmpty(item.operator)) "" else item.operator + "  "
        // Formatting with a lone %s returns the joined string unchanged.
        holder.vb.tvTime.text = String.format("%s", operator + DateFormatUtils.formatDateTime(item.operationtime))
        // tvDesc shows the opinion when there is one. Otherwise it is cleared.
        if (!item.opinion.isNullOrEmpty()) {
            holder.vb.tvDesc.text = String.format("意见：%s", item.opinion)
        } else {
            holder.vb.tvDesc.text = ""
        }
        // Only the row at layout position 0 gets the current-step icon.
        holder.vb.ivTag.setImageResource(if (holder.layoutPosition == 0) R.drawable.rmcb_ic_pass_on_now else R.drawable.rmcb_ic_more)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RmcbItemPassOnBinding {
        return RmcbItemPassOnBinding.inflate(inflater, parent, false)
    }
}
