package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;

import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

/**
 * Picture helpers of the posting screens.
 */
public class Bimp {

    /** The picture at path decoded at a reduced size, as {@link BitmapCompressUtil#getSmallBitmap}. */
    public static Bitmap getSmallBitmap(String path) {
        return BitmapCompressUtil.getSmallBitmap(path);
    }
}
