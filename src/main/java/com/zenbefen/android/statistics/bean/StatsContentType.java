package com.zenbefen.android.statistics.bean;

/**
 * Kinds of item the play statistics count; its name is sent as the content type.
 */
public enum StatsContentType {
    live
}
