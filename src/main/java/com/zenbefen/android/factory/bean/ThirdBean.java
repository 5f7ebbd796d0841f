package com.zenbefen.android.factory.bean;

/**
 * The profile a third-party platform (WeChat, QQ, Weibo) gives back after its sign-in, passed on
 * with the platform login.
 */
public class ThirdBean {
}
