/*
 * Shows IdNameBean entries as named rows with a check icon chosen from each item's checked flag.
 * The check icon is registered for child clicks. The icon is read only during convert, so after a
 * toggle the caller must change checked and notify the adapter before the row redraws.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbLayoutLesseeCheck2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.IdNameBean

class LesseeCheckAdapter :
    VbBaseAdapter<IdNameBean, RmcbLayoutLesseeCheck2Binding>() {

    init {
        addChildClickViewIds(R.id.checkIv)
    }

    override fun convert(holder: VBViewHolder<RmcbLayoutLesseeCheck2Binding>, item: IdNameBean) {
        holder.vb.lesseeNameTv.text = item.name
        holder.vb.checkIv.setImageResource(
            if (item.checked) R.drawable.rmcb_ic_subscribe_select
            else R.drawable.rmcb_ic_subscribe_normal
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutLesseeCheck2Binding {
        return RmcbLayoutLesseeCheck2Binding.inflate(inflater, parent, false)
    }
}
