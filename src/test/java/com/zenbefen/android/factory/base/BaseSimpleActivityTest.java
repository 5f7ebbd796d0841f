/*
 * Exercises BaseSimpleActivity through a subclass built the way module screens use it. TestScreen
 * sets its content in onCreate, initialises the base views, adds one action-bar menu item and
 * retries from the failure view. start builds it with an "extra" bundle carrying sign and title.
 * One test clicks the action bar's menu and back buttons; the other walks the screen through the
 * failure, retry-progress and content states.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleActivityTest {

    /** A screen as the modules write them: content set in onCreate, a menu, a retrying failure view. */
    public static class TestScreen extends BaseSimpleActivity {
        /**
         * The view the base class hides and shows as the screen changes state.
         */
        FrameLayout content;
        /**
         * The last id seen by onMenuClick; it stays 0 until a menu click.
         */
        int menuId;
        int retries;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new FrameLayout(this);
            setContentView(content);
            // Runs after setContentView, and mLoadingFailureLayout is used on the very next line,
            // so initBaseViews has to come first.
            initBaseViews();
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retries++;
                    // A retry moves to the progress view, which hides the failure view; the test
                    // checks both.
                    showProgressView(false, content);
                }
            });
        }

        @Override
        protected void initActionBar() {
            super.initActionBar();
            // The title comes from the extra bundle that start passes in.
            actionBar.setTitle(bundle.getString("title"));
            // Id 7 is the value onMenuClick must report when this view is clicked.
            actionBar.addMenu(7, new ImageView(this));
        }

        @Override
        public void onMenuClick(int id, View v) {
            super.onMenuClick(id, v);
            menuId = id;
        }
    }

    private TestScreen start() {
        Bundle extra = new Bundle();
        extra.putString("sign", "test_module");
        extra.putString("title", "标题");
        Intent intent = new Intent().putExtra("extra", extra);
        return Robolectric.buildActivity(TestScreen.class, intent).setup().get();
    }

    @Test
    public void actionBarMenuClickReachesOnMenuClickAndBackCloses() {
        TestScreen screen = start();
        // The image view added in initActionBar is the first child of the menu container.
        View menu = ((android.view.ViewGroup) screen.actionBar.findViewById(
                com.zenbefen.android.factory.compbase.R.id.action_bar_menu)).getChildAt(0);
        menu.performClick();
        assertEquals(7, screen.menuId);
        View back = ((android.view.ViewGroup) screen.actionBar.findViewById(
                com.zenbefen.android.factory.compbase.R.id.action_bar_left)).getChildAt(0);
        back.performClick();
        // isFinishing is true only if the back button finished the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failureViewShowsAndItsClickRetries() {
        TestScreen screen = start();
        // Showing the failure view hides content, as the two assertions below check.
        screen.showLoadingFailureContainer(false, screen.content);
        assertEquals(View.VISIBLE, screen.mLoadingFailureLayout.getVisibility());
        assertEquals(View.GONE, screen.content.getVisibility());
        screen.mLoadingFailureLayout.performClick();
        assertEquals(1, screen.retries);
        assertEquals(View.VISIBLE, screen.mRequestLayout.getVisibility());
        assertEquals(View.GONE, screen.mLoadingFailureLayout.getVisibility());
        screen.showContentView(false, screen.content);
        assertEquals(View.VISIBLE, screen.content.getVisibility());
        assertEquals(View.GONE, screen.mRequestLayout.getVisibility());
    }
}
