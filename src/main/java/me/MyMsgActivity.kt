/*
 * Shows the member's messages from CentralViewModel.messageList, with refresh and load-more off.
 * Each value goes to showMessages. There, an error's message is toasted, and the "list" array of a
 * successful JsonObject answer is read into MsgBean items with Gson. The adapter is then filled,
 * or the empty view is shown.
 */
package me

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.response.user.MsgBean
import com.dravator.basic.me.R
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.viewmodel.CentralViewModel
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenbefen.android.util.DataConvertUtil

import util.ToastUtils2

/** 我的消息: the signed-in member's messages from the server, newest first. */
@Route(path = "/me/MyMsgActivity")
class MyMsgActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    private val viewModel by viewModels<CentralViewModel>()

    override fun getTitleText(): String = getString(R.string.me_my_msg)

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun createAdapter(): BaseQuickAdapter<*, *> =
        object : BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.me_item_msg) {
            override fun convert(holder: BaseViewHolder, item: MsgBean) {
                holder.setText(R.id.me_msg_title, item.title)
                    .setText(R.id.me_msg_content, item.content)
                    .setText(R.id.me_msg_time, DataConvertUtil.timestampToString(item.create_time * 1000, "yyyy-MM-dd HH:mm"))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setVisibility(View.VISIBLE)
        titleBar.setLeftButton(View.VISIBLE, R.drawable.ic_back_black) {
            finish()
        }
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        // Each value messageList emits goes to showMessages while this activity is the active
        // lifecycle owner.
        viewModel.messageList.observe(this) { result -> showMessages(result) }
    }

    /** A refusal (e.g. nobody signed in) or failure is told; no message shows the empty view. */
    private fun showMessages(result: Result) {
        if (result is Result.Error) {
            ToastUtils2.show(result.msg)
        }
        // Anything other than a success holding a JsonObject gives null here.
        val answer = (result as? Result.Success<*>)?.data as? JsonObject
        // Gson returns null for a null tree, so an error or a missing list ends in the empty view
        // below.
        val messages = Gson().fromJson(answer?.get("list"), Array<MsgBean>::class.java)
        if (messages.isNullOrEmpty()) {
            emptyView.showEmpty(R.drawable.ic_no_data, "暂无消息")
        } else {
            adapter.setList(messages.toList())
        }
    }
}
