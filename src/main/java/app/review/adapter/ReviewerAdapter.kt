/*
 * Shows ReviewerBean entries in the checker row layout as a head label plus the full name. The
 * check icon is always hidden, and no child-click views are registered.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.databinding.RmcbLayoutCheckerItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.ReviewerBean

class ReviewerAdapter : VbBaseAdapter<ReviewerBean, RmcbLayoutCheckerItem2Binding>() {

    override fun convert(holder: VBViewHolder<RmcbLayoutCheckerItem2Binding>, item: ReviewerBean) {
        holder.vb.headView.visibility = View.VISIBLE
        // Uses the same cut as the checker rows: "Robert" gives "rt", and names of two characters
        // or fewer appear whole.
        holder.vb.headView.text = if (item.name.length > 2) item.name.substring(item.name.length - 2) else item.name
        holder.vb.nameTv.text = item.name
        holder.vb.checkIv.visibility=View.GONE
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RmcbLayoutCheckerItem2Binding {
        return RmcbLayoutCheckerItem2Binding.inflate(inflater, parent, false)
    }
}
