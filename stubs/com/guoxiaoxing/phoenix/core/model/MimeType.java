// Stand-in for the Phoenix picker's com.guoxiaoxing.phoenix.core.model.MimeType (not served by any
// registry): only the file-type constants the app calls.
package com.guoxiaoxing.phoenix.core.model;

/**
 * File types of picked media, compared with {@code ==} by the callers.
 */
public final class MimeType {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private MimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
