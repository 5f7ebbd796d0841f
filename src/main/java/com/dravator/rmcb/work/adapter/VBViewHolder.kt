package com.dravator.rmcb.work.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row holding its view binding. */
class VBViewHolder<VB : ViewBinding>(val vb: VB, itemView: View) : BaseViewHolder(itemView)
