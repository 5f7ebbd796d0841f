/*
 * Transfers a manuscript to chosen reviewers and channels, in one of two modes set by the
 * isThreeTransfer extra. In the default mode, reviewers come from tapped group chips or from a
 * selection screen, and the opinion is sent as refer with operateType 2. In three-transfer mode,
 * the opinion and chip area are hidden, reviewers come from a referrer list, and confirm sends
 * operateType 6. The pickers and onNewIntent fill the shared checkerIds, reviewerType and
 * checkChannels, which are read only when confirm submits. On success, both submit paths post
 * ManuscriptCheckedEvent and finish the screen.
 */
package com.dravator.rmcb.work.activity.operation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.model.events.BroadcastEventBus
import com.dravator.rmcb.R
import com.dravator.rmcb.databinding.RmcbActivityTransferReviewBinding
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.params.CheckParams
import com.dravator.rmcb.work.network.response.AuditUserListResult
import com.dravator.rmcb.work.network.response.ChannelBean
import com.dravator.rmcb.work.network.response.ChannelListResult
import com.dravator.rmcb.work.network.response.CommonCheckerBean
import com.dravator.rmcb.work.network.response.ReferrerListResult
import com.dravator.rmcb.work.network.viewmodel.CentralViewModel
import events.ManuscriptCheckedEvent
import kotlinx.coroutines.launch
import util.ToastUtils2
import views.ViewVisibility

/**
 * 转移审核
 */
@Route(path = "/work/activity/TransferReviewActivity")
class TransferReviewActivity : BaseTitleActivity<RmcbActivityTransferReviewBinding>() {
    /**
     * May be null; both submit paths then send an empty string as the id.
     */
    private val manuscriptId by lazy { intent.getStringExtra("manuscriptId") }
    /**
     * The extra keyed "channelIds" holds ChannelBean parcelables; they are copied into
     * checkChannels only when a channel list result arrives.
     */
    private val channelBeans by lazy {
        intent.getParcelableArrayListExtra<ChannelBean>(
            "channelIds"
        )
    }
    private val centralViewModel by viewModels<CentralViewModel>()
    val isThreeTransfer by lazy {
        intent.getBooleanExtra("isThreeTransfer", false) // 三转专用
    }
    /**
     * Comma-separated reviewer ids; while it is empty, validateChecker blocks confirm.
     */
    private var checkerIds = ""
    /**
     * Set to 1 by chip taps and taken from the picker's "type" result otherwise; a value of 2
     * makes the next chip tap discard the current selection.
     */
    private var reviewerType = 1
    /**
     * Every channel from the server; it is handed to the channel picker as the choices.
     */
    private val channelList = arrayListOf<ChannelBean>()
    /**
     * The current channel selection, joined into channelIds at submit.
     */
    private val checkChannels = arrayListOf<ChannelBean>()

    override fun getTitleText(): String = resources.getString(R.string.rmcb_transfer_trial)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        initView()
        observeChannelList()
        if (isThreeTransfer) {
            requestReferrerList()
        } else {
            initReviewerClickEvent()
            requestAuditUserList()
            binding.opinionEdt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the current length against 100, e.g. "37/100"; the warning appears
                    // once the length reaches 100.
                    binding.descCountTv.text = String.format("%s/100", s?.length)
                    if (s?.length!! >= 100) {
                        ToastUtils2.showWarning("最多只能输入100个字")
                    }
                }

            })
        }
    }

    private fun initView() {
        if (isThreeTransfer) {
            ViewVisibility.hide(binding.opinionEdt)
            ViewVisibility.hide(binding.descCountTv)
            ViewVisibility.hide(binding.llFlow)
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        titleBar.setVisibility(View.VISIBLE)
        titleBar.setLeftButton(0, R.drawable.rmcb_ic_left_close) { v ->
            finish()
        }
        titleBar.setRightBtnOnlyText(R.string.rmcb_confirm)
        titleBar.setRightBtnTextColor(ContextCompat.getColor(this, R.color.blue))
        // Confirm does nothing beyond a toast until reviewer ids exist; three-transfer mode skips
        // the opinion and reviewer type.
        titleBar.setRightBtnOnClickListen { v ->
            if (validateChecker())
                if (isThreeTransfer) {
                    doCheck(checkerIds)
                } else {
                    doManuscriptCheck2()
                }
        }
    }

    private fun initReviewerClickEvent() {
        binding.reviewerLayout.setOnClickListener {
            // The current ids go to the picker; after launch the result callback is registered
            // again on each click, and an OK result replaces ids, names and type wholesale.
            routeIntent("/work/activity/CheckerSelectActivity", Bundle().apply { putString("checkerIds", checkerIds) })
                ?.let { startActivityLauncher.launch(it) }
            setStartActivityBack { result ->
                if (result is ActivityResult) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        checkerIds = result.data?.getStringExtra("ids") ?: ""
                        val reviewers = result.data?.getStringExtra("names") ?: ""
                        // A missing "type" extra, or no data at all, falls back to 1.
                        reviewerType = result.data?.getIntExtra("type", 1) ?: 1
                        binding.reviewerNameTv.text = reviewers
                    }
                }
            }
        }
    }

    fun requestAuditUserList() {
        // Only observes the view model's auditUserList; each Success adds a chip per group through
        // showAuditUsers, and each Error shows its message.
        centralViewModel.auditUserList.observe(this) { result ->
            when (result) {
                is Result.Success<*> -> {
                    val data = result.data!! as AuditUserListResult
                    showAuditUsers(data.commAuditList)
                }
                is Result.Error -> ToastUtils2.show(result.msg)
            }
        }
    }

    fun showAuditUsers(users: List<CommonCheckerBean>) {
        // The tag stores the group's list index so the click handler can find the group; commas in
        // names are shown as semicolons.
        users.forEachIndexed { index, commonCheckerBean ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.rmcb_item_audit, binding.flowLayout, false) as TextView
            view.text = commonCheckerBean.username.replace(",", ";")
            view.tag = index
            binding.flowLayout.addView(view)
            view.setOnClickListener {
                onReviewerClick(users, it)
            }
        }
    }

    /**
     * The group's ids and usernames are split on commas and paired by position, so both must have
     * the same count. Example: checkerIds "3" showing "A", and a group with ids "3,5" and names
     * "A,B": 3 is already present and skipped, 5 is appended, giving "3,5" and "A;B".
     */
    private fun onReviewerClick(commAuditList: List<CommonCheckerBean>, v: View) {
        // A selection made with picker type 2 is cleared rather than mixed with group members.
        if (reviewerType == 2) {
            binding.reviewerNameTv.text = ""
            checkerIds = ""
        }
        reviewerType = 1
        val currentIds = commAuditList[v.tag as Int].id.split(",")
        var reviewerNames = binding.reviewerNameTv.text.toString()
        val names = commAuditList[v.tag as Int].username.split(",")
        currentIds.forEachIndexed { index, id ->
            if (!checkerIds.split(",").contains(id)) {
                // The first id is added without a separator, so no leading comma or semicolon
                // appears.
                if (checkerIds.isEmpty()) {
                    checkerIds += id
                    reviewerNames += names[index]
                } else {
                    checkerIds += ",$id"
                    reviewerNames += ";${names[index]}"
                }
            }
        }
        binding.reviewerNameTv.text = reviewerNames
    }

    fun requestReferrerList() {
        // In this mode initReviewerClickEvent is never called, so tapping the reviewer row does
        // nothing until this list succeeds and showReferrerList installs the handler.
        centralViewModel.queryReferrerList().observe(this) {
            when (it) {
                is Result.Success<*> -> {
                    val result = it.data!! as ReferrerListResult
                    showReferrerList(result.list)
                }
                is Result.Error -> ToastUtils2.show(it.msg)
            }

        }

    }

    fun showReferrerList(list: List<CommonCheckerBean>) {
        binding.reviewerLayout.setOnClickListener {
            // The list is passed as a Serializable ArrayList copy; the result is handled exactly
            // as in the default mode's picker.
            routeIntent("/work/activity/ReferrerListSelectActivity", Bundle().apply { putSerializable("ReferrerList", ArrayList(list)) })
                ?.let { startActivityLauncher.launch(it) }
            setStartActivityBack { result ->
                if (result is ActivityResult) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        checkerIds = result.data?.getStringExtra("ids") ?: ""
                        val reviewers = result.data?.getStringExtra("names") ?: ""
                        reviewerType = result.data?.getIntExtra("type", 1) ?: 1
                        binding.reviewerNameTv.text = reviewers
                    }
                }
            }
        }
    }

    /**
     * 监听频道列表
     */
    private fun observeChannelList() {
        // Success passes the data, possibly null, to handChannelDataList; Error only shows its
        // message.
        centralViewModel.channelList.observe(this) {
            when (it) {
                is Result.Success<*> -> {
                    handChannelDataList(it.data as ChannelListResult?)
                }
                is Result.Error -> {
                    ToastUtils2.show(it.msg)
                }
            }
        }
    }

    /**
     * A non-null result replaces channelList and adds the preset channels to checkChannels. The
     * click handler is installed even for a null result, so the picker then opens with whatever
     * channelList already holds.
     */
    private fun handChannelDataList(result: ChannelListResult?) {
        if (result != null) {
            channelList.clear()
            channelList.addAll(result.list)
            channelBeans?.let { beans ->
                checkChannels.addAll(beans)
                updateChannelText()
            }
        }
        // The picker is started with startActivity, so no result is observed here; checkChannels
        // changes afterwards only through onNewIntent.
        binding.channelLayout.setOnClickListener {
            routeIntent("/work/activity/ChannelSelectActivity", Bundle().apply {
                putParcelableArrayList("channelList", channelList)
                putInt("bizType", 3)
                putParcelableArrayList("checkChannels", checkChannels)
            })?.let { startActivity(it) }
        }
    }

    /**
     * 执行审核
     */
    fun doCheck(checkerIds: String) {
        // Channel ids are joined with commas, e.g. ids 4 and 9 give "4,9", and no channels give
        // "".
        val manuscriptId = manuscriptId ?: ""
        val channelIds = checkChannels.joinToString(",") { it.id }
        centralViewModel.doManuscriptCheck(
            CheckParams(
                refer = "",
                id = manuscriptId,
                auditUserId = checkerIds,
                channelIds = channelIds,
                operateType = 6
            )
        ).observe(this) {
            when (it) {
                is Result.Success<*> -> {
                    ToastUtils2.show("操作成功")
                    // 发送广播
                    lifecycleScope.launch {
                        // postEvent runs in a coroutine launched on lifecycleScope; finish is
                        // called right after the launch without waiting for it.
                        BroadcastEventBus.postEvent(ManuscriptCheckedEvent())
                    }
                    finish()
                }
                is Result.Error -> {
                    ToastUtils2.show(it.msg)
                }
            }
        }
    }

    /**
     * Sends reviewerType and the typed opinion (as refer) along with the ids; it runs only after
     * validateChecker has passed.
     */
    fun doManuscriptCheck2() {
        val manuscriptId = manuscriptId ?: ""
        val opinion = binding.opinionEdt.text.toString()
        val channelIds = checkChannels.joinToString(",") { it.id }
        centralViewModel.doManuscriptCheck(
            CheckParams(
                id = manuscriptId,
                auditUserType = reviewerType,
                auditUserId = checkerIds,
                channelIds = channelIds,
                operateType = 2,
                refer = opinion
            )
        ).observe(this) {
            when (it) {
                is Result.Success<*> -> {
                    // 发送广播
                    lifecycleScope.launch {
                        BroadcastEventBus.postEvent(ManuscriptCheckedEvent())
                    }
                    ToastUtils2.show("操作成功")
                    finish()
                }
                is Result.Error -> {
                    ToastUtils2.show(it.msg)
                }
            }
        }
    }

    private fun validateChecker(): Boolean {
        // An empty id string means no reviewer was chosen, so confirm shows a prompt instead of
        // submitting.
        if (checkerIds.isEmpty()) {
            ToastUtils2.show("请选择审核人")
            return false
        }
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent carrying a "channel" list replaces the selection; other new intents leave
        // checkChannels unchanged.
        val newChannels = intent.getParcelableArrayListExtra<ChannelBean>("channel")
        newChannels?.let {
            checkChannels.clear()
            checkChannels.addAll(it)
            updateChannelText()
        }
    }

    /**
     * The intent of the screen at the route path, with the extras; null when ARouter has no such
     * route (it then reports the path lost).
     */
    private fun routeIntent(path: String, extras: Bundle): Intent? {
        val postcard = ARouter.getInstance().build(path).with(extras)
        return try {
            // completion resolves the destination class, which lets a plain Intent be built and
            // started through startActivityLauncher or startActivity.
            LogisticsCenter.completion(postcard)
            Intent(this, postcard.destination).putExtras(postcard.extras)
        } catch (e: NoRouteFoundException) {
            // Navigating the unresolved postcard hands the missing route to ARouter's own
            // lost-route handling.
            postcard.navigation(this)
            null
        }
    }

    /**
     * One channel named "News" shows "News"; three channels with "News" first show "News等3个频道"; an
     * empty selection clears the text.
     */
    private fun updateChannelText() {
        if (checkChannels.size > 0) {
            binding.channelTv.text = if (checkChannels.size == 1) {
                checkChannels[0].name
            } else {
                String.format("%s等%s个频道", checkChannels[0].name, checkChannels.size)
            }
        } else {
            binding.channelTv.text = ""
        }
    }
}
