/*
 * Wraps a single ImageData avatar, which stays null until setAvatar is called.
 */
package com.zenbefen.android.factory.bean;

/**
 * 版块管理员：头像（avatar）。
 */
public class CommunityPeopleBean {
    private ImageData avatar;

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }
}
