/*
 * One no-argument callback that tells its listener a put-in view was closed.
 */
package com.zenbefen.android.factory.comp.interfaces;

/**
 * 放投视图关闭监听
 */
public interface OnCloseListener {
    void onClose();
}
