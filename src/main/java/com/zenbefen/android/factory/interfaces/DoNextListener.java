package com.zenbefen.android.factory.interfaces;

/**
 * "Go on" callback once a step is done, with or without a result text; users override the form
 * they need.
 */
public interface DoNextListener {

    default void doNext() {
    }

    default void doNext(String data) {
    }
}
