/*
 * Shows the member's profile header and a list of further functions, and routes each tap to a
 * page. initWidget wires the header clicks, and initData creates the login presenter and builds
 * the menu. onResume redraws the header from the cached user in UserManager and asks the presenter
 * for fresh details, at most once every 10 seconds. The fragment is registered on the default
 * EventBus between onCreate and onDestroy, and login, profile-change and reload events trigger
 * redraws or fetches. When the details request fails, handleError redraws from the cached user.
 */
package me

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.user.UserInfoLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.FragmentMeBsgcBinding
import com.dravator.module_uar.util.NetworkUtil

import app.scan.LoginNavigator
import app.scan.NavigationHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import util.FastClickHelper
import util.ImageLoader

import user.UserManager

import decoration.DividerDecoration

import adapter.MeItemAdapter

/**
 * 个人中心
 **/
@Route(path = "/me/MeBSGCFragment")
class MeBsgcFragment : BaseViewBindingFragment<FragmentMeBsgcBinding>(), LoginWrapper.View {
    /**
     * Created in initData unless setPresenter supplied one first. fetchUserInfo dereferences it
     * with !!.
     */
    private var presenter: LoginWrapper.Presenter? = null
    /**
     * Time of the last full redraw; its 0 start lets the first resume always pass the 10-second
     * check.
     */
    private var lastRefreshTime = 0L
    /**
     * Never cleared, so each setupOtherFunctions call appends three more rows.
     */
    private var menuItems = mutableListOf<MeItemBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the @Subscribe methods below hear the member's changes on the default bus
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before super, the reverse of the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        bindListeners()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = LoginPresenter(getContext(), this)
        }
        setupOtherFunctions()
    }

    private fun bindListeners() {
        val binding = viewBinding
        binding.meIvBack.setOnClickListener(this::onBackClick)
        // The cast assumes the header sits in a RelativeLayout. The header is pushed down by the
        // status bar height.
        val p: RelativeLayout.LayoutParams = binding.meClHeader.layoutParams as RelativeLayout.LayoutParams
        p.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)

        binding.meLlCollect.setOnClickListener(this::onCollectClick)
        binding.meLlComment.setOnClickListener(this::onCommentClick)
        // 头像
        binding.meIvPerson.setOnClickListener(this::onAvatarClick)
        // 编辑icon
        binding.meIvEdit.setOnClickListener(this::onEditClick)
        // 昵称
        binding.meTvName.setOnClickListener(this::onNameClick)
        // 关闭按钮
        binding.meIvBack.setOnClickListener(this::onCloseClick)
    }

    private fun onBackClick(v: View) {
        requireActivity().finish()
    }

    private fun onCollectClick(v: View) {
        // Opens without a login check, unlike the comment entry below.
        NavigationHelper.navigate("/me/MyCollectActivity")
    }

    /**
     * Opens the same page as collections, with isComment set, and only when checkLogin passes.
     */
    private fun onCommentClick(v: View) {
        if (NavigationHelper.checkLogin()) {
            val bundle = Bundle()
            bundle.putBoolean("isComment", true)
            NavigationHelper.navigateWithBundle("/me/MyCollectActivity", bundle)
        }
    }

    /**
     * Avatar, edit icon and name behave alike: a logged-out user goes to login, a logged-in one to
     * the profile editor.
     */
    private fun onAvatarClick(v: View) {
        if (!UserManager.getInstance().isLoggedIn) {
            NavigationHelper.startLogin(activity)
        } else {
            NavigationHelper.navigate("/me/ModifyInfoActivity")
        }
    }

    private fun onEditClick(v: View) {
        if (UserManager.getInstance().isLoggedIn) {
            NavigationHelper.navigate("/me/ModifyInfoActivity")
        } else {
            NavigationHelper.startLogin(activity)
        }
    }

    private fun onNameClick(v: View) {
        if (!UserManager.getInstance().isLoggedIn) {
            NavigationHelper.startLogin(activity)
        } else {
            NavigationHelper.navigate("/me/ModifyInfoActivity")
        }
    }

    private fun onCloseClick(v: View) {
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfoOnResume()
    }

    private fun refreshUserInfoOnResume() {
        updateUserView(true)
    }

    /**
     * A missing user or empty id shows the placeholder with no throttle. Example: a resume at t=0
     * redraws and fetches, and a resume at t=4s returns early. An event call at t=4s with
     * fromResume false goes through and resets the timestamp.
     */
    private fun updateUserView(fromResume: Boolean) {
        val userInfoBean: UserInfoBean? = UserManager.getInstance().getUserInfo()
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.id)) {
            viewBinding.meTvName.text = resources.getString(R.string.me_login_register)
            viewBinding.meIvPerson.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
            return
        }
        // 从 onResume 进入时，10 秒内不重复刷新
        if (fromResume && System.currentTimeMillis() - lastRefreshTime < 10000L) {
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        viewBinding.meTvName.text = userInfoBean.username
        if (TextUtils.isEmpty(userInfoBean.headimg)) {
            ImageLoader.clear(activity, viewBinding.meIvPerson)
            viewBinding.meIvPerson.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_user_default))
        } else {
            ImageLoader.loadImage(3, getContext(), viewBinding.meIvPerson, userInfoBean.headimg, R.drawable.ic_user_default, R.drawable.ic_user_default)
        }
        // Without a network the cached data stays on screen and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return
        }
        fetchUserInfo(userInfoBean.id)
    }

    private fun fetchUserInfo(userId: String?) {
        val params = UserInfoParams()
        params.userId = userId
        // Throws if no presenter has been set yet.
        presenter!!.getUserInfoDetail(params)
    }

    override fun handleError(clearUserInfo: Boolean, type: String?, code: Int, message: String?) {
        // Only failures from the user-info request are handled. The cached user is redrawn with
        // fromResume true, so the 10-second throttle applies to it.
        if (type == UserInfoLogic::class.java.name) {
            updateUserView(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        // The event's contents are not read; the login navigator is only told that login
        // succeeded.
        LoginNavigator.instance.onLoginSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        // Only RELOAD_USER_UI reloads the header, and without the resume throttle.
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            updateUserView(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        // Fetches for the user id carried by the event, which need not be the cached user's; an
        // empty id is ignored.
        if (!TextUtils.isEmpty(event.userId)) {
            fetchUserInfo(event.userId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        updateUserView(false)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshECardData(eCardData: ECardData?) {
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * Row clicks are matched by displayed text, not by position, so the labels here and in the
     * click handler must come from the same string resources.
     */
    fun setupOtherFunctions() {
        menuItems.add(MeItemBean(R.drawable.ic_message_center, resources.getString(R.string.me_my_msg)))
        menuItems.add(MeItemBean(R.drawable.ic_me_bsgc_security, resources.getString(R.string.security_center)))
        menuItems.add(MeItemBean(R.drawable.ic_me_bsgc_feedback, resources.getString(R.string.m_string_feedback)))
        val recyclerView: RecyclerView = viewBinding.meRvOtherFunction
        val adapter = MeItemAdapter(requireActivity(), menuItems)
        recyclerView.addItemDecoration(DividerDecoration(requireActivity(), R.drawable.shape_divider, 24))
        recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener { position, data, view ->
            val item: MeItemBean = adapter.getData()[position] as MeItemBean
            val item_txt = item.item_txt
            // Rapid repeat taps are dropped before any navigation.
            if (FastClickHelper.isFastClick()) {
                return@setOnItemClickListener
            }
            // The security row opens the "/main/url" route with a WebBean carrying the title and
            // the URL from AppThemeInstance, and asks for the page's HTML title. A row whose text
            // matches none of the three labels does nothing.
            if (item_txt == recyclerView.resources.getString(R.string.security_center)) {
                // 跳转到网页界面
                ARouter.getInstance().build("/main/url").withParcelable(
                    "web_bean",
                    WebBean(4, recyclerView.resources.getString(R.string.security_center), AppThemeInstance.getInstance().getSecurityCenterUrl())
                ).withBoolean("getHtmlTitle", true).navigation(activity)
            } else if (item_txt == recyclerView.resources.getString(R.string.m_string_feedback)) {
                NavigationHelper.openPage("/me/FeedBackActivity")
            } else if (item_txt == recyclerView.resources.getString(R.string.me_my_msg))  {
                // 我的消息
                NavigationHelper.navigate("/me/MyMsgActivity")
            }
        }
    }


}
