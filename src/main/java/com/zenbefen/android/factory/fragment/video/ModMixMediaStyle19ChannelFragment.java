/*
 * Shows every live channel from the "channel_all" endpoint. Data is requested in onResume only
 * while the adapter is empty, so coming back to a filled fragment sends no request; clearDatas
 * empties the adapter, and the next onResume then fetches again. The channel id from the "id"
 * argument is handed to the adapter. An empty parse result is treated as a failure, as are invalid
 * responses and network errors.
 */
package com.zenbefen.android.factory.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixMedia19ChannelAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 直播列表Fragment
 */

public class ModMixMediaStyle19ChannelFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia19ChannelAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.mix_media_style_19_channel_fragment, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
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
        recyclerViewLayout.setPullLoadEnable(false);
        // Both pull-to-refresh and pull-to-load are disabled, so reloads come only from onResume,
        // from onLoadMore or from an outside call to getChannelData.
        recyclerViewLayout.setPullRefreshEnable(false);

        // The adapter gets the inherited sign value.
        adapter = new ModMixMedia19ChannelAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);

        // Without arguments the method returns here, and only the channel id step is skipped; the
        // adapter is already attached.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        String channelId = bundle.getString("id");
        adapter.setChannelId(channelId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the adapter's items as the cache marker, so a failed or empty load leaves it empty
        // and the next resume tries again.
        if (ListUtils.isEmpty(adapter.getItems())) {
            getChannelData();
        }
    }

    /**
     * 获取直播数据
     */
    public void getChannelData() {
        String url = ConfigureUtils.getUrl(api_data, "channel_all");
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, (HGLNet.SuccessResponseListener) response -> {
            // Validation fails fast and keeps whatever the adapter held before.
            if (!ValidateHelper.isValidData(mContext, response)) {
                recyclerViewLayout.showFailure();
                return;
            }
            ArrayList<MixMediaBean> mixBeans = MixMediaJsonParse.getLiveData(response);
            // An empty channel list counts as a failure here, whereas the album list shows its
            // data view for an empty result.
            if (ListUtils.isEmpty(mixBeans)) {
                recyclerViewLayout.showFailure();
            } else {
                // Clear-then-append replaces the old channels so that a repeat load does not
                // duplicate them.
                adapter.clearData();
                adapter.appendData(mixBeans);
                recyclerViewLayout.showData(true);
            }

        }, error -> {
            recyclerViewLayout.showFailure();
        });
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        // Guards calls made before getContentView has created the adapter.
        if (adapter != null) {
            adapter.clearData();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean b) {
        // Only a true flag triggers a reload.
        if (b) {
            getChannelData();
        }
    }
}
