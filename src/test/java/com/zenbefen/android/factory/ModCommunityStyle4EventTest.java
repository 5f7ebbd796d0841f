/*
 * Robolectric tests of the community style 4 events: the home's event and vote lists, links into
 * the module, and the event form with its category and time pickers, cover, sign-up form and place
 * picker. Results are read back from the "community4_posts" records of a fresh local server from
 * TestServer. Screens are built from the intents other screens start (build), and results between
 * them are forwarded with receiveResult. The static helpers find, first, popup, open, text and
 * waitFor walk the view tree and pump the main looper.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.constant.CommunityStyle4Constants;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.WheelView;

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
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.StandInServer;

/** Community (style 4) events: the home's lists, the event form and its sub-screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModCommunityStyle4EventTest {

    /**
     * Module sign that open adds to every extra bundle.
     */
    static final String SIGN = "community4";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so each test's stored events start from the same records.
        server = TestServer.start();
        Variable.SETTING_USER_TOKEN = "token-user-1";
    }

    @After
    public void tearDown() {
        // The static token is reset so later tests start signed out.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void homeTabsListEventsAndVotesThatOpenTheirPages() throws Exception {
        View root = openHome();
        // Both the event's title and its participant count come from the server, so the test waits
        // for both.
        waitFor(() -> find(root, "江边健步走") != null && find(root, "1人参与") != null);
        ((View) find(root, "江边健步走").getParent()).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Events open as a VIEW intent on a web page for event id 1, not as a module screen.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("active.html?id=1"));
        find(root, "投票").performClick();
        waitFor(() -> find(root, "最喜欢的江边景点") != null);
        ((View) find(root, "最喜欢的江边景点").getParent()).performClick();
        // Votes, unlike events, open a module activity.
        assertEquals(ModCommunityStyle4EventVotingDetail1Activity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkOnAColdStartOpensTheVotesTab() throws Exception {
        // Started from the application with no activity yet, as on a cold start; the started
        // intent then builds MainActivity.
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "mxuinner://community4?index=1", "", "", null);
        MainActivity main = (MainActivity) build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Optional.get throws if no ModCommunityStyle4Fragment is attached, which fails the test.
        ViewPager pager = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ModCommunityStyle4Fragment)
                .findFirst().get().requireView().findViewById(R.id.view_pager);
        // Page 1 is the index given in the link.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void eventWithARadioItemAndAPlaceIsCreatedAndListed() throws Exception {
        // The route string starts the event form from the application, and build turns that intent
        // into the activity.
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "community4/ModCommunityStyle4EventEdit", "", "", null);
        Activity edit = build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.post_edit_title)).setText("江滩捡垃圾");
        ((EditText) edit.findViewById(R.id.post_edit_content_tv)).setText("带上手套");
        // category from the server's list
        waitFor(() -> { edit.findViewById(R.id.event_type_rl).performClick(); return popup() != null; });
        // The click above is repeated each round until a popup shows, because the categories come
        // from the server; confirming without scrolling takes the wheel's current entry.
        find(popup().getContentView(), "确定").performClick();
        assertEquals("户外运动", text(edit, R.id.event_type_tv));
        // end: a day after the start
        edit.findViewById(R.id.event_time_endlayout).performClick();
        // The end-time picker opens in a popup window, read as the latest one.
        View picker = popup().getContentView();
        WheelView day = first(picker, WheelView.class);
        day.setCurrentItem(day.getCurrentItem() + 1);
        find(picker, "确定").performClick();
        // Checks only that an end time was set.
        assertFalse(text(edit, R.id.event_time_end_tv).isEmpty());
        // Cover picking is shared with ModCommunityStyle4VoteTest and aimed at the event_indexpic
        // view.
        ModCommunityStyle4VoteTest.pickCover(edit, R.id.event_indexpic);
        // sign-up form: a radio question
        edit.findViewById(R.id.event_options_child1_rl).performClick();
        // The intent started for a result is kept, so the form's answer can be returned to it.
        Intent formStart = shadowOf(edit).getNextStartedActivityForResult().intent;
        ModCommunityStyle4EventOptionalSettingsActivity form = (ModCommunityStyle4EventOptionalSettingsActivity) build(formStart);
        form.findViewById(R.id.event_settings_btv).performClick();
        // pop_ll_3 in the type dialog starts the choice question screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_ll_3).performClick();
        Intent choiceStart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity choice = build(choiceStart);
        ((EditText) choice.findViewById(R.id.input_text)).setText("T恤尺码");
        // The choice screen needs at least two option rows, since the second is read here; they
        // are filled with M and L.
        ViewGroup options = choice.findViewById(R.id.choice_child_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.choice_brief)).setText("M");
        ((EditText) options.getChildAt(1).findViewById(R.id.choice_brief)).setText("L");
        choice.findViewById(R.id.choice_confrim).performClick();
        // The screens are built separately, so the choice screen's result code and intent are
        // handed to the form by hand.
        shadowOf(form).receiveResult(choiceStart, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertNotNull(find(form.getWindow().getDecorView(), "T恤尺码"));
        // The form's default fields, stored later as custom, load after the screen opens.
        waitFor(() -> find(form.getWindow().getDecorView(), "姓名") != null);
        // Finishes the form through its menu handler with the id the test uses for that; its
        // result is then forwarded to the event form.
        form.onMenuClick(8, null);
        shadowOf(edit).receiveResult(formStart, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // place, as the place picker answers
        edit.findViewById(R.id.event_address_rl).performClick();
        // The place picker is never built; its answer is made directly with the keys it returns,
        // as placeIsPickedFromTheNearbyList checks.
        Intent place = shadowOf(edit).getNextStartedActivityForResult().intent;
        Bundle picked = new Bundle();
        picked.putString("address", "李白纪念馆");
        picked.putString("latitude", "31.6581");
        picked.putString("longitude", "118.4572");
        shadowOf(edit).receiveResult(place, Activity.RESULT_OK, new Intent().putExtras(picked));

        edit.findViewById(R.id.event_submit).performClick();
        // The form finishes after the server has taken the event.
        waitFor(edit::isFinishing);
        JsonObject event = server.state().find("community4_posts", "title", "江滩捡垃圾");
        assertEquals("李白纪念馆", event.get("act_address").getAsString());
        JsonObject radio = event.getAsJsonArray("radio").get(0).getAsJsonObject();
        assertEquals("T恤尺码", radio.get("title").getAsString());
        // Options are stored as a JSON array in the order typed.
        assertEquals("[\"M\",\"L\"]", radio.get("options").toString());
        // custom holds the form's two default fields.
        assertEquals("[\"姓名\",\"手机号\"]", event.get("custom").toString());
        // Polls the same stored record until it has indexpic, rather than asserting right after
        // the form closes.
        waitFor(() -> event.has("indexpic"));
        View root = openHome();
        // The new event must then show in the home's list.
        waitFor(() -> find(root, "江滩捡垃圾") != null);
    }

    @Test
    public void eventFormRefusesAnEmptyTitle() {
        // An empty bundle leaves only the sign, so the form opens blank.
        Activity edit = open(ModCommunityStyle4EventEditActivity.class, new Bundle());
        int posts = server.state().list("community4_posts").size();
        edit.findViewById(R.id.event_submit).performClick();
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        // An unchanged count proves nothing was sent.
        assertEquals(posts, server.state().list("community4_posts").size());
    }

    @Test
    public void deadlineIsPickedBeforeAnEndTime() {
        Activity edit = open(ModCommunityStyle4EventEditActivity.class, new Bundle());
        // The deadline row is used here with no end time set.
        edit.findViewById(R.id.event_options_child2_rl).performClick();
        View picker = popup().getContentView();
        WheelView day = first(picker, WheelView.class);
        day.setCurrentItem(day.getCurrentItem() + 1);
        find(picker, "确定").performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // %tF formats year-month-day, so the picked deadline must begin with tomorrow's date from
        // the device clock.
        assertTrue(text(edit, R.id.event_options_child2_tv).startsWith(String.format("%tF", tomorrow)));
    }

    @Test
    public void choiceQuestionRefusesFewerThanTwoOptions() {
        Bundle extra = new Bundle();
        extra.putInt(CommunityStyle4Constants.TYPE, 0);
        Activity choice = open(ModCommunityStyle4EventChoiceActivity.class, extra);
        ((EditText) choice.findViewById(R.id.input_text)).setText("T恤尺码");
        ViewGroup options = choice.findViewById(R.id.choice_child_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.choice_brief)).setText("M");
        // With only one option filled in, confirming must be refused.
        choice.findViewById(R.id.choice_confrim).performClick();
        assertEquals("请设置至少2个答案选项", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(choice.isFinishing());
    }

    @Test
    public void placeIsPickedFromTheNearbyList() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.6570);
        here.setLongitude(118.4590);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The permission and an enabled GPS provider must be in place before the location is
        // simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        // The picker is opened after the location is set, so the nearby list can use it.
        CommunityStyle4EventSelectAddressActivity picker = (CommunityStyle4EventSelectAddressActivity)
                open(CommunityStyle4EventSelectAddressActivity.class, new Bundle());
        ListView list = picker.findViewById(R.id.address_mapview_list);
        // More than two rows means the nearby search has answered.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Row 0 is expected to carry this fixed name, so the wanted place is searched for from row
        // 1 on.
        assertEquals("位置", poi(list, 0).name);
        int row = 1;
        // If the place is missing, the scan runs past the last row and getItem throws.
        while (!"李白纪念馆".equals(poi(list, row).name)) {
            row++;
        }
        list.performItemClick(null, row, row);
        // The complete menu call returns the picked place as the activity's result.
        picker.onMenuClick(picker.RIGHT_COMPLETE, null);
        // The extras carry address, latitude and longitude as strings, the same keys the event
        // test builds.
        Bundle result = shadowOf(picker).getResultIntent().getExtras();
        assertEquals("李白纪念馆", result.getString("address"));
        assertEquals("31.6581", result.getString("latitude"));
    }

    static PoiInfo poi(ListView list, int row) {
        // Each row's adapter item is a PoiInfo.
        return (PoiInfo) list.getAdapter().getItem(row);
    }

    static View openHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the events tab by its label; if the label is missing, find returns null and the
        // click throws.
        find(main.getWindow().getDecorView(), "活动投票").performClick();
        return main.getWindow().getDecorView();
    }

    static android.widget.PopupWindow popup() {
        // The latest popup across the app, or null while none has shown, which lets waitFor loops
        // test for it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Activity open(Class<? extends Activity> screen, Bundle extra) {
        // Changes the caller's bundle by adding the sign.
        extra.putString("sign", SIGN);
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra", extra)).setup().get();
    }

    static Activity build(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, because the class is loaded by that name.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static File picture() throws Exception {
        // Always cover.png of 60 by 30 in the cache directory, overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static String text(Activity activity, int id) {
        // The view's current text as a String, for equality and prefix checks.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth first in child order; the first exact match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <V extends View> V first(View view, Class<V> type) {
        // No visibility check, and the root itself counts.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper (answers, delayed posts) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time, about 15 seconds simulated, with a 10 ms real
        // sleep in each.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Fails with this message when the rounds run out.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
