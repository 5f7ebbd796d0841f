/*
 * Shows an in-screen red-packet placement: a full-size overlay with a content image and a close
 * button, whose result area starts hidden. Tapping the image runs openRedPacket, which takes an
 * activity id from the link, makes sure the user is logged in and then requests a lottery result.
 * The response chooses between a won layout with brief, amount and unit text and a no-prize layout
 * with the server message. After a parsed result the image stops reacting to taps, and closing
 * hides the view and notifies the caller's close listener.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.comp.model.RedPacketInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

/**
 * 红包样式入口，类型是屏内
 */
public class RedPacketStyleView extends HGActivityPutView {
    private static final String TAG = "RedPacketStyleView";
    /**
     * These views are found in inflate only when the context is non-null, and later methods use
     * them without null checks.
     */
    private TextView tvHeaderSubscibe;
    private ImageView ivHeader;

    private RelativeLayout rlHeader;
    private TextView tvBrief;
    private TextView tvMoney;
    private TextView tvUnit;
    private LinearLayout llMoney;
    private TextView tvNoMoney;
    private TextView tvTip;
    private ImageView ivClose;
    private ImageView ivContent;

    public RedPacketStyleView(Context context) {
        this(context, null);
    }

    public RedPacketStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflate() {
        if (mContext != null) {
            View viewContainer = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_red_packet_layout, this);
            rlHeader = (RelativeLayout)viewContainer.findViewById(R.id.rl_header);
            ivHeader = (ImageView)viewContainer.findViewById(R.id.iv_content_header);
            ivContent = (ImageView)viewContainer.findViewById(R.id.iv_content_bg);
            tvHeaderSubscibe = (TextView)viewContainer.findViewById(R.id.tv_header_subscibe);
            tvBrief = (TextView)viewContainer.findViewById(R.id.tv_brief);
            llMoney = (LinearLayout)viewContainer.findViewById(R.id.ll_money);
            tvMoney = (TextView)viewContainer.findViewById(R.id.tv_money);
            tvUnit = (TextView)viewContainer.findViewById(R.id.tv_unit);
            tvNoMoney = (TextView)viewContainer.findViewById(R.id.tv_no_money);
            tvTip = (TextView)viewContainer.findViewById(R.id.tv_tip);
            ivClose = (ImageView)viewContainer.findViewById(R.id.iv_close);
            // The close icon runs the shared close logic, so the caller's listener removes this
            // view from its parent.
            ivClose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    closeClick();
                }
            });
            // Every result view except tvHeaderSubscibe starts hidden, and showHasPrize or
            // showHasnotPrize reveals the matching set once a result arrives.
            initVisibility();
        }
    }

    @Override
    public void showContent(final ActivityPutInfo activityPutInfo) {
        if (mContext != null) {
            //set image
            String imgStr = "";
            int width = 0;
            int height = 0;
            // activityPutInfo must be non-null here. With an image, it is loaded at screen width
            // minus 80dp by 320dp, so 1080px at density 3 gives 840 by 960 px; without one, an
            // empty string and 0 by 0 go to the loader.
            ActivityPutInfo.ImgInfo imgInfo = activityPutInfo.getImage();
            if (imgInfo != null) {
                imgStr = imgInfo.toString();
                width = ScreenUtil.getScreenWidth(mContext) - Util.dip2px(80);
                height = Util.dip2px(320);
            }
            ImageLoaderUtil.loadingImg(mContext, imgStr, ivContent, width, height);
            ivContent.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The overridden itemClick sends every tap into the lottery flow, whatever the
                    // item's show type.
                    itemClick(activityPutInfo);
                }
            });
        }
    }

    /**
     * Nothing to place, because getPutLayoutParams already makes the view fill its parent.
     */
    @Override
    public void setLocation() {
    }

    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        // FILL_PARENT on both axes covers the whole RelativeLayout, so this view lies over the
        // page content.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        return relativeLayout;
    }

    @Override
    public void itemClick(final ActivityPutInfo putInfo) {
        if (putInfo == null) {
            return;
        }
        openRedPacket(putInfo.getLink());
    }

    /**
     * 默认不显示
     */
    private void initVisibility() {
        rlHeader.setVisibility(View.GONE);
        ivHeader.setVisibility(View.GONE);
        tvBrief.setVisibility(View.GONE);
        llMoney.setVisibility(View.GONE);
        tvMoney.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvNoMoney.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
    }

    private void openRedPacket(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // An id is taken only from links containing "red-packet", as the text after the first
        // "activity_id=" up to any second one: "…red-packet…activity_id=42&x=1" gives "42&x=1".
        // Other links keep an empty id.
        String activityId = "";
        if (link.contains("red-packet")) {
            String[] arr = link.split("activity_id=");
            if (arr != null && arr.length >= 2) {
                activityId = arr[1];
            }
        }
        // Without a user token, login runs first and the request follows only on login success;
        // the sign used there comes from setSign.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // 登录
            final String finalActivityId = activityId;
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    callRedPacketResult(finalActivityId);
                }
            });
        } else {
            callRedPacketResult(activityId);
        }
    }

    private void callRedPacketResult(String activityId) {
        String reqUrl = ConfigureUtils.getUrl(ConfigureUtils.config_map, "api/activity_put/getLottery");
        // The id is appended as is after "&activity_id=", and an empty id still sends the
        // parameter with no value.
        String suffixActivityId = "&activity_id=" + activityId;
        reqUrl += suffixActivityId;
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(reqUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data or a null parse result leaves the view unchanged with the image
                // still clickable, so the user can tap again.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    // 领取失败
                    LogUtil.i(TAG, "getLottery response is invalid");
                    return;
                }
                RedPacketInfo redPacketInfo = JSON.parseObject(response, RedPacketInfo.class);
                if (redPacketInfo == null) {
                    // 领取失败
                    LogUtil.i(TAG, "redPacketInfo is null");
                    return;
                }
                RedPacketInfo.Prize prize = redPacketInfo.getPrize();
                // A missing prize object means nothing was won, and the server message goes into
                // the no-money text.
                if (prize == null) {
                    // 未领取到红包
                    ivHeader.setImageResource(R.drawable.activity_put_red_packet_header_2);
                    ivContent.setImageResource(R.drawable.activity_put_red_packet_bg);
                    tvNoMoney.setText(redPacketInfo.getMsg());
                    showHasnotPrize();
                } else {
                    // 领取到红包
                    ivHeader.setImageResource(R.drawable.activity_put_red_packet_header_1);
                    ivContent.setImageResource(R.drawable.activity_put_red_packet_bg);
                    // The brief falls back from the prize brief to the server message and then to
                    // a fixed text.
                    if (!TextUtils.isEmpty(prize.getBrief())) {
                        tvBrief.setText(prize.getBrief());
                    } else if (!TextUtils.isEmpty(redPacketInfo.getMsg())) {
                        tvBrief.setText(redPacketInfo.getMsg());
                    } else {
                        tvBrief.setText("哇哦，抢到红包了");
                    }
                    tvMoney.setText(prize.getWinValue());
                    tvUnit.setText(prize.getTitle());
                    showHasPrize();
                }
                // This runs only after a parsed result; turning clickable off after
                // setOnClickListener stops later taps on the image from sending another request.
                ivContent.setClickable(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error only shows a toast, and the view and its clickable image stay as
                // they were.
                CustomToast.showToast(mContext, "请求异常，请重试");
            }
        });
    }

    /**
     * 领取到了红包
     */
    private void showHasPrize() {
        // Won layout: the header without its subtitle, the brief, the amount, the unit and the tip
        // are shown, and the no-money text is hidden.
        rlHeader.setVisibility(View.VISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        tvHeaderSubscibe.setVisibility(View.GONE);
        tvBrief.setVisibility(View.VISIBLE);
        llMoney.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.VISIBLE);
        tvUnit.setVisibility(View.VISIBLE);
        tvNoMoney.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * 未领取到红包
     */
    private void showHasnotPrize() {
        // No-prize layout: the header with its subtitle and the money row are shown, but the row's
        // amount and unit are hidden and the no-money text shows instead, along with a hidden
        // brief and tip.
        rlHeader.setVisibility(View.VISIBLE);
        ivHeader.setVisibility(View.VISIBLE);
        tvHeaderSubscibe.setVisibility(View.VISIBLE);
        tvBrief.setVisibility(View.GONE);
        llMoney.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.GONE);
        tvUnit.setVisibility(View.GONE);
        tvNoMoney.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
    }
}
