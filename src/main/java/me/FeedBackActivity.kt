/*
 * Collects feedback text and sends it through the shared CentralViewModel. The submit button trims
 * the input, and blank text only shows a toast. Otherwise the result of sendFeedback is observed:
 * an error shows its message, and any other result shows the sent notice and closes the screen.
 */
package me

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.ActivityFeedBackBinding
import com.dravator.rmcb.work.network.Result
import com.dravator.rmcb.work.network.viewmodel.CentralViewModel

import util.ToastUtils2

/** 意见反馈: a text sent to the server; an empty one is refused, a sent one closes the screen. */
@Route(path = "/me/FeedBackActivity")
class FeedBackActivity : BaseTitleActivity<ActivityFeedBackBinding>() {

    private val viewModel by viewModels<CentralViewModel>()

    override fun getTitleText(): String = getString(R.string.m_string_feedback)

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.setLeftButton(View.VISIBLE, R.drawable.ic_back_black) {
            finish()
        }
        viewBinding.feedbackBtnSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        // Because of the trim, input made only of spaces counts as empty.
        val content = viewBinding.feedbackEtContent.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils2.show(getString(R.string.me_feedback_empty))
            return
        }
        // Each tap calls sendFeedback again and observes what it returns, with this activity as
        // the lifecycle owner.
        viewModel.sendFeedback(content).observe(this) { result ->
            if (result is Result.Error) {
                ToastUtils2.show(result.msg)
            } else {
                ToastUtils2.show(getString(R.string.me_feedback_sent))
                finish()
            }
        }
    }
}
