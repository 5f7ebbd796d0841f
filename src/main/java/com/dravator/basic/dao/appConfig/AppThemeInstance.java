package com.dravator.basic.dao.appConfig;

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
}
