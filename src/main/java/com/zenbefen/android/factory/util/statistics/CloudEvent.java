package com.zenbefen.android.factory.util.statistics;

/**
 * What a user did with an item, as the content statistics count it; its name is sent as the event.
 */
public enum CloudEvent {
    click
}
