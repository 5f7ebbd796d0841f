/*
 * Shows each CheckerBean as a headView avatar labelled with at most the last two characters of its
 * name.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.databinding.RmcbLayoutAvatarItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.CheckerBean

class CheckerAvatarAdapter : VbBaseAdapter<CheckerBean, RmcbLayoutAvatarItem2Binding>(null) {

    override fun convert(
        holder: VBViewHolder<RmcbLayoutAvatarItem2Binding>,
        item: CheckerBean
    ) {
        holder.vb.headView.setText(
            if (item.name.length > 2) {
                item.name.substring(item.name.length - 2)
            } else {
                item.name
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutAvatarItem2Binding {
        return RmcbLayoutAvatarItem2Binding.inflate(inflater, parent, false)
    }
}
