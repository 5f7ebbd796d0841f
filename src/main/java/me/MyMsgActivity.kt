package me

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.response.user.MsgBean
import com.dravator.basic.me.R
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenbefen.android.util.DataConvertUtil

import api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import util.ToastUtils2

/** 我的消息: the signed-in member's messages from the server, newest first. */
@Route(path = "/me/MyMsgActivity")
class MyMsgActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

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
        RetrofitManager.getInstance().create(ApiService::class.java).messageList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer -> showMessages(answer) }, { error -> ToastUtils2.show(error.message) })
    }

    /** The server's refusal (e.g. nobody signed in) is told; no message shows the empty view. */
    private fun showMessages(answer: JsonObject) {
        if (answer.has("ErrorCode")) {
            ToastUtils2.show(answer.get("ErrorText")?.asString)
        }
        val messages = Gson().fromJson(answer.get("list"), Array<MsgBean>::class.java)
        if (messages.isNullOrEmpty()) {
            emptyView.showEmpty(R.drawable.ic_no_data, "暂无消息")
        } else {
            adapter.setList(messages.toList())
        }
    }
}
