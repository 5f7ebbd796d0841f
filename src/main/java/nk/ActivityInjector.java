package nk;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Fills an activity's route parameters from its extras (ARouter's injection). */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void inject(Activity activity) {
        ARouter.getInstance().inject(activity);
    }
}
