/*
 * Turns DispenseRecordBean records into a log. Each row shows the creator and time, and a title
 * made of an action label chosen by status, the record name and, when present, the column name.
 * The first row gets the current-step tag icon and every other row the ordinary one.
 */
package app.review.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.response.work.DispenseRecordBean
import com.dravator.rmcb.databinding.RmcbItemSignBinding
import com.dravator.rmcb.work.adapter.VBViewHolder

//签发记录
class SignRecordAdapter :
    VbBaseAdapter<DispenseRecordBean, RmcbItemSignBinding>() {

    override fun convert(holder: VBViewHolder<RmcbItemSignBinding>, item: DispenseRecordBean) {
        val status = item.status
        // Status 0, 1 and 2 each select a fixed label. Any other status gives an empty label, so
        // the title then starts with the full-width colon.
        val action = when (status) {
            0 -> {
                "签入成功"
            }
            1 -> {
                "签入失败"
            }
            2 -> {
                "撤稿"
            }
            else -> {
                ""
            }
        }
        holder.vb.apply {
            tvTime.text = "${item.creator}   ${item.time}"
            // With a column name the title reads label：name-column; without one it reads
            // label：name.
            if (TextUtils.isEmpty(item.columnName)) {
                tvItemTitle.text = "${action}：${item.name}"
            }else {
                tvItemTitle.text = "${action}：${item.name}-${item.columnName}"
            }
            // Chosen by layout position, so the icon follows the row's place in the list rather
            // than the record it shows.
            if (holder.layoutPosition == 0) {
                ivTag.setImageResource(R.drawable.rmcb_ic_pass_on_now)
            } else {
                ivTag.setImageResource(R.drawable.rmcb_ic_more)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbItemSignBinding {
        return RmcbItemSignBinding.inflate(inflater, parent, false)
    }

}
