package com.dravator.basic.dao.appConfig;

import com.zenbefen.android.factory.util.ConfigureUtils;

/** The app's theme settings. */
public final class AppThemeInstance {

    private static final AppThemeInstance INSTANCE = new AppThemeInstance();

    /** How lists look: list style 2 shows rows as cards. */
    public static final class ThemeConfig {
        private int listStyle = 1;

        public int getListStyle() {
            return listStyle;
        }
    }

    private final ThemeConfig themeConfig = new ThemeConfig();

    private AppThemeInstance() {
    }

    public static AppThemeInstance getInstance() {
        return INSTANCE;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** The security centre's web address: the module settings' attrs/securityCenterUrl. */
    public String getSecurityCenterUrl() {
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/securityCenterUrl", "");
    }
}
