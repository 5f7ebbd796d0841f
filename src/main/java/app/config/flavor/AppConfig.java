package app.config.flavor;

import com.zenbefen.android.factory.util.ConfigureUtils;

/** The media-review shell's app-wide switches, from the module settings' "attrs". */
public final class AppConfig {

    private AppConfig() {
    }

    /** The analytics (Analysys) app key: attrs/analysysAppKey. */
    public static String getAppKey() {
        return attr("analysysAppKey", "");
    }

    /** Links open in the program's own pages rather than full-screen web pages: attrs/nativeMode. */
    public static boolean isNativeMode() {
        return Boolean.parseBoolean(attr("nativeMode", "false"));
    }

    public static boolean isCustomSwitchOn() {
        return Boolean.parseBoolean(attr("customSwitch", "false"));
    }

    public static boolean isConfigSwitchOn() {
        return Boolean.parseBoolean(attr("configSwitch", "false"));
    }

    public static int getVodDetailStyle() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/vodDetailStyle", 0);
    }

    public static int getRadioDetailStyle() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/radioDetailStyle", 0);
    }

    private static String attr(String name, String def) {
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/" + name, def);
    }
}
