package main

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.wrapper.IBaseView

/**
 * A web page (route "/main/url"): the URL fragment, handed the extras the screen was opened with
 * ("web_bean", "getHtmlTitle").
 */
@Route(path = "/main/url")
class UrlActivity : BaseActivity<BasePresenter<IBaseView<*>>>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_url
    }

    override fun initView() {
        // After recreation the FragmentManager restores the fragment into contentFrame itself.
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) == null) {
            val fragment = ARouter.getInstance().build("/main/UrlFragment").with(intent.extras).navigation() as Fragment
            supportFragmentManager.beginTransaction().add(R.id.contentFrame, fragment).commit()
        }
    }
}
