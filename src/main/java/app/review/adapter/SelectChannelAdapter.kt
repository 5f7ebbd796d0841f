/*
 * Builds one text line per SelectChannelBean: the channel name, then up to three of its column
 * names joined by full-width commas, with an ellipsis when more columns exist. A null or empty
 * column list shows only the channel name.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.dao.model.response.work.ColumnBean
import com.dravator.rmcb.dao.model.response.work.SelectChannelBean
import com.dravator.rmcb.databinding.RmcbItemSelectChannelBinding
import com.dravator.rmcb.work.adapter.VBViewHolder

class SelectChannelAdapter :
    VbBaseAdapter<SelectChannelBean, RmcbItemSelectChannelBinding>() {

    override fun convert(
        holder: VBViewHolder<RmcbItemSelectChannelBinding>,
        item: SelectChannelBean
    ) {
        val columnList = item.columnList
        if (!columnList.isNullOrEmpty()) {
            var removeComma = false
            val last3Columns: List<ColumnBean>
            // Only the first three columns are kept, and removeComma records that some were cut so
            // an ellipsis is added.
            if (columnList.size > 3) {
                removeComma = true
                last3Columns = columnList.subList(0, 3)
            } else {
                last3Columns = columnList
            }

            val sb = StringBuilder()
            last3Columns.forEach {
                sb.append(it.name).append("，")
            }

            // Drops the comma added after the last name. Columns A, B, C and D give "A，B，C" plus
            // "...", shown after the channel name and a dash. Exactly three columns give no
            // ellipsis.
            var strName = sb.substring(0, sb.length - 1)
            if (removeComma) {
                strName = strName.plus("...")
            }
            holder.vb.tvName.text = item.channelName + "—" + strName
        }else {
            holder.vb.tvName.text = item.channelName
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbItemSelectChannelBinding {
        return RmcbItemSelectChannelBinding.inflate(inflater, parent, false)
    }

}
