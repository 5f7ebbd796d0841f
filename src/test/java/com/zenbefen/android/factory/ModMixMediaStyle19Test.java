/*
 * Robolectric tests for the mix media module's screens: live channel pages for radio and TV, the
 * home tab, and the audio and video column pages, all run against a local server. Config uses a
 * 1000 dp high screen so more rows are laid out and findable at once. tearDown clears the token,
 * the saved audio play state and EventUtil's singleton so that no sticky event or playback state
 * carries over. Playback is checked through ShadowMediaPlayer media info, services started by
 * hand, and the in-memory Calendar provider that stands in for reservations.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3Test.find;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import server.Handler;
import server.StandInServer;

/** The mix media (style 19) module's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ModMixMediaStyle19Test {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Tests start logged out; the tests that need a user set their own token.
        Variable.SETTING_USER_TOKEN = "";
    }

    @After
    public void tearDown() throws Exception {
        Variable.SETTING_USER_TOKEN = "";
        // The VOD restore test writes this preference, and clearing it keeps later screens from
        // resuming playback.
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put("audio_play_state", "");
        server.stop();
        // the next test starts with no sticky events (a channel switch is one)
        Field bus = EventUtil.class.getDeclaredField("instance");
        // The singleton field is nulled through reflection so the next call builds a fresh bus
        // with no sticky events.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void radioChannelShowsTodaysProgrammeAndPlaysItInTheAudioService() throws Exception {
        String stream = server.baseUrl() + "files/mix19_live.wav";
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here that
        // is 60 seconds of audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        int hour = LocalTime.now().getHour();
        // The expected programme follows the local hour: at 9 o'clock, 9 is not below 8 but is
        // below 16, so the middle programme is expected.
        String programme = hour < 8 ? "江城夜话" : hour < 16 ? "早安江城" : "晚间新闻";
        waitFor(() -> find(root, "马鞍山新闻广播--" + programme) != null);

        // The page starts AudioService with the stream URL, and Robolectric only records that
        // start.
        Intent play = shadowOf(page.getApplication()).getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals(stream, play.getStringExtra("url"));
        // The recorded intent is run through a real service instance so that playback actually
        // starts.
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        ImageView button = page.findViewById(R.id.iv_audio_play_state);
        // Playing is shown both by the static AudioService.playing flag and by the pause icon on
        // the page's button.
        waitFor(() -> AudioService.playing
                && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.mix_media_19_icon_audio_pause);
    }

    @Test
    public void postedChatMessageShowsAndCanBeLiked() throws Exception {
        // Posting and liking need a logged-in user.
        Variable.SETTING_USER_TOKEN = "token-user-2";
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "聊天") != null);
        find(root, "聊天").performClick();
        waitFor(() -> find(root, "早上好，江城！") != null);
        find(root, "我要发言").performClick();
        Intent post = shadowOf(page.getApplication()).getNextStartedActivity();
        // The writer is built from the intent the page started, so it keeps that intent's extras.
        Activity writer = Robolectric.buildActivity(PostChatActivity.class, post).setup().get();
        ((EditText) writer.findViewById(R.id.et_chat_message)).setText("江心洲的晚霞真美");
        writer.findViewById(R.id.btn_chat_send).performClick();
        waitFor(writer::isFinishing);
        // The writer was started for a result, and handing the page RESULT_OK tells it to reload
        // the chat.
        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(sent.intent, Activity.RESULT_OK, null);
        waitFor(() -> find(root, "江心洲的晚霞真美") != null);

        // The message text and its like button share a parent row.
        View row = (View) find(root, "江心洲的晚霞真美").getParent();
        row.findViewById(R.id.iv_chat_like).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row.findViewById(R.id.tv_chat_like_num)).getText()));
        // The server must record exactly one liker for message 3.
        assertEquals(1, server.state().require("mix19_messages", "3", "").getAsJsonArray("liked_by").size());
    }

    @Test
    public void followingTheProgrammesAnchor() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-1";
        AtomicLong lastListServed = new AtomicLong();
        // The original handler is kept and wrapped so that every anchor list answer also records
        // when it was served.
        Handler anchors = server.handler("anchor_list");
        server.handle("anchor_list", (request, state) -> {
            lastListServed.set(System.nanoTime());
            return anchors.handle(request, state);
        });
        Activity page = channel("1", "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "主播") != null);
        find(root, "主播").performClick();
        // The programme's start can refresh the anchors twice: a follow tapped before the second
        // answer shows would be redrawn by it as it was.
        waitFor(() -> find(root, "早安江城") != null && find(root, Variable.subscribe_button_title) != null
                && System.nanoTime() - lastListServed.get() > 300_000_000L);
        find(root, Variable.subscribe_button_title).performClick();
        waitFor(() -> find(root, Variable.subscribed_button_title) != null);
        // A follow is stored as a cares record for user 1.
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
        // The switched-to radio channel's programme also depends on the hour: before noon it is
        // the first title, otherwise the second.
        waitFor(() -> find(root, "马鞍山音乐广播--" + (LocalTime.now().getHour() < 12 ? "夜听" : "音乐时间")) != null);
        ((View) find(root, "马鞍山新闻综合频道").getParent()).performClick();
        // The video container appears only once the TV channel's player has taken over.
        waitFor(() -> page.findViewById(R.id.media19_video_container) != null);
    }

    /** The live channel page of the channel, radio or TV. */
    private static Activity channel(String id, String isAudio) {
        Bundle extra = new Bundle();
        extra.putString("sign", "mixmedia19");
        extra.putString("id", id);
        // is_audio picks the radio layout with "1" and the TV layout with "0".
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

    @Test
    public void tvChannelShowsItsScheduleAndPlaysATappedReplay() throws Exception {
        // The replay starts at 06:00 yesterday in local time and is given in epoch milliseconds,
        // the value the page puts in the URL's start parameter.
        long start = LocalDate.now().minusDays(1).atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String replay = server.baseUrl() + "files/mix19_live.wav?start=" + start;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replay), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity page = channel("3", "0");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "昨天") != null && find(root, "马鞍山新闻联播") != null);
        ((View) find(root, "昨天").getParent()).performClick();
        waitFor(() -> find(root, "早间新闻") != null);
        ((View) find(root, "早间新闻").getParent()).performClick();
        View seek = page.findViewById(com.evterio.maanshan.R.id.player_seek);
        // The seek bar becomes enabled once the replay has been prepared.
        waitFor(seek::isEnabled);
    }

    @Test
    public void reservingAFutureProgrammeWritesACalendarEventAndASecondTapRemovesIt() throws Exception {
        // The in-memory provider is registered under the calendar authority and given both
        // calendar permissions, so reservations go into its list.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity page = channel("3", "0");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "明天") != null && find(root, "午间剧场") != null);
        TextView today = find(root, "午间剧场");  // today's row, which may be to come too
        ((View) find(root, "明天").getParent()).performClick();
        // Wait for a TextView other than today's, so the row being reserved belongs to tomorrow
        // and offers the reserve action.
        waitFor(() -> find(root, "午间剧场") != today && find(root, "午间剧场") != null
                && find((View) find(root, "午间剧场").getParent(), "预约") != null);
        ((View) find(root, "午间剧场").getParent()).performClick();
        // A logged-out tap opens login and writes no event.
        Intent login = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CompLoginStyle8Activity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, calendar.events.size());

        Variable.SETTING_USER_TOKEN = "token-user-1";
        // The token is set in place of a real login, so the same row can now be tapped for real.
        tapAfterAWhile(find(root, "午间剧场"));
        waitFor(() -> find((View) find(root, "午间剧场").getParent(), "已预约") != null);
        // The reservation is stored as a calendar event titled with the programme.
        assertEquals("午间剧场", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        tapAfterAWhile(find(root, "午间剧场"));
        // A second tap on the reserved row deletes its event and brings the reserve label back.
        waitFor(() -> find((View) find(root, "午间剧场").getParent(), "预约") != null && calendar.events.isEmpty());
    }

    @Test
    public void audioColumnPlaysItsFirstItemAndGoesOnToTheNext() throws Exception {
        String first = server.baseUrl() + "files/mix19_live.wav?vod=1";
        // A 1.5 second duration lets the first item finish quickly so the page moves on to the
        // next one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Activity page = open(ModMixMediaStyle19VodAudioDetailActivity.class, "1");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "江城故事--江城故事：采石矶") != null);
        Intent play = shadowOf(page.getApplication()).getNextStartedService();
        assertEquals(first, play.getStringExtra("url"));
        // The recorded start is run by hand; once the first item completes, the page starts the
        // second item's URL.
        Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        waitFor(() -> find(root, "江城故事--江城故事：雨山湖") != null);
        Intent next = shadowOf(page.getApplication()).getNextStartedService();
        assertEquals(server.baseUrl() + "files/mix19_live.wav?vod=2", next.getStringExtra("url"));
    }

    @Test
    public void audioColumnRestoredAtItsFirstItemPlaysItAgainAfterAnother() throws Exception {
        String first = server.baseUrl() + "files/mix19_live.wav?vod=1";
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication());
        // The saved preferences make the page come up as if the first item were still playing.
        prefs.put("audio_play_state", "play");
        prefs.put("vod_play_url", first);
        Bundle extra = new Bundle();
        extra.putString("sign", "mixmedia19");
        extra.putString("id", "1");
        ActivityController<ModMixMediaStyle19VodAudioDetailActivity> screen = Robolectric.buildActivity(
                ModMixMediaStyle19VodAudioDetailActivity.class, new Intent().putExtra("extra", extra)).setup();
        View root = screen.get().getWindow().getDecorView();
        waitFor(() -> find(root, "江城故事：雨山湖") != null);
        tapAfterAWhile(find(root, "江城故事：雨山湖"));
        tapAfterAWhile(find(root, "江城故事：采石矶"));
        // Pending taps are run before reading the recorded service starts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(screen.get().getApplication());
        // Services come out in the order they were started: one is skipped, and the next must
        // carry the first item's URL, or null if nothing was started.
        app.getNextStartedService();
        Intent again = app.getNextStartedService();
        // The screen is destroyed before the assertion so it is torn down even when the assertion
        // fails.
        screen.destroy();
        assertEquals(first, again == null ? null : again.getStringExtra("url"));
    }

    @Test
    public void videoColumnListsItsEpisodesAndPagesOn() throws Exception {
        ModMixMediaStyle19VodVideoDetailActivity page = (ModMixMediaStyle19VodVideoDetailActivity)
                open(ModMixMediaStyle19VodVideoDetailActivity.class, "3");
        View root = page.getWindow().getDecorView();
        RecyclerViewLayout list = page.findViewById(R.id.rvl_vod_detail);
        // The first page holds 10 episodes, and one load-more call brings the count to 12.
        waitFor(() -> find(root, "纪录 第1集") != null && episodes(list) == 10);
        page.onLoadMore(list, false);
        waitFor(() -> episodes(list) == 12);
    }

    /** Taps the row of the text once the last tap's guard (half a second) is over. */
    private static void tapAfterAWhile(TextView text) {
        // Idling 600 ms moves the main looper's clock past the half-second guard and runs anything
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((View) text.getParent()).performClick();
    }

    private static int episodes(RecyclerViewLayout list) {
        // The count comes from the adapter instead of the laid-out rows, so rows off screen are
        // counted too.
        return ((BaseSimpleRecycleAdapter<?>) list.getRecyclerview().getAdapter()).getAdapterItemCount();
    }

    private static Activity open(Class<? extends Activity> screen, String id) {
        Bundle extra = new Bundle();
        extra.putString("sign", "mixmedia19");
        extra.putString("id", id);
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra", extra)).setup().get();
    }

    /** The phone's calendar: one calendar, its events and reminders kept in memory. */
    public static class Calendar extends ContentProvider {
        /**
         * Events are stored as the ContentValues passed to insert, with an _id added.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only an _id column. A calendars query returns calendar 1, and an
            // events query returns the ids of the events matching args.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            if (uri.getPath().contains("calendars")) {
                cursor.addRow(new Object[]{1});
            }
            for (ContentValues event : events) {
                if (uri.getPath().contains("events") && matches(event, args)) {
                    cursor.addRow(new Object[]{event.get("_id")});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().contains("events")) {
                // Ids are the list size plus one at insert time: the first event gets 1.
                values.put("_id", events.size() + 1);
                events.add(values);
            }
            // The returned Uri always ends in 1, whatever id the event was given.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = events.size();
            // Deletion ignores the Uri and selection and removes every event that matches args,
            // returning how many were removed.
            events.removeIf(event -> matches(event, args));
            return before - events.size();
        }

        /** The event of these description and start (the order AppointmentUtil asks them in). */
        private static boolean matches(ContentValues event, String[] args) {
            // Both args must be present, since the description and then the start time are
            // compared as strings.
            return args[0].equals(event.getAsString(CalendarContract.Events.DESCRIPTION))
                    && args[1].equals(event.getAsString(CalendarContract.Events.DTSTART));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
