/*
 * Shows ManuscriptTypeBean names as selectable chips. The check flag picks white text on the
 * select background or black text on the unselect background. getItems exposes the list the
 * adapter was built with, so a caller can change check flags in place and then rebind the rows.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.model.ManuscriptTypeBean
import com.dravator.rmcb.databinding.RmcbFastManuscriptTypeItemBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import app.ui.TextColorUtils

class ManuscriptTypeAdapter(private val types: MutableList<ManuscriptTypeBean>) :
    VbBaseAdapter<ManuscriptTypeBean, RmcbFastManuscriptTypeItemBinding>(types) {

    /**
     * Returns the constructor's list itself, not a copy, so edits made through it reach the same
     * objects the rows are bound from.
     */
    fun getItems(): MutableList<ManuscriptTypeBean> {
        return types
    }

    override fun convert(
        holder: VBViewHolder<RmcbFastManuscriptTypeItemBinding>,
        item: ManuscriptTypeBean
    ) {
        holder.vb.nameTv.text = item.name
        // Each branch sets both text colour and background, so a recycled row never keeps the
        // other state's look.
        if (item.check) {
            TextColorUtils.setTextColor(
                holder.vb.nameTv,
                context.resources.getColor(R.color.white)
            )
            holder.vb.nameTv.setBackgroundResource(R.drawable.rmcb_shape_manuscript_type_select_gy)
        } else {
            TextColorUtils.setTextColor(
                holder.vb.nameTv,
                context.resources.getColor(R.color.black)
            )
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
