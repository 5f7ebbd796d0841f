package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleFragmentTest {

    /** Uses the action bar while building its content, and the content while setting the bar up. */
    public static class TestFragment extends BaseSimpleFragment {
        TextView titleView;

        @Override
        protected View getContentView(LayoutInflater inflater) {
            actionBar.setTitle(sign);
            titleView = new TextView(mContext);
            mContentView = titleView;
            initBaseViews(mContentView);
            return mContentView;
        }

        @Override
        protected void initActionBar() {
            super.initActionBar();
            actionBar.setTitleView(titleView);
        }
    }

    @Test
    public void buildsTheContentBelowTheActionBarWithTheArgumentsSign() {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("sign", "test_module");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("test_module", fragment.sign);
        assertSame(fragment.layout_4, fragment.getView());
        assertSame(fragment.actionBar, fragment.titleView.getParent().getParent());
        View container = fragment.layout_4.findViewById(R.id.base_content_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(R.id.action_bar, params.getRules()[RelativeLayout.BELOW]);
        assertNotNull(fragment.mLoadingFailureLayout);
    }
}
