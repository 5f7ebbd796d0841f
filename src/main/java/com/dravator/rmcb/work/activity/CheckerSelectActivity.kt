/*
 * Picks reviewers. loadCheckers fills the list, with each row checked when its id was in the
 * incoming checkerIds; taps and child clicks toggle a row, and confirm returns the checked rows as
 * RESULT_OK extras. Subclasses swap only the source of rows by overriding loadCheckers and calling
 * showCheckers.
 */
package com.dravator.rmcb.work.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.rmcb.R
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.response.AuditUserListResult
import com.dravator.rmcb.work.network.response.CheckerBean
import com.dravator.rmcb.work.network.response.CommonCheckerBean
import com.dravator.rmcb.work.network.viewmodel.CentralViewModel
import app.review.adapter.CheckerSelectAdapter
import util.ToastUtils2

/**
 * 选择审核人: the server's reviewers, those in "checkerIds" checked; a tap checks or unchecks one,
 * 确定 hands back "ids" (comma-separated), "names" (";"-separated) and "type" 2 with RESULT_OK.
 */
@Route(path = "/work/activity/CheckerSelectActivity")
open class CheckerSelectActivity : ConfirmPickActivity() {

    /**
     * A missing extra gives an empty list, so nothing starts checked.
     */
    private val checkerIds by lazy { intent.getStringExtra("checkerIds")?.split(",") ?: listOf() }
    private val viewModelLazy by viewModels<CentralViewModel>()

    override fun getTitleText(): String = resources.getString(R.string.rmcb_work_checker_select)

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return CheckerSelectAdapter(mutableListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Child views toggle the row just as a row tap does.
        adapter.setOnItemChildClickListener { _, view, position -> onItemClick(adapter, view, position) }
        loadCheckers()
    }

    /** The reviewers to pick from: the server's audit users. */
    protected open fun loadCheckers() {
        // Observed with this activity's lifecycle. Success shows list, not commAuditList, and an
        // error only shows its message in a toast.
        viewModelLazy.auditUserList.observe(this) { result ->
            when (result) {
                is Result.Success<*> -> showCheckers((result.data as AuditUserListResult).list)
                is Result.Error -> ToastUtils2.show(result.msg)
            }
        }
    }

    protected fun showCheckers(users: List<CommonCheckerBean>) {
        // For example, checkerIds a,b and users a and c give a checked and c unchecked.
        adapter.setList(users.map { CheckerBean(it.id, it.username, it.id in checkerIds) })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val checker = adapter.data[position] as CheckerBean
        checker.checked = !checker.checked
        adapter.notifyItemChanged(position)
    }

    override fun confirm() {
        @Suppress("UNCHECKED_CAST")
        val checked = (adapter.data as List<CheckerBean>).filter { it.checked }
        val result = Intent()
        // Rows keep list order, and a null id becomes an empty entry. So checked rows a and b
        // named A and B give ids a,b and names A;B.
        result.putExtra("ids", checked.joinToString(",") { it.id ?: "" })
        result.putExtra("names", checked.joinToString(";") { it.name })
        result.putExtra("type", 2)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
