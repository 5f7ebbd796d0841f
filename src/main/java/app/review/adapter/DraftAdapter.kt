/*
 * Lists ManuscriptDraftEntity drafts with a formatted creation time and a title. The delete button
 * and the content area are registered as separate child-click views, so a tap is reported with the
 * id of the part that was touched and the host can respond to each one differently.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.R
import com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity
import com.dravator.rmcb.databinding.RmcbDraftsItemBinding
import com.dravator.rmcb.work.adapter.VBViewHolder
import timeutils.DateFormatUtils

class DraftAdapter : VbBaseAdapter<ManuscriptDraftEntity, RmcbDraftsItemBinding>() {

    init {
        addChildClickViewIds(R.id.btnDelete, R.id.contentLayout)
    }

    override fun convert(holder: VBViewHolder<RmcbDraftsItemBinding>, item: ManuscriptDraftEntity) {
        holder.vb.tvCreateTime.text = DateFormatUtils.formatTime(item.createTime, "")
        holder.vb.tvManusTitle.text = item.title
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbDraftsItemBinding {
        return RmcbDraftsItemBinding.inflate(inflater, parent, false)
    }
}
