/*
 * Shows each ManuscriptAttaches entry as a thumbnail in the row's imageView.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.dravator.rmcb.databinding.RmcbLayoutPictureItem2Binding
import com.dravator.rmcb.work.adapter.VBViewHolder
import com.dravator.rmcb.work.network.response.ManuscriptAttaches
import app.scan.ImageLoader

class PictureAdapter(private val attaches: MutableList<ManuscriptAttaches>) :
    VbBaseAdapter<ManuscriptAttaches, RmcbLayoutPictureItem2Binding>(attaches) {

    override fun convert(
        holder: VBViewHolder<RmcbLayoutPictureItem2Binding>,
        item: ManuscriptAttaches
    ) {
        // The ImageLoader call runs on imageView first. Glide, scoped to the adapter's context,
        // then loads thumbnailPath into the same view, so Glide's request is the later one placed
        // on it.
        ImageLoader.getInstance().load(context, holder.vb.imageView, 3, "1:1", 0)
        Glide.with(context)
            .load(item.thumbnailPath)
            .into(holder.vb.imageView)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RmcbLayoutPictureItem2Binding {
        return RmcbLayoutPictureItem2Binding.inflate(inflater, parent, false)
    }
}
