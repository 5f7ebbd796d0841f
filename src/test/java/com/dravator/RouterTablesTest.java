package com.dravator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.SubscribeModuleService;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.service.WstService;
import com.dravator.basic.subscribe.service.SubscribeServiceImp;
import com.dravator.module_wst.wst.WstServiceImpl;

import net.dravator.tts.TtsServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application starts ARouter with the build-time tables: a path or service of each resolves. */
@RunWith(RobolectricTestRunner.class)
public class RouterTablesTest {

    @Test
    public void eachTableResolvesItsRoutes() {
        assertTrue(ARouter.getInstance().navigation(WstService.class) instanceof WstServiceImpl);
        assertTrue(ARouter.getInstance().navigation(SubscribeModuleService.class) instanceof SubscribeServiceImp);
        assertTrue(ARouter.getInstance().navigation(TtsService.class) instanceof TtsServiceImpl);
        assertEquals(WstServiceImpl.class, ARouter.getInstance().build("/mas/service/WstService").navigation().getClass());
    }
}
