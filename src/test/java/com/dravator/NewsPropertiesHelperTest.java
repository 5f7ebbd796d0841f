/*
 * Runs NewsPropertiesHelper against the TestServer server, with the sign-in token held in
 * Variable.SETTING_USER_TOKEN. With a token, each updateVisitCount adds one to the item's visit
 * count, and fetchNewsProperties answers through a Kotlin callback without counting a read. With
 * an empty token, no read is counted on the item or on the server.
 */
package com.dravator;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.evterio.maanshan.TestServer;
import com.google.gson.Gson;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.scan.NewsPropertiesHelper;
import kotlin.Unit;
import server.StandInServer;

/** Reading counts of news items from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsPropertiesHelperTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Variable holds static fields, so the token is cleared to keep it out of other tests.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void aReadFillsTheItemsCountAndTheListAsksWithoutCounting() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-1";
        NewsItemBean item = new Gson().fromJson("{\"id\":\"n1\",\"contentType\":1}", NewsItemBean.class);
        NewsPropertiesHelper.updateVisitCount(item);
        waitFor(() -> item.getVisitCount() == 1);
        NewsPropertiesHelper.updateVisitCount(item);
        waitFor(() -> item.getVisitCount() == 2);

        List<NewsPropertiesResult> answers = new ArrayList<>();
        // A Kotlin function type returning Unit must return Unit.INSTANCE when written in Java.
        NewsPropertiesHelper.fetchNewsProperties(Collections.singletonList(item), result -> {
            answers.add(result);
            return Unit.INSTANCE;
        });
        waitFor(() -> !answers.isEmpty());
        assertEquals("n1_1", answers.get(0).getList().get(0).getId());
        // Read count 2 equals the two reads above, so the fetch itself counted none.
        assertEquals(2, answers.get(0).getList().get(0).getReadCount());
    }

    @Test
    public void signedOutNothingIsCounted() throws Exception {
        Variable.SETTING_USER_TOKEN = "";
        NewsItemBean item = new Gson().fromJson("{\"id\":\"n1\",\"contentType\":1}", NewsItemBean.class);
        NewsPropertiesHelper.updateVisitCount(item);
        // With no answer to wait for, a fixed pause lets any request arrive before asserting that
        // none did.
        Thread.sleep(300);
        assertEquals(0, item.getVisitCount());
        assertEquals(0, server.state().list("news_reads").size());
    }
}
