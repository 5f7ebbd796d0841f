/*
 * Lists CheckerBean rows with the name, a check icon chosen from checked, and an optional headView
 * avatar controlled by the showAvatar flag. Taps on checkIv go to the item child-click listener,
 * while convert only reads checked, so flipping it and rebinding the row is up to the caller.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbLayoutCheckerItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.CheckerBean

class CheckerSelectAdapter(private val checkers: MutableList<CheckerBean>) :
    VbBaseAdapter<CheckerBean, RmcbLayoutCheckerItem2Binding>(checkers) {

    /**
     * Read only inside convert, so a call to setShowAvatar changes nothing on screen until the
     * rows are bound again.
     */
    private var showAvatar: Boolean = false

    init {
        addChildClickViewIds(R.id.checkIv)
    }

    override fun convert(
        holder: VBViewHolder<RmcbLayoutCheckerItem2Binding>,
        item: CheckerBean
    ) {
        if (showAvatar) {
            holder.vb.headView.visibility = View.VISIBLE
            // Names longer than 2 characters show only their last two; shorter names are shown
            // whole.
            holder.vb.headView.setText(
                if (item.name.length > 2) {
                    item.name.substring(item.name.length - 2)
                } else {
                    item.name
                }
            )
        } else {
            holder.vb.headView.visibility = View.GONE
        }
        holder.vb.nameTv.text = item.name
        holder.vb.checkIv.setImageResource(
            if (item.checked) {
                R.drawable.rmcb_ic_subscribe_select
            } else {
                R.drawable.rmcb_ic_subscribe_normal
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutCheckerItem2Binding {
        return RmcbLayoutCheckerItem2Binding.inflate(inflater, parent, false)
    }

    fun setShowAvatar(showAvatar: Boolean) {
        this.showAvatar = showAvatar
    }
}
