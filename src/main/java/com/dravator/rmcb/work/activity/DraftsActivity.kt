/*
 * Lists the current user's saved manuscript drafts from the local database and lets the user
 * reopen or delete each one. observeDrafts subscribes to the DAO's LiveData for the user id, and
 * every emission goes to updateDrafts, which fills the adapter or shows the empty view. Clicks on
 * a row's child views are routed by view id. The delete button goes through a confirmation popup
 * to deleteById, while the content area opens the matching editor screen through ARouter.
 */
package com.dravator.rmcb.work.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.rmcb.R
import com.dravator.rmcb.common.BizType
import com.dravator.rmcb.dao.db.AppDatabase
import com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity
import com.dravator.rmcb.dao.model.work.MediaType
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import app.review.adapter.DraftAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import popup.DeleteConfirmPopup
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/work/activity/DraftsActivity")
class DraftsActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    private var popupWindow: DeleteConfirmPopup? = null

    override fun getTitleText(): String = getString(R.string.rmcb_add_drafts_new)

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * Only child-view clicks are wired here; they are forwarded to onItemChildClick, which reacts
     * to the btnDelete and contentLayout ids and ignores any other view.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> = DraftAdapter().apply {
        setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.let {
            it.setVisibility(View.VISIBLE)
            it.setLeftButton(0, R.drawable.ic_back_black) {
                finish()
            }
        }
        // The rows come from an observed database query rather than paged requests, so
        // pull-to-refresh and load-more are turned off.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        observeDrafts()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.btnDelete) {
            confirmDelete(position)
        } else if (view.id == R.id.contentLayout) {
            openDraft(position)
        }
    }

    private fun openDraft(position: Int) {
        val draft = adapter.data[position] as ManuscriptDraftEntity
        val type = draft.type
        // Each known media type maps to its own creation screen, and every screen receives the
        // draft as "manuscriptInfo", the NEW_MEDIA biz type and fromDrafts=true. A type matching
        // none of the four branches opens nothing.
        if (type == MediaType.ARTICLE.type) {
            ARouter.getInstance().build("/work/activity/CreateManuscriptActivity")
                .withInt("bizType", BizType.NEW_MEDIA.type)
                .withParcelable("manuscriptInfo", draft)
                .withBoolean("fromDrafts", true)
                .navigation()
        } else if (type == MediaType.SINGLE_PICTURE.type) {
            ARouter.getInstance().build("/work/activity/CreateAtlasActivity")
                .withInt("bizType", BizType.NEW_MEDIA.type)
                .withParcelable("manuscriptInfo", draft)
                .withBoolean("fromDrafts", true)
                .navigation()
        } else if (type == MediaType.VIDEO.type) {
            ARouter.getInstance().build("/work/activity/CreateVideoActivity")
                .withInt("bizType", BizType.NEW_MEDIA.type)
                .withParcelable("manuscriptInfo", draft)
                .withBoolean("fromDrafts", true)
                .navigation()
        } else if (type == MediaType.AUDIO.type) {
            ARouter.getInstance().build("/work/activity/CreateAudioActivity")
                .withInt("bizType", BizType.NEW_MEDIA.type)
                .withParcelable("manuscriptInfo", draft)
                .withBoolean("fromDrafts", true)
                .navigation()
        }
    }

    private fun observeDrafts() {
        val dao = AppDatabase.getInstance(this)
            .getManuscriptDraftDao()
        // Drafts are filtered by UserManager's current userId, so only that user's rows are
        // listed.
        val userId = UserManager.getInstance().userId
        dao.getDraftsByUserId(userId).observe(this) { drafts ->
            updateDrafts(drafts)
        }
    }

    private fun updateDrafts(drafts: List<ManuscriptDraftEntity>) {
        // A non-empty list replaces the adapter's contents, while an empty one shows the no-data
        // image and message instead.
        if (drafts.isNotEmpty()) {
            adapter.setList(drafts)
        } else {
            emptyView.showEmpty(R.drawable.ic_no_data, "当前暂无内容呢~")
        }
    }

    private fun confirmDelete(position: Int) {
        // A new popup is built on each call and stored in the field so the listener's callbacks
        // can dismiss it. The captured position is passed to deleteById only after the user
        // confirms.
        popupWindow = DeleteConfirmPopup(this, "确定删除该条稿件？", "取消", "确定", object : DeleteConfirmPopup.Listener {
            override fun onConfirm() {
                popupWindow?.dismiss()
                deleteById(position)
            }

            override fun onCancel() {
                popupWindow?.dismiss()
            }

        })
        if (!popupWindow?.isShowing!!) {
            popupWindow?.showPopupWindow()
        }
    }

    private fun deleteById(position: Int) {
        // The delete runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed first. The row removal then switches back to Main because changing
        // the adapter updates views.
        lifecycleScope.launch(Dispatchers.IO) {
            // The draft is looked up by the captured position to obtain its database id for the
            // delete.
            val draft = adapter.data[position] as ManuscriptDraftEntity
            AppDatabase.getInstance(this@DraftsActivity)
                .getManuscriptDraftDao()
                .deleteDraftById(draft.id)
            withContext(Dispatchers.Main) {
                adapter.removeAt(position)
            }
        }
    }

}
