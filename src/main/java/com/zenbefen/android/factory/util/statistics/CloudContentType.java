package com.zenbefen.android.factory.util.statistics;

/**
 * Kinds of item the content statistics count; its name is sent as the content type.
 */
public enum CloudContentType {
    content
}
