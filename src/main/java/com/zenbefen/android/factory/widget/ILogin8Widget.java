/*
 * Declares the lifecycle of a login sub-screen: it receives a config bundle, prepares data from a
 * sign and a card-style flag, attaches listeners, and then is shown or hidden. show receives the
 * previously shown widget, and hide receives an OnAnimEndListener that is told when hiding ends.
 */
package com.zenbefen.android.factory.widget;

import android.os.Bundle;
import android.view.View;

/**
 * 所有登录子模块的接口
 */
public interface ILogin8Widget {

    /**
     * 初始化
     */
    void init();

    /**
     * 设置配置文件
     */
    void setConfig(Bundle bundle);

    /**
     * 准备数据
     */
    void prepare(String sign, boolean isCardStyle);

    /**
     * 设置监听器
     */
    void setListener();

    /**
     * 显示
     */
    void show(ILogin8Widget widget);

    /**
     * 隐藏
     */
    void hide(OnAnimEndListener onAnimEndListener);

    /**
     * 销毁
     */
    void destory();

    /**
     * 获取当前根布局的view
     */
    View getRootView();

    /**
     * 获取动画view
     */
    View getAnimView();

    /**
     * 获取当前动画或者loading状态
     */
    boolean isAnimating();

    /**
     * Callback passed to hide; an implementation calls onAnimEnd once its hide animation finishes.
     */
    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
