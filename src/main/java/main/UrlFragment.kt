/*
 * Shows a web page inside a fragment: a vertical layout holds a title bar over a WebView that
 * fills the remaining height. The page address and title come from the "web_bean" argument, and
 * the address passes through ConfigureUtils.getUrl before loading. When "getHtmlTitle" is true,
 * the page's own title replaces the bean's title once the page reports it. The WebView is kept so
 * that onDestroyView can destroy it.
 */
package main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.base.CachingWebViewClient
import com.dravator.basic.core.widget.TitleBar
import com.dravator.basic.dao.model.others.WebBean
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zenbefen.android.factory.util.ConfigureUtils

/**
 * A web page (route "/main/UrlFragment"): the "web_bean" page under a title bar, a relative address
 * taken against the module settings' base address. The title is the bean's, or the page's own
 * when "getHtmlTitle" is set.
 */
@Route(path = "/main/UrlFragment")
class UrlFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webBean: WebBean? = arguments?.getParcelable("web_bean")
        // A missing argument bundle and a missing key both count as false.
        val getHtmlTitle = arguments?.getBoolean("getHtmlTitle") == true
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val titleBar = TitleBar(requireContext())
        titleBar.setTitle(webBean?.title)
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = CachingWebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (getHtmlTitle) {
                    titleBar.setTitle(title)
                }
            }
        }
        // Height 0 with weight 1 lets the WebView take all the height the title bar leaves.
        root.addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        web.loadUrl(ConfigureUtils.getUrl(webBean?.url))
        webView = web
        return root
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
