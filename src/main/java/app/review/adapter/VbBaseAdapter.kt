package app.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravator.rmcb.work.adapter.VBViewHolder
import e8.e_2
import l3.a_2

abstract class VbBaseAdapter<T, VB : a_2>(list: MutableList<T>? = null) :
    e_2<T, VBViewHolder<VB>>(0, list) {

    /**
     * Subclasses only supply createBinding. Every holder is built from that binding plus its root
     * view, which is how rows reach their views through holder.vb.
     */
    override fun k0(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val vb = createBinding(inflater, parent)
        val holder = VBViewHolder(vb, vb.root)
        return holder
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
