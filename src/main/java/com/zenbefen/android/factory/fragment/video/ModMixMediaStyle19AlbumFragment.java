/*
 * Shows an album list fetched from the "ccolumn" endpoint. getContentView inflates the layout,
 * hides the action bar, builds the list in initView and then requests data straight away;
 * onLoadMore requests again when its flag is true. Each response is validated and parsed into
 * VodBean items, which Util.splitList groups with a size of 2 before they replace the adapter's
 * contents. An invalid response or a network error switches the list to its failure view.
 */
package com.zenbefen.android.factory.fragment.video;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.ModMixMedia19AlbumAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表Fragment
 */

public class ModMixMediaStyle19AlbumFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia19AlbumAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // Inflated with a null parent and stored in the inherited mContentView, which initView
        // then searches for the list view.
        mContentView = layoutInflater.inflate(R.layout.mix_media_style_19_channel_fragment, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        mContentView.setBackgroundColor(Util.getColor(mContext, R.color.white));
        // initView must run before getAlbumData, because the response callbacks use
        // recyclerViewLayout and adapter.
        initView();
        getAlbumData();
        return mContentView;
    }

    @Override
    public void left2Right() {

    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerViewLayout = mContentView.findViewById(R.id.rvl_channel_fragment);
        // Pull-to-load-more is off, so the list has no paging; each request reloads the whole
        // album set.
        recyclerViewLayout.setPullLoadEnable(false);

        // The adapter is given the inherited module_data.
        adapter = new ModMixMedia19AlbumAdapter(mContext, module_data);
        recyclerViewLayout.setAdapter(adapter);
        // Registers this fragment so that onLoadMore is called when the list asks for data.
        recyclerViewLayout.setListLoadCall(this);

        // The copy constructor takes only the width and height of the current params, so any
        // earlier margins are dropped and a 15dp top margin is set on its own.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(recyclerViewLayout.getLayoutParams());
        params.topMargin = Util.dip2px(15);
        recyclerViewLayout.setLayoutParams(params);
    }

    /**
     * 获取专辑数据
     */
    private void getAlbumData() {
        String url = ConfigureUtils.getUrl(api_data, "ccolumn");
        // The application context is passed to the shared request helper so that it does not hold
        // on to this fragment's context.
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, (HGLNet.SuccessResponseListener) response -> {
            // Validation runs before parsing, and the early return leaves the adapter's previous
            // contents on screen behind the failure view.
            if (!ValidateHelper.isValidData(mContext, response)) {
                recyclerViewLayout.showFailure();
                return;
            }
            ArrayList<VodBean> mixBeans = MixMediaJsonParse.getVodList(response);
            // The grouped list is what the adapter receives; the flat list is used only for the
            // emptiness check.
            ArrayList<List> dataList = (ArrayList)Util.splitList(mixBeans, 2);

            // An empty result still shows the data view, not the failure view, and leaves the
            // earlier items untouched.
            if (ListUtils.isEmpty(mixBeans)) {
                recyclerViewLayout.showData(true);
            } else {
                // Clearing before appending makes a reload replace the list instead of adding
                // duplicates.
                adapter.clearData();
                adapter.appendData(dataList);
                recyclerViewLayout.showData(true);
            }

        }, error -> {
            recyclerViewLayout.showFailure();
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean b) {
        // Reloads only when the flag is true; a false call does nothing.
        if (b) {
            getAlbumData();
        }
    }
}
