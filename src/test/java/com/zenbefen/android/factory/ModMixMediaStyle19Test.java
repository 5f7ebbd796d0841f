package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3Test.find;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.LocalTime;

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
    public void tearDown() throws Exception {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
        // the next test starts with no sticky events (a channel switch is one)
        Field bus = EventUtil.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void radioChannelShowsTodaysProgrammeAndPlaysItInTheAudioService() throws Exception {
        String stream = server.baseUrl() + "files/mix19_live.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        int hour = LocalTime.now().getHour();
        String programme = hour < 8 ? "江城夜话" : hour < 16 ? "早安江城" : "晚间新闻";
        waitFor(() -> find(root, "马鞍山新闻广播--" + programme) != null);

        Intent play = shadowOf(page.getApplication()).getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals(stream, play.getStringExtra("url"));
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        ImageView button = page.findViewById(R.id.iv_audio_play_state);
        waitFor(() -> AudioService.playing
                && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.mix_media_19_icon_audio_pause);
    }

    @Test
    public void postedChatMessageShowsAndCanBeLiked() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-2";
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "聊天") != null);
        find(root, "聊天").performClick();
        waitFor(() -> find(root, "早上好，江城！") != null);
        find(root, "我要发言").performClick();
        Intent post = shadowOf(page.getApplication()).getNextStartedActivity();
        Activity writer = Robolectric.buildActivity(PostChatActivity.class, post).setup().get();
        ((EditText) writer.findViewById(R.id.et_chat_message)).setText("江心洲的晚霞真美");
        writer.findViewById(R.id.btn_chat_send).performClick();
        waitFor(writer::isFinishing);
        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(sent.intent, Activity.RESULT_OK, null);
        waitFor(() -> find(root, "江心洲的晚霞真美") != null);

        View row = (View) find(root, "江心洲的晚霞真美").getParent();
        row.findViewById(R.id.iv_chat_like).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row.findViewById(R.id.tv_chat_like_num)).getText()));
        assertEquals(1, server.state().require("mix19_messages", "3", "").getAsJsonArray("liked_by").size());
    }

    @Test
    public void followingTheProgrammesAnchor() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-1";
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "主播") != null);
        find(root, "主播").performClick();
        waitFor(() -> find(root, "早安江城") != null && find(root, Variable.subscribe_button_title) != null);
        find(root, Variable.subscribe_button_title).performClick();
        waitFor(() -> find(root, Variable.subscribed_button_title) != null);
        assertNotNull(server.state().find("cares", "user_id", "1"));
    }

    @Test
    public void switchingToATvChannelSwapsThePlayer() throws Exception {
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "频道") != null);
        find(root, "频道").performClick();
        waitFor(() -> find(root, "马鞍山音乐广播") != null);
        ((View) find(root, "马鞍山音乐广播").getParent()).performClick();
        waitFor(() -> find(root, "马鞍山音乐广播--" + (LocalTime.now().getHour() < 12 ? "夜听" : "音乐时间")) != null);
        ((View) find(root, "马鞍山新闻综合频道").getParent()).performClick();
        waitFor(() -> page.findViewById(R.id.media19_video_container) != null);
    }

    /** The live channel page of the channel, radio or TV. */
    private static Activity channel(String id, String isAudio) {
        Bundle extra = new Bundle();
        extra.putString("sign", "mixmedia19");
        extra.putString("id", id);
        extra.putString("is_audio", isAudio);
        return Robolectric.buildActivity(ModMixMediaStyle19ComplexDetailActivity.class,
                new Intent().putExtra("extra", extra)).setup().get();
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
