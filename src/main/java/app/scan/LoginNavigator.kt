package app.scan

import android.app.Activity

import api.ApiService
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.events.MediaCheckEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Where a login leads: once a member signed in, the member's screens redraw; a scanned login code
 * is confirmed for the member on the server (login by scan), and its answer shown.
 */
class LoginNavigator private constructor() {

    fun onLoginSuccess() {
        EventBus.getDefault().post(MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI))
    }

    fun login(activity: Activity, type: Int, m2oId: String?, scanResult: String) {
        RetrofitManager.getInstance().create(ApiService::class.java)
            .scanLogin(type.toString(), m2oId ?: "", scanResult)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ util.ToastUtils2.show((it.get("msg") ?: it.get("ErrorText"))?.asString) }, { it.printStackTrace(); util.ToastUtils2.show("登录失败，请稍后重试") })
    }

    companion object {
        val instance = LoginNavigator()
    }
}
