/*
 * Serializable holder for a back_img string plus one list of LifeModuleBean and one of MenuBean,
 * read and written through plain getters and setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class Apps13LifeModuleBean implements Serializable{
    private String back_img;
    private List<LifeModuleBean> lifeModuleBeans;
    private List<MenuBean> mMenuBeans;

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public List<LifeModuleBean> getLifeModuleBeans() {
        return lifeModuleBeans;
    }

    public void setLifeModuleBeans(List<LifeModuleBean> lifeModuleBeans) {
        this.lifeModuleBeans = lifeModuleBeans;
    }

    /**
     * Exposed as the menuBeans property although the field is mMenuBeans; the setters store the
     * given list reference as is.
     */
    public List<MenuBean> getMenuBeans() {
        return mMenuBeans;
    }

    public void setMenuBeans(List<MenuBean> baseBean) {
        this.mMenuBeans = baseBean;
    }
}
