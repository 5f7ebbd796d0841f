package com.dravator.basic.dao.presenter;

import android.content.Context;

/**
 * A presenter of the view V: built with (Context, view), started when the view is ready and
 * destroyed with it.
 */
public class BasePresenter<V> {

    protected Context context;
    protected V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
    }

    public void destroy() {
        view = null;
    }
}
