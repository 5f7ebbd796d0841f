/*
 * Turns the column list into one ColumnFragment page per column and hands the pages and the
 * columns to the tabbed pager base class. setTabList and setCanScroll must come before show, which
 * reads both. Each page's arguments are a copy of the given Bundle plus that column's "id". A
 * ColumnFragment reads the module "sign" from its arguments to find the "list_url" api entry and
 * requests that column's items. It lists the items by title, and a tap sends the item's outlink
 * and title to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.actionbar.CustomActionBar;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mix list's pager: a page per column under the column bar, each page the column's items
 * (api "list_url" with the column's id) by title; a tap follows the item's link.
 */
public class ModMixListStyle12PagerView extends FragmentStatePagerViewOfTabLayout {
    /**
     * Passed on to setViewPagerAdapter, which manages the page fragments with it.
     */
    private final FragmentManager fragmentManager;
    /**
     * setTabList replaces the reference without copying it, and show builds one page for each
     * entry.
     */
    private ArrayList<TagBean> tagList = new ArrayList<>();
    /**
     * Kept so that show can pass the current scroll setting on to setViewPagerAdapter.
     */
    private boolean canScroll = true;

    public ModMixListStyle12PagerView(Context context, Map<String, String> module_data, CustomActionBar actionBar,
                                      FragmentManager fragmentManager) {
        super(context, 0, module_data, actionBar);
        this.fragmentManager = fragmentManager;
    }

    public void setCanScroll(boolean canScroll) {
        // The base class's view pager must be a MyViewPager, or this cast throws.
        this.canScroll = canScroll;
        ((MyViewPager) getViewPager()).setCanScroll(canScroll);
    }

    public void setTabList(ArrayList<TagBean> tagList) {
        this.tagList = tagList;
    }

    /** Builds the pages; each gets args (the module's sign …) with its column's "id". */
    public void show(Bundle args) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (TagBean tag : tagList) {
            // Each page gets its own copy so that its "id" does not overwrite another page's. With
            // null args a page holds only "id", and its "sign" then reads as null.
            Bundle page = args == null ? new Bundle() : new Bundle(args);
            page.putString("id", tag.getId());
            Fragment fragment = new ColumnFragment();
            fragment.setArguments(page);
            fragments.add(fragment);
        }
        setViewPagerAdapter(fragments, tagList, canScroll, fragmentManager);
        // When the column bar is visible, the pages are padded down by its height; otherwise they
        // start at the top.
        boolean bar = getCompColumnBarBase().getVisibility() == View.VISIBLE;
        getViewPager().setPadding(0, bar ? getCompColumnBarBase().getColumnBarHeight() : 0, 0, 0);
    }

    /** The pages are child fragments of the module's fragment and pause and resume with it. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** One column's items: [{id, title, outlink}]. */
    public static class ColumnFragment extends Fragment {
        /**
         * Parallel to the adapter's titles: the row at position i shows the title of items.get(i).
         */
        private final List<JSONObject> items = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The list and its request are made anew each time the view is created.
            final ListView list = new ListView(getContext());
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject item = items.get(position);
                    Go2Util.goTo(getContext(), "", JsonUtil.parseJsonBykey(item, "outlink"),
                            JsonUtil.parseJsonBykey(item, "title"), null);
                }
            });
            // The module is found by the "sign" argument, and its "api" entry is turned into a map
            // of endpoint names.
            Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getModuleData(getArguments().getString("sign")).get("api"));
            // Appended as a query parameter; for example, column id "7" adds "&column_id=7". A
            // missing id leaves the value empty.
            String url = ConfigureUtils.getUrl(api, "list_url") + "&column_id=" + getArguments().getString("id", "");
            DataRequestUtil.getInstance(getContext()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // When the fragment is detached before the answer arrives, getContext is null
                    // and the answer is ignored.
                    if (getContext() == null || !ValidateHelper.isValidData(getContext(), result, false)) {
                        return;
                    }
                    try {
                        // The answer must be a JSON array of objects. A parse error is printed,
                        // and entries added before it stay.
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                            // Each item and its title are added in the same step, which keeps the
                            // tap positions aligned with items.
                            adapter.add(JsonUtil.parseJsonBykey(array.getJSONObject(i), "title"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A failed request reports the error and leaves the list empty.
                    ValidateHelper.showFailureError(getContext(), error);
                }
            });
            return list;
        }
    }
}
