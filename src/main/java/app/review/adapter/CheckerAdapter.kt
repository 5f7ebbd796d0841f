/*
 * Binds CommonCheckerBean entries into checker rows showing the name and a check icon chosen from
 * each item's checked flag. When showHead is set, each row also shows a short head label cut from
 * the username. The constructor list is copied into a mutable list for the base adapter, and the
 * check icon is registered for child clicks.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbLayoutCheckerItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.CommonCheckerBean

class CheckerAdapter(var checkers: List<CommonCheckerBean>?) :
    VbBaseAdapter<CommonCheckerBean, RmcbLayoutCheckerItem2Binding>(checkers?.toMutableList()) {

    /**
     * Read only inside convert, so changing it affects rows only when they are rebound.
     */
    var showHead = false;

    init {
        addChildClickViewIds(R.id.checkIv)
    }

    override fun convert(holder: VBViewHolder<RmcbLayoutCheckerItem2Binding>, item: CommonCheckerBean) {
        if (showHead) {
            holder.vb.headView.visibility = View.VISIBLE
            // Keeps the last two characters: "Alice" gives "ce", while a name of two characters or
            // fewer is shown whole.
            holder.vb.headView.text = if (item.username.length > 2) item.username.substring(item.username.length - 2) else item.username
        } else {
            holder.vb.headView.visibility = View.GONE
        }
        holder.vb.nameTv.text = item.username
        holder.vb.checkIv.setImageResource(
            if (item.checked) R.drawable.rmcb_ic_subscribe_select
            else R.drawable.rmcb_ic_subscribe_normal
        )
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RmcbLayoutCheckerItem2Binding {
        return RmcbLayoutCheckerItem2Binding.inflate(inflater, parent, false)
    }
}
