/*
 * Shows each CommonCheckerBean as a headView avatar whose label is built from the username.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.databinding.RmcbLayoutAvatarItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.CommonCheckerBean

class CommonCheckerAdapter :
    VbBaseAdapter<CommonCheckerBean, RmcbLayoutAvatarItem2Binding>(null) {

    override fun convert(holder: VBViewHolder<RmcbLayoutAvatarItem2Binding>, item: CommonCheckerBean) {
        holder.vb.headView.setText(
            if (item.username.length > 2) {
                item.username.substring(item.username.length - 2)
            } else {
                item.username
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RmcbLayoutAvatarItem2Binding {
        return RmcbLayoutAvatarItem2Binding.inflate(inflater, parent, false)
    }
}
