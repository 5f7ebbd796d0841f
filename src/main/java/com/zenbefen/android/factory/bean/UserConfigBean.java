package com.zenbefen.android.factory.bean;

/**
 * One entry of a login platform's settings, handed to the login screen by the presenter.
 */
public class UserConfigBean {
}
