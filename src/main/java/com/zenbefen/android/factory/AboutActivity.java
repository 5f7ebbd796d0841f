/*
 * Shows the HTML at the bundle's "url" as formatted text in a padded, scrolling TextView, under an
 * action bar titled from the bundle.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;

/**
 * A module's "About" screen (the login screen's 用户协议 / 隐私政策 links): the bundle's
 * "about_title" over the page at its "url".
 */
public class AboutActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setPadding(Util.toDip(16), Util.toDip(16), Util.toDip(16), Util.toDip(16));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        // Html.fromHtml converts the response's markup to styled text. With no error listener
        // given, a failed request leaves the page blank.
        mDataRequestUtil.request(bundle.getString("url"), response -> page.setText(Html.fromHtml(response)), null);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(bundle.getString("about_title"));
    }
}
