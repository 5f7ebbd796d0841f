/*
 * Shows each DepartmentBean by name in the shared common row layout, hiding the row's more icon.
 * The nullable constructor list is copied into a mutable list before it reaches the base adapter.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravator.rmcb.databinding.RmcbLayoutCommonItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.DepartmentBean

class DepartmentAdapter(var departments: List<DepartmentBean>?) :
    VbBaseAdapter<DepartmentBean, RmcbLayoutCommonItem2Binding>(departments?.toMutableList()) {

    override fun convert(
        holder: VBViewHolder<RmcbLayoutCommonItem2Binding>,
        item: DepartmentBean
    ) {
        holder.vb.nameTv.text = item.name
        // Set on every bind, so no row, new or recycled, shows the more icon.
        holder.vb.moreIv.visibility=View.GONE
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutCommonItem2Binding {
        return RmcbLayoutCommonItem2Binding.inflate(inflater, parent, false)
    }

}
