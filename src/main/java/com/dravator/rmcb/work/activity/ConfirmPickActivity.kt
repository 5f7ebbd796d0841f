/*
 * Base screen for pick lists: it sets up the inherited recycler and title bar, with back on the
 * left calling onBackPressed and the right text button calling the subclass's confirm.
 */
package com.dravator.rmcb.work.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.rmcb.R
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider

/** A list that picks several rows: back on the left, 确定 (confirm) on the right of the title bar. */
abstract class ConfirmPickActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDivider.with(this)
            .size(R.dimen.rmcb_work_dp_0_5)
            .margin(R.dimen.dimen12)
            .color(R.color.divider)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses fill the list with setList, so pull-to-refresh and load-more are switched
        // off.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        titleBar.let {
            it.setVisibility(View.VISIBLE)
            // Going through onBackPressed lets subclasses such as the channel picker handle back
            // themselves.
            it.setLeftButton(0, R.drawable.ic_back_black) {
                onBackPressed()
            }
            it.setRightBtnOnlyText(R.string.rmcb_confirm)
            it.setRightBtnTextColor(ContextCompat.getColor(this, R.color.blue))
            it.setRightBtnOnClickListen { confirm() }
        }
    }

    /**
     * Runs on the right title button; the subclasses here hand back their picks and finish.
     */
    protected abstract fun confirm()
}
