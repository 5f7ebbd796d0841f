/*
 * Robolectric tests that drive the community style 3 post, comment and topic screens against a
 * local server started by TestServer for each test, then check both what the screens show and what
 * the server stored through server.state(). Each test opens a screen with an "extra" bundle that
 * carries the module sign, then clicks or delivers module events. It calls waitFor, which pumps
 * the main looper until answers and delayed posts have shown. Screens that a tested screen starts
 * are built from the intent it started (openStarted), and gallery picks are answered with
 * generated PNG files (pick, picture).
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.StandInServer;

/** Community (style 3) posts, topics and comments against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModCommunityStyle3PostTest {

    /**
     * Module sign put in every screen's extra bundle, and also the EventUtil channel the test uses
     * to post tag, channel and programme picks.
     */
    private static final String SIGN = "community3";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so records that one test inserts or changes never leak into the
        // next.
        server = TestServer.start();
        // Every screen opens signed in unless a test clears this static token first, as the
        // logged-out comment test does.
        Variable.SETTING_USER_TOKEN = "token-user-1";
    }

    @After
    public void tearDown() {
        // The token is a static shared by all tests, so it is reset here.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void postDetailShowsTheTextAndTheComments() throws Exception {
        // open passes post id "1" under "extra"; the detail fills in only after the server
        // answers, hence the wait before the assertions.
        Activity detail = open(ModCommunityStyle3PostDetail1Activity.class, "id", "1");
        waitFor(() -> find(detail, "傍晚人多吗？") != null);
        assertNotNull(find(detail, "江边的风很舒服，推荐傍晚去。"));
        assertNotNull(find(detail, "江畔听风: 周末人不少，工作日清静。"));
    }

    @Test
    public void writtenCommentShowsInThePostsList() throws Exception {
        Activity detail = open(ModCommunityStyle3PostDetail1Activity.class, "id", "1");
        waitFor(() -> find(detail, "傍晚人多吗？") != null);
        // The send button starts the comment screen instead of posting, so the started intent is
        // built into a real activity to type into.
        detail.findViewById(R.id.topic_detail_sendbtn).performClick();
        Activity write = openStarted(detail);
        ((EditText) write.findViewById(R.id.comment_input)).setText("明天就去");
        write.findViewById(R.id.comment_send).performClick();
        // Sending from the write screen must refresh the detail that started it; the wait fails at
        // its limit if the new comment never shows there.
        waitFor(() -> find(detail, "明天就去") != null);
    }

    @Test
    public void praiseThenUnpraise() throws Exception {
        Activity detail = open(ModCommunityStyle3PostDetail1Activity.class, "id", "1");
        // The post starts at 3 praises; one tap should raise the label to 4 and a second tap lower
        // it back.
        waitFor(() -> find(detail, "赞 3") != null);
        detail.findViewById(R.id.topic_detail_praise).performClick();
        waitFor(() -> find(detail, "赞 4") != null);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // a second tap, not a double tap
        detail.findViewById(R.id.topic_detail_praise).performClick();
        waitFor(() -> find(detail, "赞 3") != null);
        // The stored count is checked too, so the unpraise must have reached the server and not
        // only changed the label.
        assertEquals("3", server.state().find("posts", "id", "1").get("praise_num").getAsString());
    }

    @Test
    public void replyToACommentShowsUnderIt() throws Exception {
        // The second detail layout is used because the reply lands under the existing comment,
        // whose id the server records as reply_id.
        Activity detail = open(ModCommunityStyle3PostDetail2Activity.class, "id", "1");
        waitFor(() -> find(detail, "周末人不少，工作日清静。") != null);
        detail.findViewById(R.id.topic_detail_sendbtn).performClick();
        Activity write = openStarted(detail);
        ((EditText) write.findViewById(R.id.comment_input)).setText("那就工作日去");
        write.findViewById(R.id.comment_send).performClick();
        waitFor(() -> find(detail, "那就工作日去") != null);
        // reply_id "1" ties the new comment to the comment with id 1 shown in the detail.
        assertEquals("1", server.state().find("comments", "content", "那就工作日去").get("reply_id").getAsString());
    }

    @Test
    public void commentWhileLoggedOutOpensTheLoginScreenThenTheCommentBox() throws Exception {
        // Cleared before the screen opens, so the detail sees the user as logged out from the
        // start.
        Variable.SETTING_USER_TOKEN = "";
        Activity detail = open(ModCommunityStyle3PostDetail2Activity.class, "id", "1");
        waitFor(() -> find(detail, "傍晚人多吗？") != null);
        detail.findViewById(R.id.topic_detail_sendbtn).performClick();
        // The next started activity, read from the application's shadow, must be the style 8 login
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompLoginStyle8Activity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(CompLoginStyle8Activity.class, next).setup().get();
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_input1)).setText("13800000002");
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_input2)).setText("123456");
        login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_btn).performClick();
        // The login screen closes after a successful login; the comment screen is then expected as
        // the next started activity.
        waitFor(login::isFinishing);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModCommunityStyle3CreateCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPostTextIsRefused() {
        ModCommunityStyle3SendPostActivity send = open(ModCommunityStyle3SendPostActivity.class, "forum_id", "3");
        // Stored post count before the attempt, so the test can prove nothing was sent.
        int posts = server.state().list("posts").size();
        // Triggers send through the menu handler with the id these tests use for sending; with no
        // text it must only show the toast.
        send.onMenuClick(105, null);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.state().list("posts").size());
    }

    @Test
    public void postWithTwoPicturesShowsInTheForumsList() throws Exception {
        Bundle extra = extra("forum_id", "3");
        // sendTrends goes in the same extra bundle; with it and forum 3 the stored post is
        // expected to have is_activity "3".
        extra.putBoolean("sendTrends", true);
        ModCommunityStyle3SendPostActivity send = Robolectric.buildActivity(ModCommunityStyle3SendPostActivity.class,
                new Intent().putExtra("extra", extra)).setup().get();
        ((EditText) send.findViewById(R.id.post_edit_content)).setText("两张江景");
        // Starts the gallery request that pick then answers with two files, a 40 by 20 and a 20 by
        // 40 image.
        send.pickImageFromGallery();
        pick(send, picture("a.png", 40, 20), picture("b.png", 20, 40));
        send.onMenuClick(105, null);
        // The screen finishes only after the server has taken the post, so waiting on isFinishing
        // waits for the upload.
        waitFor(send::isFinishing);
        JsonObject post = server.state().find("posts", "content", "两张江景");
        assertEquals(2, post.getAsJsonArray("pics").size());
        assertEquals("3", post.get("is_activity").getAsString());

        Activity forum = open(ModCommunityStyle3SubForumDetailActivity.class, "id", "3");
        waitFor(() -> find(forum, "两张江景") != null);
        View row = find(forum, "两张江景");
        // Climbs from the matched text to the RecyclerView's direct child, so the click goes to
        // the whole list row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = openStarted(forum);
        // The detail's picture grid must end up with one child per uploaded picture, two here.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.pic_noScrollgridview)).getChildCount() == 2);
    }

    @Test
    public void topicWithCoverTagAndTimesIsPublishedAndOpens() throws Exception {
        ModCommunityStyle3SendTopicActivity send = open(ModCommunityStyle3SendTopicActivity.class, "id", "3");
        ((EditText) send.findViewById(R.id.topic_title)).setText("江景摄影");
        ((EditText) send.findViewById(R.id.topic_content)).setText("晒出你拍的江景");
        // end time: a year after the start, from the picker
        send.findViewById(R.id.time_end_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = first(picker.getWindow().getDecorView(), WheelView.class);
        // Moves the first wheel in the picker one step forward before confirming.
        year.setCurrentItem(year.getCurrentItem() + 1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        Community3TagBean tag = new Community3TagBean();
        tag.setId("1");
        tag.setTitle("江边");
        // Delivers the tag the way the tag list screen reports a pick, through EventUtil on this
        // module's sign.
        EventUtil.getInstance().post(SIGN, "get_tag", tag);
        // broadcast mode (the shipped settings): the channel row, then the programme row it reveals
        assertEquals(View.GONE, send.findViewById(R.id.topic_program_layout).getVisibility());
        // The programme row stays hidden until a channel is picked.
        EventUtil.getInstance().post(SIGN, "get_channel", column("2", "马鞍山交通音乐广播"));
        assertEquals(View.VISIBLE, send.findViewById(R.id.topic_program_layout).getVisibility());
        EventUtil.getInstance().post(SIGN, "get_program", column("3", "夜听"));
        // cover: "相册" in the picture menu
        send.findViewById(R.id.topic_pic_indexpic).performClick();
        ListView menu = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position and id 2 pick the third menu entry; that click starts the gallery request that
        // pick answers with one 60 by 30 cover.
        menu.performItemClick(null, 2, 2);
        pick(send, picture("cover.png", 60, 30));
        send.onMenuClick(105, null);
        waitFor(send::isFinishing);

        JsonObject topic = server.state().find("posts", "content", "晒出你拍的江景");
        // The topic's title is stored as keywords, while the content is what the record is looked
        // up by.
        assertEquals("江景摄影", topic.get("keywords").getAsString());
        assertEquals("1", topic.get("tag_id").getAsString());
        assertEquals(1, topic.getAsJsonArray("pics").size());
        assertEquals("2", topic.get("channel_id").getAsString());
        assertEquals("夜听", topic.get("program_name").getAsString());
        Activity detail = open(ModCommunityStyle3TopicDetailActivity.class, "id", topic.get("id").getAsString());
        // The detail is expected to show the tag title followed by the keywords between # signs.
        waitFor(() -> find(detail, "江边#江景摄影#") != null);
    }

    @Test
    public void videoInTheTopicsListPlaysInPlace() throws Exception {
        // A post in forum 3 with post_fid "1" and a video whose m3u8 address points at the
        // server's files; the test expects it in topic 1's list.
        JsonObject post = JsonParser.parseString("{site_id:'1', forum_id:'3', post_fid:'1', user_id:'2',"
                + " content:'江上日落', brief:'江上日落', create_time:'1765009999', comment_num:'0', praise_num:'0',"
                + " video:{m3u8:'" + server.baseUrl() + "files/sunset.mp4'}}").getAsJsonObject();
        server.state().insert("posts", post);
        Activity topic = open(ModCommunityStyle3TopicDetailActivity.class, "id", "1");
        waitFor(() -> find(topic, "江上日落") != null);
        // Taps the first index_img image in the topic list; the player must then be added to
        // video_frame on this same screen.
        first(topic.findViewById(R.id.topic_detail_list), ImageView.class, R.id.index_img).performClick();
        assertTrue(((ViewGroup) topic.findViewById(R.id.video_frame)).getChildCount() > 0);
    }

    private <T extends Activity> T open(Class<T> screen, String key, String value) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // lifecycle callbacks have run when this returns.
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra", extra(key, value))).setup().get();
    }

    private static CommunityColumnBean column(String id, String name) {
        // Builds a channel or programme pick the way the channel lists report one.
        CommunityColumnBean column = new CommunityColumnBean();
        column.setId(id);
        column.setName(name);
        return column;
    }

    private static Bundle extra(String key, String value) {
        Bundle extra = new Bundle();
        // Every screen here reads the module sign and its one parameter from this bundle.
        extra.putString("sign", SIGN);
        extra.putString(key, value);
        return extra;
    }

    /** Builds the screen the activity started last. */
    private static Activity openStarted(Activity from) throws ClassNotFoundException {
        // Takes, and so removes, the latest intent the activity started; the assert fails the test
        // if it started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // The class is loaded by the intent's component name, so the same started intent can be
        // handed to the built screen.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Answers the gallery pick the activity started with these files. */
    static void pick(Activity activity, File... files) {
        // Consumes the for-result request, so receiveResult answers exactly that intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Removing it here keeps a later openStarted from picking up the gallery start instead of
        // the next screen.
        shadowOf(activity).getNextStartedActivity(); // the same start, in the list of all starts
        // At least one file is needed, since files[0] is read unconditionally; the rest become
        // further clip items, so two files give a clip of two.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    static File picture(String name, int width, int height) throws Exception {
        // Written to the app's cache directory under the given name; a file already there with
        // that name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A new TYPE_INT_RGB image is all black; only its size differs between calls.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The visible view showing exactly this text, or null. */
    private static TextView find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so text inside a hidden layout is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the shown CharSequence, so styled text matches
        // too, but only a full exact match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth first in child order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <V extends View> V first(View view, Class<V> type) {
        // No id filter: the first view of the type in the tree, the root included.
        return first(view, type, View.NO_ID);
    }

    /** The first view of the type (and id, unless NO_ID) under view, or null. */
    private static <V extends View> V first(View view, Class<V> type, int id) {
        // Unlike find, visibility is not checked, so hidden views can be returned.
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper (answers, delayed posts) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time, about 15 seconds simulated; the short real
        // sleep gives work on other threads real time to finish.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A condition that never held fails the test with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
