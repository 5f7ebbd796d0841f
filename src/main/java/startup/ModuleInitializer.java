package startup;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;

/** Reads the module settings (assets/config.json) at start, before the first screen asks for them. */
public final class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init(Application application) {
        ConfigureUtils.getMenus();
    }
}
