package com.zenbefen.android.factory.login;

/**
 * The outcome of a login screen: success, cancel or failure, with a message and the action of
 * the screen that asked for it.
 */
public class LoginEvent {

    public enum LOGIN_STATE {
        LOGIN_SUCCESS, LOGIN_CANCEL, LOGIN_FAILURE
    }

    private final String message;
    private LOGIN_STATE state;
    private String action;

    public LoginEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public LOGIN_STATE getState() {
        return state;
    }

    public void setState(LOGIN_STATE state) {
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
