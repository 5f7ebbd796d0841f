/*
 * Shows a web management page for the signed-in user inside this activity by hosting a fragment
 * obtained through ARouter. initView builds a route string that carries the current user id. It
 * reuses any fragment already in the content frame, or else builds one from the
 * "/main/UrlFragment" route with that string wrapped in a WebBean. It then attaches the fragment
 * only if it is not yet added.
 */
package net.dravator.widget.bcx

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.wrapper.IBaseView

import nk.ActivityInjector

import user.UserManager

@Route(path = "/widget_bcx/MSBUrlActivity")
class MSBUrlActivity : BaseActivity<BasePresenter<IBaseView<*>>>() {

    var urlFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_url
    }

    override fun initView() {
        //ARouter框架使用
        ARouter.getInstance().inject(this)
        ActivityInjector.inject(this)
        // The user id is joined in as plain text, so any reserved characters in it are not
        // escaped.
        val url = "MediaConvergenceXinhua-MSB#/pages/msb-system/index?login=1&hideTopView=1&userId=" + UserManager.getInstance().getUserId() + "&closeOldPage=1"
        val webBean = WebBean(4, "马上办管理系统", url)
        // After the activity is recreated, the fragment manager restores the old fragment here,
        // which stops a second copy being built.
        urlFragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
        if (urlFragment == null) {
            val obj = ARouter.getInstance()
                .build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", false)
                .navigation()
            // The cast gives null if navigation returns anything other than a Fragment, and then
            // nothing is shown.
            urlFragment = obj as? Fragment
        }
        if (urlFragment != null && !urlFragment!!.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.contentFrame, urlFragment!!).commit()
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }
}
