/*
 * Shows a fixed list of departments handed over by the launching screen and returns the one the
 * user taps. The list is read from the intent when createAdapter builds the DepartmentAdapter.
 * Pull-to-refresh and load-more are switched off because nothing is fetched here. A tap puts the
 * chosen DepartmentBean into the result intent and closes the screen.
 */
package com.dravator.rmcb.work.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.rmcb.R
import com.dravator.rmcb.work.network.response.DepartmentBean
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider
import app.review.adapter.DepartmentAdapter

@Route(path = "/work/activity/DepartmentSelectActivity")
class DepartmentSelectActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    private val departments by lazy {
        // This is null if the launching intent carries no "depList" extra; it is read once, on
        // first use.
        intent.getParcelableArrayListExtra<DepartmentBean>("depList")
    }

    override fun getTitleText(): String = resources.getString(R.string.rmcb_work_department_select)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDivider.with(this)
            .size(R.dimen.rmcb_work_dp_0_5)
            .margin(R.dimen.dimen12)
            .color(R.color.divider)
            .build()
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return DepartmentAdapter(departments)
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
    }

    /**
     * Returns RESULT_OK with the tapped item under "department". The position indexes the
     * adapter's own data list, so the cast holds only while that list contains DepartmentBean
     * items.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val department = adapter.data[position] as DepartmentBean
        val result = Intent()
        result.putExtra("department", department)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

}
