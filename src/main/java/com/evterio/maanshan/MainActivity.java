/*
 * Builds the bottom tab bar from the configured menus, one tab for each menu that yields a
 * fragment. All the fragments are added hidden to one container, and select shows one and hides
 * the rest. tabs and fragments are parallel lists, and select and openLink index both by tab
 * position. selected is saved in onSaveInstanceState and read back in onCreate, so a re-created
 * activity reopens the same tab. openLink runs from onPostCreate on a fresh start and from
 * onNewIntent afterwards; it matches the link's "sign" against each fragment's arguments.
 */
package com.evterio.maanshan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen (route "/main/main"): one bottom tab for each menu of the module settings whose
 * module fragment is in the build; a tab shows its module's home screen. A link to a tab's module
 * (Go2Util: the Intent extra "extra" with its "sign") selects that tab and hands the fragment the
 * link's Bundle through setDynamicBundle.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The label colours of the active tab and of every other tab.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#1FADE5");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Index i of tabs and of fragments always belongs to the same tab, because both lists are
     * appended together at the end of the loop.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab index last passed to select; onSaveInstanceState stores it under "tab".
     */
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabBar = findViewById(R.id.main_tabs);
        // Menu order gives tab order, left to right.
        JSONArray menus = ConfigureUtils.getMenus();
        for (int i = 0; i < menus.length(); i++) {
            JSONObject menu = menus.optJSONObject(i);
            Bundle bundle = new Bundle();
            bundle.putString("sign", menu.optString("sign"));
            bundle.putBoolean("maintab", true);
            bundle.putString("title", menu.optString("name"));
            // The tag comes from the menu index. After re-creation, the FragmentManager has
            // already restored the fragment under this tag, so it is found here instead of being
            // added twice.
            String tag = "tab" + i;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = ConfigureUtils.getFragment(this, bundle);
                // A menu whose module fragment is not available gets no tab and no list entry.
                if (fragment == null) {
                    continue;
                }
                // Added hidden, and committed now, so that select can show or hide it within this
                // same onCreate.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_container, fragment, tag).hide(fragment).commitNow();
            }
            TextView tab = new TextView(this);
            tab.setText(menu.optString("name"));
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);  // a long label shrinks to fit its share of the bar
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tab, 8, 14, 1, TypedValue.COMPLEX_UNIT_SP);
            // The tab's position, not the menu index. For example, if menus 0 and 2 have fragments
            // and menu 1 has none, their tabs get indexes 0 and 1.
            final int index = fragments.size();
            tab.setOnClickListener(v -> select(index));
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            fragments.add(fragment);
        }
        if (!fragments.isEmpty()) {
            // A fresh start opens the first tab. A restore reopens the saved one, and a missing
            // key reads as 0.
            select(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openLink(getIntent());  // after onStart, so the tabs' views exist
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new link so that a later getIntent returns it rather than the launching one.
        setIntent(intent);
        openLink(intent);
    }

    private void openLink(Intent intent) {
        Bundle extra = intent.getBundleExtra("extra");
        String sign = extra == null ? null : extra.getString("sign");
        // Does nothing when the Intent has no "extra" Bundle or the Bundle has no "sign". Only the
        // first fragment whose sign matches is used.
        for (int i = 0; sign != null && i < fragments.size(); i++) {
            // requireArguments throws when a fragment has no arguments.
            if (sign.equals(fragments.get(i).requireArguments().getString("sign"))) {
                select(i);
                // The tab is shown first, then only a BaseSimpleFragment receives the link's
                // Bundle. Other fragments are just shown.
                if (fragments.get(i) instanceof BaseSimpleFragment) {
                    ((BaseSimpleFragment) fragments.get(i)).setDynamicBundle(extra);
                }
                return;
            }
        }
    }

    private void select(int index) {
        selected = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            tabs.get(i).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // commitNow applies the show and hide calls before returning, so the chosen fragment is
        // already visible when openLink hands it the Bundle.
        transaction.commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", selected);
    }
}
