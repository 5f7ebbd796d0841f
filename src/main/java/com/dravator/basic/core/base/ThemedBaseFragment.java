/*
 * Paints the fragment's root view after the parent class has created it: list style 2 in the
 * current theme config gives the card background color, and any other style gives
 * login_register_bg.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * 有皮肤的Fragment基类
 *
 */
public abstract class ThemedBaseFragment<VB extends ViewBinding> extends VideoScrollBaseFragment<VB> {

    /**
     * Subclasses return false to keep the background set by their own layout; onCreateView then
     * never calls setBgColor.
     */
    public boolean isSettingBgColor() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) {
            setBgColor();
        }
        return rootView;
    }

    public void setBgColor() {
        if (AppThemeInstance.getInstance().getThemeConfig().getListStyle() == 2) {
            this.rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            this.rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }

}
