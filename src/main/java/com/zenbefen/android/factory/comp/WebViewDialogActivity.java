/*
 * Shows a full-screen dialog that loads the "key_alert_link" intent extra into a BridgeWebView and
 * closes, with no exit animation, when the close icon is tapped. onCreate must bind the views
 * first and read the extra before the page is loaded, because loadWebView uses both webView and
 * linkUrl.
 */
package com.zenbefen.android.factory.comp;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;

/**
 * 稿件 红包
 */

public class WebViewDialogActivity extends FragmentActivity {
    private BridgeWebView webView;
    private ImageView ivClose;
    /**
     * linkUrl is set by getData and is null when the intent lacks the extra.
     */
    private String linkUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_activity_webview_dialog_layout);
        initView();
        getData();
        loadWebView();
        setListener();
    }

    private void initView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        webView = (BridgeWebView) findViewById(R.id.webview_content);
        ivClose = (ImageView) findViewById(R.id.iv_close);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            linkUrl = intent.getStringExtra("key_alert_link");
        }
    }

    private void setListener() {
        ivClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                finish();
            }
        });
    }

    private void loadWebView(){
        webView.loadUrl(linkUrl);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes every finish() call close the dialog without an exit
        // transition.
        overridePendingTransition(0, 0);
    }
}
