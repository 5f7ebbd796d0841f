package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3Test.find;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The mix media (style 19) module's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ModMixMediaStyle19Test {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void homeListsLiveChannelsAndColumns() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        find(root, "视听").performClick();
        waitFor(() -> find(root, "马鞍山新闻广播") != null && find(root, "江城故事") != null);
        assertNotNull(find(root, "马鞍山新闻综合频道"));
        assertNotNull(find(root, "推荐音频"));
    }
}
