/*
 * No-op implementation of ILogin8CallBack; subclasses override only the success, failed or
 * callBack hooks they need.
 */
package com.zenbefen.android.factory.widget.callback;

import com.zenbefen.android.factory.bean.BindPlatBean;

public class ILogin8WidgetCallBack implements ILogin8CallBack {

    @Override
    public void success() {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void callBack(BindPlatBean bindPlatBean) {

    }
}
