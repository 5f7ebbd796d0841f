/*
 * Base view for placement items. It stores the context, inflates the subclass layout during
 * construction and handles taps and closes for every style. Subclasses supply the layout, content,
 * placement and layout params, and the caller adds the view, then sets a close listener and the
 * page sign. A tap either opens a red-packet dialog after login, opens an alert web dialog or
 * follows the link.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.comp.RedPacketDialogActivity;
import com.zenbefen.android.factory.comp.WebViewDialogActivity;
import com.zenbefen.android.factory.comp.interfaces.OnCloseListener;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.comp.utils.RedPacketUtil;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * LinearLayout，里面包含内容
 * 放投从展现形式来分
 * 悬浮
 * 屏内
 *
 */
public abstract class HGActivityPutView extends LinearLayout {
    protected Context mContext;
    protected String sign;
    /** 关闭监听 */
    public OnCloseListener  listener ;

    public HGActivityPutView(Context context) {
        this(context, null);
    }

    public HGActivityPutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HGActivityPutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before inflate is called, because subclass inflate methods check
        // and use it.
        mContext = context;
        // inflate runs inside the super constructor, before subclass field initializers; the
        // subclass fields it assigns must have no initializers, or those would overwrite the
        // values set here.
        inflate();
    }

    /**
     * 加载布局
     */
    public abstract void inflate();

    /**
     * 展示内容
     */
    public abstract void showContent(ActivityPutInfo activityPutInfo);

    /**
     * 展示屏内,设置屏幕与展示内容之间的关系，如居中，位于右下角等。
     */
    public abstract void setLocation();

    /**
     * 获取屏幕内显示的 LayoutParams
     */
    public abstract RelativeLayout.LayoutParams getPutLayoutParams();

    /**
     * 点击
     *
     * @param putInfo 交互入口
     */
    public void itemClick(final ActivityPutInfo putInfo){
        if (putInfo == null) {
            return;
        }
        // Red-packet links on floating items need a logged-in user. With no token, login starts
        // with the page sign and the host class name, and the dialog opens only on login success.
        if (RedPacketUtil.checkRedPacket(putInfo.getLink())
                && "suspension".equals(putInfo.getEntryShowType())) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                // 登录
                LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        startRedPacketDialogActivity(putInfo.getLink());
                    }
                });
            } else {
                startRedPacketDialogActivity(putInfo.getLink());
            }
        } else {
            // Other items branch on show type: "alert" opens the link in a dialog activity, while
            // "jump" and every other value go through Go2Util.
            switch (putInfo.getShowType()) {
                case "alert":
                    // 弹框
                    Intent intent = new Intent(mContext, WebViewDialogActivity.class);
                    intent.putExtra("key_alert_link", putInfo.getLink());
                    mContext.startActivity(intent);
                    break;
                case "jump":
                    // 跳转
                    Go2Util.goTo(mContext, "", putInfo.getLink(), "", null);
                    break;
                default:
                    Go2Util.goTo(mContext, "", putInfo.getLink(), "", null);
            }
        }
    }

    /**
     * 点击关闭按钮
     */
    public void closeClick(){

        // The view is hidden first so it disappears even when no listener is set; the factory's
        // listener then removes it from its parent.
        setVisibility(View.GONE);
        if(listener != null){
            listener.onClose();
        }
    }


    /**
     * 关闭事件
     */

    public  void setOnCloseListener( OnCloseListener listener){
        this.listener = listener;
    }


    /**
     * 设置页面 Sign，用来判断登录
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 启动红包激励 Activity
     */
    public void startRedPacketDialogActivity(String link) {
        Intent intent = new Intent(mContext, RedPacketDialogActivity.class);
        // The link is passed under the same "key_alert_link" extra that the alert branch uses.
        intent.putExtra("key_alert_link", link);
        mContext.startActivity(intent);
    }
}
