package app.scan

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.factory.base.BaseApplication
import com.zenbefen.android.factory.login.ILoginListener
import com.zenbefen.android.factory.login.LoginUtil
import com.zenbefen.android.factory.util.Go2Util

import user.UserManager

/** Opens screens by their route and the program's login screen for the shell. */
object NavigationHelper {

    fun navigate(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    fun navigate(path: String, bundle: Bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation()
    }

    fun navigateWithBundle(path: String, bundle: Bundle) {
        navigate(path, bundle)
    }

    fun openPage(path: String) {
        navigate(path)
    }

    /** Opens a link the way the program follows links: a web address in the web page (browser). */
    fun openUrl(context: Context, url: String) {
        Go2Util.goTo(context, null, url, null, null)
    }

    fun isLoggedIn(): Boolean = UserManager.getInstance().isLoggedIn

    /** True when signed in; otherwise opens the login screen and answers false. */
    fun checkLogin(): Boolean {
        if (isLoggedIn()) {
            return true
        }
        startLogin(null)
        return false
    }

    fun startLogin(activity: FragmentActivity?) {
        login(activity ?: BaseApplication.getInstance(), null)
    }

    /** Runs action once signed in: now, or after the login screen signs the member in. */
    fun requireLogin(context: Context, action: () -> Unit) {
        if (isLoggedIn()) {
            action()
        } else {
            login(context, action)
        }
    }

    private fun login(context: Context, action: (() -> Unit)?) {
        LoginUtil.getInstance(context).goLogin("me", object : ILoginListener() {
            override fun onLoginSuccess(context: Context) {
                action?.invoke()
            }
        })
    }
}
