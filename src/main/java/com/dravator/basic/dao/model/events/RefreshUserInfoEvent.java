package com.dravator.basic.dao.model.events;

/** Asks for the member's details to be loaded again. */
public class RefreshUserInfoEvent {

    private final String userId;

    public RefreshUserInfoEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
