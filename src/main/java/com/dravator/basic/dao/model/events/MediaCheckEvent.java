package com.dravator.basic.dao.model.events;

/** A media check's outcome; {@link #RELOAD_USER_UI} asks the member's screens to redraw. */
public class MediaCheckEvent {

    public static final int RELOAD_USER_UI = 1;

    private final int type;

    public MediaCheckEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
