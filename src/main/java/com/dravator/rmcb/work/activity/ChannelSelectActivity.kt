/*
 * Picks channels in a tree. The intent's tree is marked from the incoming picks and shown one
 * level at a time, going down on child clicks and up on back through the levels stack. Picks live
 * in each bean's checkedStatus, so confirm gathers them from the root list at any depth.
 */
package com.dravator.rmcb.work.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.rmcb.R
import com.dravator.rmcb.work.network.response.ChannelBean
import app.review.adapter.ChannelMoreAdapter

/**
 * 选择频道: the caller's "channelList", those in "checkChannels" picked (checkedStatus 1, the others
 * 0); a tap picks or unpicks a channel, the more icon opens its sub-channels (back goes up again).
 * 确定 hands the picked channels of every level back to the transfer review under "channel", through
 * its onNewIntent.
 */
@Route(path = "/work/activity/ChannelSelectActivity")
class ChannelSelectActivity : ConfirmPickActivity() {

    private val channelList by lazy { intent.getParcelableArrayListExtra<ChannelBean>("channelList") ?: arrayListOf() }
    /**
     * Stack of the lists shown above the current level; empty means the top level is on screen.
     */
    private val levels = ArrayList<List<ChannelBean>>()

    override fun getTitleText(): String = resources.getString(R.string.rmcb_work_channel_select)

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return ChannelMoreAdapter(mutableListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val checkIds = intent.getParcelableArrayListExtra<ChannelBean>("checkChannels")?.map { it.id } ?: listOf()
        markChecked(channelList, checkIds)
        // A child click pushes a copy of the current list before showing the row's children, so
        // back can restore it. A row with no children shows an empty list.
        adapter.setOnItemChildClickListener { _, _, position ->
            levels.add(ArrayList(adapter.data as List<ChannelBean>))
            adapter.setList((adapter.data[position] as ChannelBean).children)
        }
        adapter.setList(channelList)
    }

    private fun markChecked(channels: List<ChannelBean>, checkIds: List<String>) {
        channels.forEach {
            it.checkedStatus = if (it.id in checkIds) 1 else 0
            markChecked(it.children, checkIds)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val channel = adapter.data[position] as ChannelBean
        channel.checkedStatus = if (channel.checkedStatus == 1) 0 else 1
        adapter.notifyItemChanged(position)
    }

    override fun onBackPressed() {
        if (levels.isEmpty()) {
            super.onBackPressed()
        } else {
            adapter.setList(levels.removeAt(levels.size - 1))
        }
    }

    /**
     * All picks of one level come before those of its descendants. For example, a top level of [A
     * picked with child A1 picked, B picked] gives [A, B, A1].
     */
    private fun checked(channels: List<ChannelBean>): List<ChannelBean> =
        channels.filter { it.checkedStatus == 1 } + channels.flatMap { checked(it.children) }

    override fun confirm() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing transfer review instance, delivering the
        // list through onNewIntent.
        ARouter.getInstance().build("/work/activity/TransferReviewActivity")
            .withParcelableArrayList("channel", ArrayList(checked(channelList)))
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .navigation(this)
        finish()
    }
}
