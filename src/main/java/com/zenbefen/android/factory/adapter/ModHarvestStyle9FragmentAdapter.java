/*
 * Supplies the pages of a tabbed pager, one per tag, and picks the fragment class from the tag's
 * sign. Every created fragment receives the same bundle instance as its arguments.
 * FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment for that
 * position, so each call here builds a new one.
 */
package com.zenbefen.android.factory.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.ModHarvestStyle9AllFragment;
import com.zenbefen.android.factory.ModHarvestStyle9HotFragment;
import com.zenbefen.android.factory.ModHarvestStyle9SubscribedFragment;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;

public class ModHarvestStyle9FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Holds only the fragment created by the latest getItem call.
     */
    private BaseFragment fragment = null;
    private ArrayList<TagBean> tags;
    private Bundle bundle;

    public ModHarvestStyle9FragmentAdapter(FragmentManager fm, ArrayList<TagBean> tags, Bundle bundle) {
        super(fm);
        this.tags = tags;
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        // A sign outside the three known values returns null for that page.
        switch (tags.get(position).getSign()) {
            case "ModHarvestStyle9All":
                fragment = new ModHarvestStyle9AllFragment();
                fragment.setArguments(bundle);
                break;
            case "ModHarvestStyle9Hot":
                fragment = new ModHarvestStyle9HotFragment();
                fragment.setArguments(bundle);
                break;
            case "ModHarvestStyle9Subscribed":
                fragment = new ModHarvestStyle9SubscribedFragment();
                fragment.setArguments(bundle);
                break;
            default:
                return null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count equals the tag count, or 0 when tags is null.
        return tags != null ? tags.size() : 0;
    }

}
