package me

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.ActivityFeedBackBinding

import api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import util.ToastUtils2

/** 意见反馈: a text sent to the server; an empty one is refused, a sent one closes the screen. */
@Route(path = "/me/FeedBackActivity")
class FeedBackActivity : BaseTitleActivity<ActivityFeedBackBinding>() {

    override fun getTitleText(): String = getString(R.string.m_string_feedback)

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.setLeftButton(View.VISIBLE, R.drawable.ic_back_black) {
            finish()
        }
        viewBinding.feedbackBtnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val content = viewBinding.feedbackEtContent.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils2.show(getString(R.string.me_feedback_empty))
            return
        }
        RetrofitManager.getInstance().create(ApiService::class.java).sendFeedback(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                if (answer.has("ErrorCode")) {
                    ToastUtils2.show(answer.get("ErrorText")?.asString)
                } else {
                    ToastUtils2.show(getString(R.string.me_feedback_sent))
                    finish()
                }
            }, { error -> ToastUtils2.show(error.message) })
    }
}
