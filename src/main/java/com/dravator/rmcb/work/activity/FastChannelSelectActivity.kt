/*
 * Shows the fast channels delivered by CentralViewModel and returns the one the user picks.
 * onCreate disables refresh and load-more, sets up the back button and subscribes to the view
 * model's fastChannel LiveData. Each Result it emits goes to handleChannelResult, which fills the
 * adapter on success or shows a toast on error. A tap on a row puts the chosen FastChannelBean
 * into the result intent and closes the screen.
 */
package com.dravator.rmcb.work.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.rmcb.R
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.response.FastChannelBean
import com.dravator.rmcb.work.network.response.FastChannelListResult
import com.dravator.rmcb.work.network.viewmodel.CentralViewModel
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import app.review.adapter.FastChannelAdapter
import util.ToastUtils2

@Route(path = "/work/activity/FastChannelSelectActivity")
class FastChannelSelectActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    /**
     * The viewModels delegate scopes this to the activity, so it is created on first access and
     * survives configuration changes.
     */
    private val viewModelLazy by viewModels<CentralViewModel>()

    override fun getTitleText(): String = resources.getString(R.string.rmcb_work_channel_select)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDivider.with(this)
            .size(R.dimen.rmcb_work_dp_0_5)
            .margin(R.dimen.dimen12)
            .color(R.color.divider)
            .build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return FastChannelAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        titleBar.let {
            it.setVisibility(View.VISIBLE)
            it.setLeftButton(0, R.drawable.ic_back_black) {
                finish()
            }
        }
        observeChannels()
    }

    private fun observeChannels() {
        viewModelLazy.fastChannel.observe(this) { result ->
            handleChannelResult(result)
        }
    }

    private fun handleChannelResult(result: Result) {
        // Success data is cast to FastChannelListResult and its list replaces the adapter
        // contents. An error shows its message as a toast, and any other Result is ignored.
        when (result) {
            is Result.Success<*> -> {
                val data = result.data as FastChannelListResult
                adapter.setList(data.list)
            }

            is Result.Error -> {
                ToastUtils2.show(result.msg)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped FastChannelBean is returned under the "channel" key with RESULT_OK, for the
        // caller to read from its activity result.
        val department = adapter.data[position] as FastChannelBean
        val result = Intent()
        result.putExtra("channel", department)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

}
