package com.dravator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.SubscribeModuleService;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.service.WstService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.subscribe.service.SubscribeServiceImp;
import com.analysys.AnalysysAgent;
import com.dravator.module_wst.wst.WstServiceImpl;

import net.dravator.tts.TtsServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The application's start: ARouter with the build-time tables, and the statistics services. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @Test
    public void eachTableResolvesItsRoutes() {
        assertTrue(ARouter.getInstance().navigation(WstService.class) instanceof WstServiceImpl);
        assertTrue(ARouter.getInstance().navigation(SubscribeModuleService.class) instanceof SubscribeServiceImp);
        assertTrue(ARouter.getInstance().navigation(TtsService.class) instanceof TtsServiceImpl);
        assertEquals(WstServiceImpl.class, ARouter.getInstance().build("/mas/service/WstService").navigation().getClass());
    }

    @Test
    public void aStatisticsCallReachesTheRegisteredServices() {
        HashMap<String, String> event = new HashMap<>();
        event.put("activityId", "7");
        AppStatisticUtils.getInstance().onCheckIn(RuntimeEnvironment.getApplication(), event);
        assertTrue(AnalysysAgent.getRecords().contains("track: checkIn {message={activityId=7}}"));
    }
}
