/*
 * Shows a full-screen red-packet dialog. It reads a link from the launching intent, takes an
 * activity id from it, asks the getLottery endpoint for a draw result, and then fills and shows
 * either the win layout or the no-win layout. The steps in onCreate must run in order: views are
 * bound before the listener and the response callback use them, and getData sets link before
 * callRedPacketResult reads it. An invalid response is only logged, a request error shows a toast,
 * and every finish() closes the dialog with no transition animation.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.model.RedPacketInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

/**
 * 红包稿件 红包弹窗Activity
 */
public class RedPacketDialogActivity extends FragmentActivity {
    private static final String TAG = "RedPacketDialogActivity";
    private RelativeLayout rlHeader;
    private ImageView ivHeader, ivContent, ivClose;
    private TextView tvBrief, tvMoney, tvUnit, tvTip, tvNoMoney, tvHeaderSubscibe;
    private LinearLayout llMoney;
    private Context mContext;
    /**
     * link holds the "key_alert_link" extra and stays null when the intent lacks it.
     */
    private String link;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comp_activity_put_red_packet_layout);
        mContext = this;
        initView();
        setListener();
        getData();
        callRedPacketResult();
    }

    private void initView() {
        // Stretching the window to match the parent makes the dialog cover the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        ivHeader = (ImageView) findViewById(R.id.iv_content_header);
        ivContent = (ImageView) findViewById(R.id.iv_content_bg);
        tvHeaderSubscibe = (TextView) findViewById(R.id.tv_header_subscibe);
        tvBrief = (TextView) findViewById(R.id.tv_brief);
        llMoney = (LinearLayout) findViewById(R.id.ll_money);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvNoMoney = (TextView) findViewById(R.id.tv_no_money);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivClose = (ImageView) findViewById(R.id.iv_close);

    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            link = intent.getStringExtra("key_alert_link");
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

    private void callRedPacketResult() {

        // With no link, no request is sent and the views keep their layout defaults until the user
        // closes the dialog.
        if (TextUtils.isEmpty(link)) {
            LogUtil.w(TAG, "link is null");
            return;
        }
        String activity_id = "";
        // The id is the text after the first "activity_id=" up to any second occurrence. For
        // example, "…red-packet?x=1&activity_id=42" gives "42". If the link lacks "red-packet" or
        // the marker, the request is still sent with an empty id.
        if (link.contains("red-packet")) {
            String[] linkSplit = link.split("activity_id=");
            if (linkSplit != null && linkSplit.length >= 2) {
                activity_id = linkSplit[1];
            }
        }

        String requestUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, "api/activity_put/getLottery");
        // The id is appended with "&" as an extra query parameter on the URL from ConfigureUtils.
        requestUrl += "&activity_id=" + activity_id;
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response only logs a message and returns, so the dialog stays as the
                // layout defines it.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    LogUtil.i(TAG, "getLottery response is invalid");
                    return;
                }
                // fastjson maps the whole response onto RedPacketInfo; a null result is logged and
                // no view is changed.
                RedPacketInfo redPacketInfo = JSON.parseObject(response,RedPacketInfo.class);
                if (redPacketInfo == null) {
                    LogUtil.i(TAG,"redPacketInfo is null");
                    return;
                }
                RedPacketInfo.Prize prize = redPacketInfo.getPrize();
                // A missing prize means the draw did not win: the server message goes into
                // tvNoMoney and the no-win layout is shown.
                if (prize == null) {
                   //没有中奖
                    ivHeader.setImageResource(R.drawable.activity_put_red_packet_header_2);
                    ivContent.setImageResource(R.drawable.activity_put_red_packet_bg);
                    tvNoMoney.setText(redPacketInfo.getMsg());
                    showHasnotPrize();

                } else {
                    //中奖
                    ivHeader.setImageResource(R.drawable.activity_put_red_packet_header_1);
                    ivContent.setImageResource(R.drawable.activity_put_red_packet_bg);
                    // The brief text falls back in order: the prize brief, then the response
                    // message, then a fixed congratulation line.
                    if (!TextUtils.isEmpty(prize.getBrief())) {
                        tvBrief.setText(prize.getBrief());
                    } else if (!TextUtils.isEmpty(redPacketInfo.getMsg())) {
                        tvBrief.setText(redPacketInfo.getMsg());
                    } else {
                        tvBrief.setText("哇哦，抢到红包了");
                    }
                    // The win value fills the amount view and the prize title fills the unit view
                    // next to it.
                    tvMoney.setText(prize.getWinValue());
                    tvUnit.setText(prize.getTitle());
                    showHasPrize();

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, "请求异常，请重试");
            }
        });
    }

    /**
     * Win layout: the amount, unit, brief and tip are shown, and the subscribe header and no-win
     * text are hidden.
     */
    private void showHasPrize() {
        rlHeader.setVisibility(View.VISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        tvHeaderSubscibe.setVisibility(View.GONE);
        tvBrief.setVisibility(View.VISIBLE);
        llMoney.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);
        tvNoMoney.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        ivContent.setClickable(false);
    }

    /**
     * No-win layout: the money row stays visible only to hold the no-win text; the amount, unit,
     * brief and tip are hidden and the subscribe header is shown.
     */
    private void showHasnotPrize() {
        rlHeader.setVisibility(View.VISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        tvHeaderSubscibe.setVisibility(View.VISIBLE);
        tvBrief.setVisibility(View.GONE);
        llMoney.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvNoMoney.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
        ivContent.setClickable(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition for every finish() call,
        // including the close button's.
        overridePendingTransition(0, 0);
    }
}
