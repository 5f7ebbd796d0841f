package com.zenbefen.android.factory.util;

/** The answer of a Weex page's member-data request (check-in, favourites). */
public interface WeexUserDataLoader {
    void onDataSuccess(Object object);

    void onDataError(String message);
}
