/*
 * Fragment base that builds a presenter by reflection and runs a fixed startup order once per
 * instance. onViewCreated starts the presenter, then calls onPresenterReady and then initViews.
 * presenterStarted keeps a recreated view from repeating these steps, and onDestroy destroys the
 * presenter and drops it. The root view is inflated once from getLayoutId and reused. When
 * isEventBus returns true, EventBus registration lasts from onCreate or onViewCreated until
 * onDestroyView.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import java.lang.reflect.Constructor;

import org.greenrobot.eventbus.EventBus;

import util.LogUtils;

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment {
    public View rootView;
    public P presenter;
    /**
     * Set before startPresenter runs, so a failed start is never retried.
     */
    public boolean presenterStarted = false;

    /**
     * ReflectUtils supplies the constructor for this class, which is called with the context and
     * this fragment and must accept those two arguments. Any exception is only printed, leaving
     * presenter null or not started.
     */
    @Keep
    private void startPresenter() {
        try {
            Constructor constructor = ReflectUtils.reflectConstructor(this.getClass());
            if (constructor == null) {
                LogUtils.logError("BasePresenterFragment reflect constructor error");
                return;
            }
            presenter = (P) constructor.newInstance(getContext(), this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook called right after startPresenter and before initViews; presenter may be null here if
     * the start failed.
     */
    public void onPresenterReady() {

    }

    public boolean isEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroyView unregisters, so onViewCreated checks again and registers a recreated view.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Not attached to container here; the fragment framework adds the returned view.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives view recreation and ends only with the fragment.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!presenterStarted) {
            presenterStarted = true;
            startPresenter();
            onPresenterReady();
            initViews();
        }
    }

    public abstract void initViews();

    public abstract int getLayoutId();
}
