/*
 * Renders ManuscriptTypeBean entries as selectable chips: a checked type gets white text on the
 * select background, the others black text on the unselect background. The constructor list is
 * copied into a mutable list for the base adapter. A change to check shows only after the affected
 * rows are rebound.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.ManuscriptTypeBean
import com.dravator.rmcb.databinding.RmcbFastManuscriptTypeItemBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import app.ui.TextColorUtils

class ManuscriptTypeAdapter2(
    var dataList: List<ManuscriptTypeBean>
) : VbBaseAdapter<ManuscriptTypeBean, RmcbFastManuscriptTypeItemBinding>(dataList.toMutableList()) {

    override fun convert(
        holder: VBViewHolder<RmcbFastManuscriptTypeItemBinding>,
        item: ManuscriptTypeBean
    ) {
        holder.vb.nameTv.text = item.name

        // Each branch sets both text color and background, because a recycled row keeps whatever
        // the previous item left on it.
        if (item.check) {
            TextColorUtils.setTextColor(holder.vb.nameTv, context.resources.getColor(R.color.white))
            holder.vb.nameTv.setBackgroundResource(R.drawable.rmcb_shape_manuscript_type_select)
        } else {
            TextColorUtils.setTextColor(holder.vb.nameTv, context.resources.getColor(R.color.black))
            holder.vb.nameTv.setBackgroundResource(R.drawable.rmcb_shape_manuscript_type_unselect)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbFastManuscriptTypeItemBinding {
        return RmcbFastManuscriptTypeItemBinding.inflate(inflater, parent, false)
    }

}
