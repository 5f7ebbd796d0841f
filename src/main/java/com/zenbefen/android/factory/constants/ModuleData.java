package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Settings values that several modules read the same way.
 */
public class ModuleData {

    /** The module's button colour, else the app's main colour, else the default. */
    public static int getButtonBgColor(Map<String, String> moduleData, String defaultColor) {
        return ConfigureUtils.getMultiColorByMain(moduleData, ConfigureUtils.config_map,
                "attrs/button_backgroundcolor", "attrs/colorScheme", defaultColor);
    }

    /** Height of the main screen's bottom menu in dp: attrs/menuActualHeight, else attrs/menuHeight, else 0. */
    public static int getMenuHeight() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
    }
}
