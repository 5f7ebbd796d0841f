/*
 * Loads the program schedule of one channel and zone into a list and scrolls to just above the
 * live program. The owner sets the channel, zone and fragment index; getContentView builds the
 * list and adapter, and onResume fetches the schedule only while no programs are held. The request
 * URL is built from api_data plus channel_id and zone. A successful non-empty result replaces
 * programBeans and the adapter contents, clears the playing selection and scrolls, while an
 * invalid response or network error shows the failure view.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixMedia19AudioProgramInfoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle19AudioProgramFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ArrayList<PlayBean> programBeans = new ArrayList<>();
    private String channelId;
    /**
     * Stays -1 until setFragmentIndex is called; initView passes it to the adapter only once, so a
     * later call does not reach an adapter that already exists.
     */
    private int mIndex = -1;
    private ModMixMedia19AudioProgramInfoAdapter adapter;
    /**
     * Defaults to 0; setZone forwards it to an existing adapter right away, and getProgramData
     * sets it on the adapter again before each request.
     */
    private int zone;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mix_media_style_19_channel_fragment, null);
        initView();
        return mContentView;
    }

    private void initView() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rvl_channel_fragment);
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);
        adapter = new ModMixMedia19AudioProgramInfoAdapter(mContext, sign);
        adapter.setFragmentIndex(getFragmentIndex());
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a non-empty schedule is stored, later resumes reuse it; clearData empties it so the
        // next resume fetches again. A null channelId is concatenated into the URL as the text
        // null.
        if (ListUtils.isEmpty(programBeans)) {
            getProgramData(channelId, zone);
        }
    }

    private void getProgramData(String channelId, int zone){
        if (adapter != null) {
            adapter.setzone(zone);
        }
        String url = ConfigureUtils.getUrl(api_data, "program");
        url += "&channel_id=" + channelId + "&zone=" + zone;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mContext, json)) {
                    recyclerViewLayout.showFailure();
                    return;
                }
                ArrayList<PlayBean> beanList = MixMediaJsonParse.parseProgramData(json);
                // An empty result removes the earlier programs from the adapter.
                if (ListUtils.isEmpty(beanList)) {
                    adapter.clearData();
                    recyclerViewLayout.showData(true);
                } else {
                    // Only this branch replaces programBeans, so after an empty result the
                    // previous list stays here while the adapter shows nothing, and onResume does
                    // not fetch again.
                    programBeans = beanList;
                    adapter.clearData();
                    adapter.appendData(programBeans);
                    // -1 means no program is highlighted as playing, since the list was just
                    // rebuilt.
                    adapter.setSelectedPlayingPosition(-1);
                    scrollToLivePosition();
                    recyclerViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                recyclerViewLayout.showFailure();
            }
        });
    }

    public void setZone(int zone) {
        this.zone = zone;
        if (adapter != null) {
            adapter.setzone(zone);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getFragmentIndex() {
        return mIndex;
    }

    public void setFragmentIndex(int fragmentIndex){
        this.mIndex = fragmentIndex;
    }

    /**
     * This and notifyAdapter do nothing before getContentView has created the adapter.
     */
    public void resetAdapterSelected(int selectedPosition) {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedPlayingPosition(selectedPosition);
    }

    public void notifyAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 找到直播中的节目所在位置，用于滚动列表
     */
    private void scrollToLivePosition() {
        // Example: a live program at index 3 scrolls to 2; a live program at index 0 gives -1,
        // which is raised to 0; with no live program the position stays 0, the top.
        int position = 0;
        for (int i = 0; i < programBeans.size(); i++) {
            if (programBeans.get(i).isLive()) {   //列表滚到直播节目的上一条
                position = i - 1;
                break;
            }
        }
        if (position < 0) {
            position = 0;
        }
        recyclerViewLayout.getRecyclerview().scrollToPosition(position);
    }

    /**
     * Empties only the stored list; the adapter keeps its items until the next successful
     * non-empty load replaces them.
     */
    public void clearData() {
        programBeans.clear();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        // Only a refresh is handled: it drops the stored programs and fetches again, while a
        // load-more call is ignored.
        if (isRefresh) {
            clearData();
            getProgramData(channelId, zone);
        }
    }
}
