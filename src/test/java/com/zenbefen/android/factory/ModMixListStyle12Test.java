/*
 * Robolectric test that opens the news tab from MainActivity against a freshly started local
 * server and waits until both column labels and one item from each column are shown.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3Test.find;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;

import android.view.View;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The mix list (style 12) tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle12Test {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabShowsItsColumnsWithTheirItems() throws Exception {
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        find(root, "资讯").performClick();
        // All four texts have to appear together, since the column labels and their items load
        // asynchronously.
        waitFor(() -> find(root, "要闻") != null && find(root, "民生") != null
                && find(root, "长江大桥主体完工") != null && find(root, "菜市场改造后重新开业") != null);
    }
}
