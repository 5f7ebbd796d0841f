/*
 * Base class for this package's list adapters. BaseQuickAdapter is given layout id 0 and an
 * optional starting list, and each row's views come from a subclass's createBinding rather than
 * from a layout id.
 */
package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.work.adapter.VBViewHolder
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class VbBaseAdapter<T, VB : ViewBinding>(list: MutableList<T>? = null) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(0, list) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        // Every subclass here inflates against parent without attaching to it, and the holder
        // keeps the binding as vb for convert to use.
        val vb = createBinding(inflater, parent)
        val holder = VBViewHolder(vb, vb.root)
        return holder
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
