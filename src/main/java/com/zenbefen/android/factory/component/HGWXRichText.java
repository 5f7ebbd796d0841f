/*
 * Renders HTML or a URL in a Tencent X5 WebView and resizes the view to fit the page's content
 * height. After each page load, a main-thread runnable asks the page five times, one second apart,
 * to call back App.resize with its client width and scroll height. resize scales that height to
 * the view's real width, sets the layout height, fires a "finished" event with the content size
 * and forces images to full width. Links containing "_ddtarget=push" go to Go2Util instead of
 * loading in place. resize, enableSensor and goBack cast the Context saved at creation to
 * Activity.
 */
package com.zenbefen.android.factory.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.view.WeexWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONObject;

public class HGWXRichText extends WXComponent<WeexWebView> {
    private JSCallback onClickListenter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public HGWXRichText(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);

    }

    public HGWXRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);

    }

    @Override
    protected WeexWebView initComponentHostView(final Context context) {
        this.context = context;
        final WeexWebView mWebView = new WeexWebView(context);
        final WebSettings webSettings = mWebView.getSettings();
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setBuiltInZoomControls(false);// 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        // 设置告诉JS不需要用户点击操作都可以弹出新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);//文件域脚本访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);//文件域脚本访问所有域
        // This exposes the @JavascriptInterface method resize to page scripts under the name
        // "App", which the script injected in onPageFinished calls.
        mWebView.addJavascriptInterface(this, "App");

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, "a.html?_ddtarget=push" becomes "a.html?" and is opened through
                // Go2Util. Returning true stops the WebView from loading it itself.
                if (url.contains("_ddtarget=push")) {
                    String uri = url.replace("_ddtarget=push", "");
                    Go2Util.goTo(context, null, uri, null, null);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                mHandler.post(new Runnable() {
                    // Each page finish posts a new runnable with its own counter. It runs at once
                    // and then every 1000 ms until the count is used up, so the size query is
                    // injected five times over about four seconds, which picks up height changes
                    // from content that loads later.
                    int times = 5;

                    @Override
                    public void run() {
                        if (times > 0) {
                            mWebView.loadUrl("javascript:App.resize(document.documentElement.clientWidth, document.documentElement.scrollHeight)");
                            mHandler.postDelayed(this, 1000);
                            times--;
                        }
                    }
                });
            }
        });
        mWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenter != null) {
                    // The callback is kept alive so the same JS function fires on every click.
                    onClickListenter.invokeAndKeepAlive("");
                }
            }
        });
        initWebViewExtension(mWebView);
        return mWebView;
    }

    @JavascriptInterface
    public void resize(final float clientWidth, final float scrollHeight) {
        // The page script calls resize, so it checks that the component still has a host view, and
        // it skips a zero width because that width is the divisor below.
        if (context == null || getHostView() == null) {
            return;
        }
        if (clientWidth == 0) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scale converts page CSS pixels to view pixels. For example, a view 1080 px
                // wide with clientWidth 360 gives a scale of 3, so a scrollHeight of 500 becomes a
                // height of 1500 px.
                float scale = getHostView().getWidth() / clientWidth;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (scrollHeight * scale));
                getHostView().setLayoutParams(params);
                Map<String, Object> map = new HashMap<>();
                map.put("height", getHostView().getContentHeight());
                map.put("width", getHostView().getContentWidth());
                fireEvent("finished", map);
                // This rewrites every img to width 100% after each resize callback, so it can run
                // up to five times per page load.
                String replaceImageWidth100 = "javascript:(function(){" +
                        "var imgs = document.getElementsByTagName('img');" +
                        "for(var i = 0; i< imgs.length; i++) { imgs[i].style.width = '100%' };})()";
                getHostView().loadUrl(replaceImageWidth100);
            }
        });

    }

    @JSMethod
    public void setOnClickListener(JSCallback callback) {
        this.onClickListenter = callback;
    }


    /**
     * 初始化Tencent X5WebView扩展
     *
     * @param localWebView
     */
    protected void initWebViewExtension(WebView localWebView) {
        Bundle localBundle;
        // The video parameters are set only when the X5 extension object is available; otherwise
        // the WebView is left unchanged.
        if (localWebView.getX5WebViewExtension() != null) {
            localBundle = new Bundle();
            localBundle.putBoolean("standardFullScreen", true);
            localBundle.putBoolean("supportLiteWnd", true);
            localBundle.putInt("DefaultVideoScreen", 1);
            localWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", localBundle);
        }
    }


    @JSMethod
    public void loadContentUrl(String url) {
        getHostView().loadUrl(url);
    }

    //屏幕跟随旋转
    @WXComponentProp(name = "enableSensor")
    public void enableSensor(boolean enable) {
        // Passing false does nothing, so an earlier sensor request is not reverted.
        if (enable) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @WXComponentProp(name = "content")
    public void setHtml(String html) {
        // Mobile viewport and meta tags are prepended so the fragment fits the device width with
        // zoom disabled. The content is then loaded with a null base URL.
        html="<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" />\n" +
                "<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />\n" +
                "<meta content=\"yes\" name=\"apple-touch-fullscreen\" />\n" +
                "<meta content=\"telephone=no\" name=\"format-detection\" />" + html;
        getHostView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", "");
    }

    /**
     * 读取assets本地html
     *
     * @return
     */
    public String getHtmlUrl(String name) {
        // Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. It
        // returns "" when opening or reading fails.
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(name);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String html = new String(buffer, "UTF-8");
            return html;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @JSMethod
    public void getWebInfo(JSCallback callback) {
        if (callback == null) {
            return;
        }
        // The callback is always invoked; if a put throws, the JSON built up to that point is sent
        // instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("canGoBack", getHostView().canGoBack());
            jsonObject.put("canGoForward", getHostView().canGoForward());
            jsonObject.put("url", getHostView().getUrl());
            callback.invokeAndKeepAlive(jsonObject.toString());
        } catch (Exception e) {
            callback.invokeAndKeepAlive(jsonObject.toString());
        }

    }

    @JSMethod
    public void goBack() {
        // This finishes the whole hosting Activity rather than stepping back through WebView
        // history.
        if (this.context != null) {
            ((Activity) context).finish();
        }
    }

}
