/*
 * Shows one full-page ImageView for each entry of the String array under "urls" in a black
 * ViewPager, starting at the page given by "position".
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The "ImageViewer" screen the picture grids open: the pictures of "urls" (addresses or local
 * paths) one a page, starting at "position".
 */
public class ImageViewerActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "urls" entry gives null, and getCount then reports zero pages.
        final String[] urls = (String[]) bundle.getSerializable("urls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImageViewerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The image loads into a view just created for this page; destroyItem removes it
                // when the pager lets the page go.
                ImageLoaderUtil.loadingImg(ImageViewerActivity.this, urls[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The jump happens without animation. ViewPager clamps an index past the last page to the
        // last page, and a missing "position" reads as 0.
        pager.setCurrentItem(bundle.getInt("position"), false);
        setContentView(pager);
    }
}
