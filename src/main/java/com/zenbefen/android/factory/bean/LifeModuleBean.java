package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/** A services-page row: a titled group of module shortcuts, or the categories of the tab row. */
public class LifeModuleBean implements Serializable {
    private String name;
    private List<ModuleBean> modules;
    private List<MenuBean> menuBeanList;

    public String getName() {
        return name;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public List<MenuBean> getMenuBeanList() {
        return menuBeanList;
    }
}
