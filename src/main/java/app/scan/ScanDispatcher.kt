/*
 * Turns scanned text into an action. Every entry point requests the permission, opens the scanner
 * service through ARouter, and passes the scanned string either to a caller's callback or to
 * handleResult. handleResult tests the string against ordered rules: standard codes and Anhui
 * links go to server checks, app scheme links go to the login navigator, and anything else passes
 * through ClientUtils into an exchange flow or a web page. The two server checks run on an IO
 * thread and report back on the main thread to observers that show either an info dialog or a
 * toast.
 */
package app.scan

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import api.ApiService
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.base.PermissionHelper
import com.dravator.basic.dao.model.params.user.VerifyAnHuiParams
import com.dravator.basic.dao.model.params.user.VerifyQrCodeParams
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeResponse
import com.dravator.basic.dao.model.response.user.VerifyCodeResponse
import com.dravator.client.ClientUtils
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import app.config.flavor.AppConfig
import java.util.regex.Pattern
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ui.ScanSchemes
import user.UserManager
import util.ToastUtils2 as ToastUtils
import widget.CommonDialog

/**
 * 扫码入口与扫码结果分发
 */
class ScanDispatcher {

    companion object {
        /**
         * 从 Fragment 扫码，并自动分发扫码结果
         *
         * @param baseFragment 当前Fragment实例
         */
        fun startScanFromFragment(baseFragment: BaseFragment) {
            // The activity is cast to BaseActivityKt only when the result arrives, so a fragment
            // hosted by another activity type throws ClassCastException at that point.
            requestScanFromFragment(baseFragment) { result ->
                handleResult(baseFragment.requireActivity() as BaseActivityKt, result)
            }
        }

        /**
         * 从 Activity 扫码，并自动分发扫码结果
         *
         * @param baseActivity 当前Activity实例
         */
        fun startScanFromActivity(baseActivity: BaseActivityKt) {
            requestScan(baseActivity) { result ->
                handleResult(baseActivity, result)
            }
        }

        /**
         * 从 Fragment 启动扫码（带回调）
         */
        fun requestScanFromBaseFragment(
            baseFragment: AbsBaseFragmentKt,
            callback: (String) -> Unit
        ) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // call this only while it is added; only the Activity is passed on to the scanner.
            val activity = baseFragment.requireActivity()
            launchScan(activity, callback)
        }

        /**
         * 从 Fragment 启动扫码（带回调）
         */
        fun requestScanFromFragment(
            baseFragment: BaseFragment,
            callback: (String) -> Unit
        ) {
            val activity = baseFragment.requireActivity()
            launchScan(activity, callback)
        }

        /**
         * 从 Activity 启动扫码（带回调）
         */
        fun requestScan(
            baseActivity: BaseActivityKt,
            callback: (String) -> Unit
        ) {
            // All entry points converge on launchScan; this one needs no lookup because it already
            // holds the activity.
            launchScan(baseActivity, callback)
        }

        /**
         * 申请权限，授予后打开扫码页面
         *
         * @param activity 当前Activity
         * @param callback 扫码结果回调
         */
        fun launchScan(activity: Activity, callback: (String) -> Unit) {
            // The scanner opens only after the permission result comes back granted; on denial
            // nothing is shown and callback is never invoked, so callers must not wait on it.
            PermissionHelper.requestPermission(activity) { granted ->
                if (granted) {
                    // ARouter resolves whichever implementation is registered for ScanService;
                    // that implementation runs the scan UI and calls callback with the decoded
                    // text.
                    ARouter.getInstance().navigation(ScanService::class.java)
                        .startScan(activity, callback)
                }
            }
        }

        /**
         * 统一分发入口：根据扫码结果类型进行条件判断和路由
         *
         * 分发优先级：命中某一规则即处理并返回
         *
         * @param activity 当前Activity，用于UI操作和页面跳转
         * @param result 扫码识别的URL或文本内容
         */
        fun handleResult(activity: BaseActivityKt, result: String?) {
            // 结果为空直接返回
            if (result.isNullOrEmpty()) return

            // The first matching branch handles the result and returns, so a string that passes
            // several tests goes to the earliest one; an Anhui link that also contains a scheme
            // prefix is verified, not sent to login.
            when {
                // 标准二维码（92 开头，后跟 20 位数字）
                isStandardCode(result) -> {
                    verifyQrCode(activity, result)
                    return
                }

                // 安徽二维码
                isAppScanUrl(result) -> {
                    verifyAnHuiCode(activity, result)
                    return
                }

                // 应用内 Scheme：已登录直接处理，未登录先登录再处理
                result.contains(ScanSchemes.instance.scanPrefix())
                        || result.contains(ScanSchemes.instance.appScanPrefix()) -> {
                    // Both branches make the same login call with 1, the user's m2oId and the raw
                    // result; when logged out, that call is handed to requireLogin as a block to
                    // run.
                    if (UserManager.getInstance().isLoggedIn) {
                        LoginNavigator.instance.login(
                            activity, 1,
                            UserManager.getInstance().user.m2oId,
                            result
                        )
                    } else {
                        NavigationHelper.requireLogin(activity) {
                            LoginNavigator.instance.login(
                                activity, 1,
                                UserManager.getInstance().user.m2oId,
                                result
                            )
                        }
                    }
                    return
                }
            }

            // Client 内部URL处理
            val clientResult = ClientUtils.handleO2OClientScanResult(result)
            if (TextUtils.isEmpty(clientResult)) {
                // TextUtils.isEmpty treats null and "" alike, so in either case the untouched scan
                // text is opened as a URL.
                NavigationHelper.openUrl(activity, result)
                return
            }

            when {
                // 抽奖链接，需登录
                ClientUtils.isClientExchangeUrl(clientResult) -> {
                    // Each exchange branch checks login first and makes no call when isLoggedIn
                    // returns false; the stored phone number of the user is passed to the
                    // exchange.
                    if (NavigationHelper.isLoggedIn())
                        ClientUtils.exchangeLottery(
                            activity,
                            clientResult,
                            UserManager.getInstance().user.phone
                        )
                }

                // 积分兑换链接，需登录
                ClientUtils.isIntegralExchangeUrl(clientResult) -> {
                    if (NavigationHelper.isLoggedIn())
                        ClientUtils.exchangeIntegralGoods(
                            activity, clientResult,
                            UserManager.getInstance().user.phone,
                            "YOUR_APP_KEY",
                            "YOUR_APP_SECRET"
                        )
                }

                // 入口兑换链接，需登录
                ClientUtils.isEntryExchangeUrl(clientResult) -> {
                    if (NavigationHelper.isLoggedIn())
                        ClientUtils.exchangeEntry(
                            activity, clientResult,
                            UserManager.getInstance().user.phone,
                            "YOUR_APP_KEY",
                            "YOUR_APP_SECRET"
                        );
                }
                // 默认处理：通用URL
                else -> {
                    // Reached only when the client URL matches none of the three exchange kinds.
                    var url = clientResult
                    // In native mode no flags are added and the URL is opened exactly as
                    // ClientUtils returned it.
                    if (!AppConfig.isNativeMode()) {
                        // 拼接参数：隐藏 WebView 头部、全屏显示
                        val token = if (url.contains("?")) "&" else "?"
                        url = url + token + "hideTopView=1&isFullScreen=1"
                    }
                    NavigationHelper.openUrl(activity, url)
                }
            }
        }

        /**
         * 判断是否为安徽扫码结果
         *
         * 判断规则：以 https 开头 + 包含参数 isScan=A10&id=afm:qrcode
         *
         * @param result 扫码原始字符串结果
         * @return true：是安徽二维码；false：不是
         */
        fun isAppScanUrl(result: String): Boolean {
            // Both are plain substring tests: "https" is only a prefix match, and the parameter
            // pair must appear in exactly this order and spelling somewhere in the string.
            return result.startsWith("https") && result.contains("isScan=A10&id=afm:qrcode")
        }

        /**
         * 判断是否为标准用户二维码
         *
         * 判断规则：以 "92" 开头，后跟 20 位数字
         *
         * @param result 扫码原始字符串结果
         * @return true：是标准用户二维码；false：不是
         */
        fun isStandardCode(result: String): Boolean {
            // matches() requires the whole string to fit, so it must be exactly 22 characters,
            // "92" plus 20 digits 0-9. "9212345678901234567890" passes, but a trailing space or a
            // 21st digit fails. The pattern is compiled anew on each call.
            return Pattern.compile("^92\\d{20}$").matcher(result).matches()
        }

        /**
         * 验证安徽二维码
         *
         * 验证成功显示用户信息弹窗，失败显示错误信息
         *
         * @param activity 当前Activity，用于显示弹窗
         * @param result 待验证的扫码结果
         */
        fun verifyAnHuiCode(activity: BaseActivityKt, result: String) {
            // The whole scanned URL is sent as requestInfo together with type "02"; mapNotNull
            // turns the params object into the request map.
            val isScanParams = VerifyAnHuiParams()
            isScanParams.type = "02"
            isScanParams.requestInfo = result
            RetrofitManager.getInstance().create(ApiService::class.java).checkAnHuiCode(
                isScanParams.mapNotNull
            ).subscribeOn(Schedulers.io())//后台线程请求
                .observeOn(AndroidSchedulers.mainThread())//主线程回调
                .subscribe(AnHuiVerifyObserver(activity))
        }

        /**
         * 安徽验证回调处理器
         *
         * 验证成功：显示用户的姓名、卡号、电话、地址信息
         * 验证失败：显示错误信息提示
         */
        private class AnHuiVerifyObserver(private val activity: BaseActivityKt) :
            Observer<VerifyAnHuiCodeResponse> {
            override fun onSubscribe(d: Disposable) {}
            /**
             * This runs on the main thread because of observeOn. A successful response is expected
             * to carry data, and its four fields fill the dialog message.
             */
            override fun onNext(t: VerifyAnHuiCodeResponse) {
                if (t.isSuccess) {
                    val data = t.data
                    // Declared before the builder so the show listener lambda can capture it; it
                    // is still null while the dialog is being built.
                    var commonDialog: CommonDialog? = null
                    val dialog = CommonDialog.Builder(activity)
                        .setCancelable(true)
                        .setWidth(300f)
                        .setPositiveText("确定")
                        .setPositiveTextSize(16)
                        .setPositiveTextColor(R.color.black)
                        .setTitle("信息")
                        .setTitleColor(R.color.black)
                        .setTitleSize(16)
                        .setTitlePadding(50, 50, 50, 20)
                        .setMessage(
                            "姓名：${data.userName}\n卡号：${data.userCardNo}\n电话：${data.userPhone}\n地址：${data.userPlace}"
                        )
                        .setMessageSize(16)
                        .setMessageColor(R.color.theme_first_text_color)
                        .setMessagePadding(50, 0, 50, 60)
                        .setOnShowListener { it.formatDialogText(commonDialog) }
                        .build()
                    // This must be assigned before show(), because the show listener reads
                    // commonDialog to restyle the message and would skip the formatting if it were
                    // still null.
                    commonDialog = dialog
                    dialog.show()
                } else {
                    // Business failures show the server's msg here, while transport and parsing
                    // errors reach onError instead.
                    ToastUtils.show(t.msg)
                }
            }

            /**
             * Network and parsing errors are printed and shown to the user as a toast.
             */
            override fun onError(e: Throwable) {
                e.printStackTrace()
                ToastUtils.show("验证失败，请稍后重试")
            }

            override fun onComplete() {}

            companion object {
                /**
                 * 格式化弹窗内容样式
                 *
                 * 设置消息文本左对齐 + 行间距
                 */
                private fun DialogInterface.formatDialogText(commonDialog: CommonDialog?) {
                    // The DialogInterface receiver is not used; styling goes to the captured
                    // CommonDialog's messageView, and a null dialog or view leaves the text
                    // unchanged. The spacing multiplier 1.4 adds no extra pixels.
                    commonDialog?.messageView?.apply {
                        setGravity(Gravity.START)
                        setLineSpacing(0f, 1.4f)
                    }
                }
            }
        }

        /**
         * 验证标准用户二维码
         *
         * 验证成功显示用户信息弹窗，失败显示错误信息
         *
         * @param activity 当前Activity，用于显示弹窗
         * @param result 待验证的二维码字符串
         */
        fun verifyQrCode(activity: BaseActivityKt, result: String) {
            // The scene code is fixed and the scanned string is sent unchanged as qrCode; unlike
            // the Anhui request, this one builds its body from map rather than mapNotNull.
            val verifyQrCodeParams = VerifyQrCodeParams()
            verifyQrCodeParams.sceneCode = "34000001"
            verifyQrCodeParams.qrCode = result
            RetrofitManager.getInstance().create(ApiService::class.java).checkQrCode(
                verifyQrCodeParams.map
            ).subscribeOn(Schedulers.io())//后台线程请求
                .observeOn(AndroidSchedulers.mainThread())//主线程回调
                .subscribe(VerifyCodeObserver(activity))
        }

        /**
         * 标准二维码验证回调处理器
         *
         * 验证结果展示：
         * - 成功：显示姓名和身份证号
         * - 失败：显示错误信息提示
         */
        private class VerifyCodeObserver(private val activity: BaseActivityKt) :
            Observer<VerifyCodeResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: VerifyCodeResponse) {
                // On success the response's own fields, not a nested data object, fill the message
                // under the name and ID labels.
                if (t.isSuccess) {
                    var commonDialog: CommonDialog? = null
                    val dialog = CommonDialog.Builder(activity)
                        .setCancelable(true)
                        .setWidth(300f)
                        .setPositiveText("确定")
                        .setPositiveTextSize(16)
                        .setPositiveTextColor(R.color.black)
                        .setTitle("信息")
                        .setTitleColor(R.color.black)
                        .setTitleSize(16)
                        .setTitlePadding(50, 50, 50, 20)
                        .setMessage("姓名：${t.aac003}\n身份证：${t.aac002}")
                        .setMessageSize(16)
                        .setMessageColor(R.color.theme_first_text_color)
                        .setMessagePadding(50, 0, 50, 60)
                        .setOnShowListener { it.formatDialogText(commonDialog) }
                        .build()
                    // The same ordering rule as in the Anhui dialog applies: assign before show so
                    // the listener can format the message.
                    commonDialog = dialog
                    dialog.show()
                } else {
                    ToastUtils.show(t.msg)
                }
            }

            /**
             * As with the Anhui observer, failures are printed and shown to the user as a toast.
             */
            override fun onError(e: Throwable) {
                e.printStackTrace()
                ToastUtils.show("验证失败，请稍后重试")
            }

            override fun onComplete() {}

            companion object {
                /**
                 * 格式化弹窗内容样式
                 *
                 * 设置消息文本左对齐 + 行间距
                 */
                private fun DialogInterface.formatDialogText(commonDialog: CommonDialog?) {
                    // Each observer's companion keeps its own private copy of this helper, so a
                    // styling change must be made in both places.
                    commonDialog?.messageView?.apply {
                        setGravity(Gravity.START)
                        setLineSpacing(0f, 1.4f)
                    }
                }
            }
        }
    }
}
