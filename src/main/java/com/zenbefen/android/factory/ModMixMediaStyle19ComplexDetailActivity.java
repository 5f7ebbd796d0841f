/*
 * Chooses an audio or video play fragment from the "is_audio" value in the bundle and puts it in
 * the activity's content container, replacing any fragment shown before. An
 * "action_change_channel_and_type" event rebuilds the bundle from the event's MixMediaBean and
 * makes the choice again, so one activity switches between audio and video in place. Back, through
 * either the key or goBack, first turns landscape to portrait and only leaves the activity from
 * portrait. Left and right gestures are passed to the current fragment, and the event bus
 * registration lasts from onCreate to onDestroy.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.fragment.audio.ModMixMediaStyle19AudioPlayFragment;
import com.zenbefen.android.factory.fragment.video.ModMixMediaStyle19VideoPlayFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

/**
 * 详情页针对数据判断，选择合适的页面展示
 */
public class ModMixMediaStyle19ComplexDetailActivity extends BaseSimpleActivity implements HomeEvent {
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus();
        getDetailFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void getDetailFragment() {
        // With no bundle no fragment is created, so the content container stays empty.
        if (bundle == null) {
            return;
        }
        // false is passed as the default, so a bundle without "is_audio" leads to the video
        // fragment.
        if (ConvertUtils.toBoolean(bundle.getString("is_audio"), false)) {
            mFragment = new ModMixMediaStyle19AudioPlayFragment();
        } else {
            mFragment = new ModMixMediaStyle19VideoPlayFragment();
        }
        // The whole bundle, including id and sign, becomes the fragment's arguments.
        mFragment.setArguments(bundle);
        // gotoChild ignores its argument and always shows mFragment.
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes the fragment shown before, and commitAllowingStateLoss lets the swap
        // happen even after the activity state is saved, at the cost of the change being lost if
        // that state is later restored.
        ft.replace(android.R.id.content, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, going back only requests portrait; a second back from portrait leaves
        // through the base class.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        String action = eventBean.action;
        switch (action) {
            case "action_change_channel_and_type":
                // The event object must be a MixMediaBean. The new bundle holds only is_audio, id
                // and sign, so other fields of the launch bundle are dropped.
                MixMediaBean currentMediaBean = (MixMediaBean) eventBean.object;
                bundle = new Bundle();
                bundle.putString("is_audio", currentMediaBean.getAudio_only());
                bundle.putString("id", currentMediaBean.getId());
                bundle.putString("sign", sign);
                getDetailFragment();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It rotates landscape to portrait, goes back from
        // portrait, and does nothing for any other orientation value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册eventBus
     */
    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }
    /**
     * 取消eventBus
     */
    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }
}
