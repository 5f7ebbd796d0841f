/*
 * Lists the member's favourites, or the member's comments when the isComment extra is true, with
 * refresh and load-more turned off. load picks the endpoint from isComment and, once the response
 * is judged valid, parses the body as a JSON array. showList turns that array into objects and
 * either fills the adapter or shows the empty view. The same flag also chooses the title, the text
 * each row shows and whether the post line is visible.
 */
package me

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.me.R
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.DataRequestUtil
import com.zenbefen.android.factory.util.ValidateHelper
import org.json.JSONArray
import org.json.JSONObject
import user.UserManager

/**
 * 收藏: the signed-in member's favourites (their titles, newest first); with the extra isComment
 * (评论) the member's own comments, each with its post's title. Nobody signed in: the list is empty.
 */
@Route(path = "/me/MyCollectActivity")
class MyCollectActivity : BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding>() {

    /**
     * Read once on first use, so the title, the rows and the URL all see the same value.
     */
    private val isComment by lazy { intent.getBooleanExtra("isComment", false) }

    override fun getTitleText(): String = if (isComment) "我的评论" else "我的收藏"

    private val rows = object : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.me_collect_item) {
        override fun convert(holder: BaseViewHolder, item: JSONObject) {
            // Comments show their content and their post title; favourites show only their title,
            // with the post line gone.
            holder.setText(R.id.me_tv_title, item.optString(if (isComment) "content" else "title"))
            holder.setText(R.id.me_tv_post, item.optString("post_title"))
            holder.setGone(R.id.me_tv_post, !isComment)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setVisibility(View.VISIBLE)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            finish()
        }
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        load()
    }

    private fun load() {
        if (!UserManager.getInstance().isLoggedIn) {
            showList(JSONArray())
            return
        }
        val url = if (isComment) {
            // The comment list reuses bbs_get_commentlist, narrowed to the member's own comments
            // by show_my=1.
            ConfigureUtils.getUrl(ConfigureUtils.api_map, "bbs_get_commentlist") + "&show_my=1"
        } else {
            ConfigureUtils.getUrl(ConfigureUtils.api_map, "favorite/m_list")
        }
        DataRequestUtil.getInstance(this).request(url, { response ->
            if (ValidateHelper.isValidData(this, response, true)) {
                // The response body itself is parsed as the array of rows.
                showList(JSONArray(response))
            }
        }, { error -> ValidateHelper.showFailureError(this, error) })
    }

    private fun showList(array: JSONArray) {
        val items = (0 until array.length()).map { array.getJSONObject(it) }
        if (items.isEmpty()) {
            emptyView.showEmpty(R.drawable.ic_no_data, "当前暂无内容呢~")
        } else {
            rows.setList(items)
        }
    }
}
