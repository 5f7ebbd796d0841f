/*
 * Draws a timeline of FastPassOnBean entries. Each row shows the operation as its title, the
 * operator and formatted time on one line, and the opinion as its description. The row at the end
 * of the data list is marked as the current step by its tag icon and a hidden bottom line, while
 * earlier rows keep the connecting line.
 */
package app.review.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbItemFastPassOnBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.FastPassOnBean
import timeutils.DateFormatUtils

class PassOnAdapter2 :
    VbBaseAdapter<FastPassOnBean, RmcbItemFastPassOnBinding>() {

    override fun convert(holder: VBViewHolder<RmcbItemFastPassOnBinding>, item: FastPassOnBean) {
        holder.vb.apply {
            tvTablename.visibility = View.GONE
            tvItemTitle.text = item.operation
            // An operator "A" yields "A  " before the time, with two spaces between them; an empty
            // or null operator leaves only the time.
            val operator = if (TextUtils.isEmpty(item.operator)) {
                ""
            } else {
                item.operator + "  "
            }
            tvTime.text = String.format("%s%s", operator, DateFormatUtils.formatDateTime(item.operationTime))
            val desc = item.opinion
            // Otherwise the text is set to an empty string, so a recycled row does not keep the
            // previous opinion.
            if (!desc.isNullOrEmpty()) {
                tvDesc.text = desc
            } else {
                tvDesc.text = ""
            }
            // With 5 items, layoutPosition 4 is the last row. INVISIBLE hides the line but keeps
            // its space in the layout.
            if (holder.layoutPosition + 1 == data.size) {
                vLineBottom.visibility = View.INVISIBLE
                ivTag.setImageResource(R.drawable.rmcb_ic_pass_on_now)
            } else {
                vLineBottom.visibility = View.VISIBLE
                ivTag.setImageResource(R.drawable.rmcb_ic_more)
            }
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbItemFastPassOnBinding {
        return RmcbItemFastPassOnBinding.inflate(inflater, parent, false)
    }
}
