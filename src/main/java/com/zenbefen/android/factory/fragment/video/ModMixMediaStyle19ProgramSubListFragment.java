/*
 * One day's programme list within the programme guide. The parent sets the index before adding the
 * page, stores the day's items through setData, and then calls showData to push them to the
 * adapter and scroll near the live item. checkCurrentDataEmpty tells the parent whether the day
 * still needs fetching, and clearData empties the cache when the channel changes. The reset and
 * notify methods forward the playing-selection state to the adapter.
 */
package com.zenbefen.android.factory.fragment.video;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixMedia19VideoProgramInfoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

import java.util.ArrayList;

/**
 * 具体某一天的节目单Fragment
 */

public class ModMixMediaStyle19ProgramSubListFragment extends BaseSimpleFragment {

    /**
     * Starts empty so that checkCurrentDataEmpty reports true before the first fetch.
     */
    private ArrayList<PlayBean> programBeans = new ArrayList<>();
    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia19VideoProgramInfoAdapter adapter;
    /**
     * Stays -1 until setIndex is called, and it must be set before the view is built because
     * initView copies it into the adapter.
     */
    private int mIndex = -1;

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

    private void initView() {
        recyclerViewLayout = mContentView.findViewById(R.id.rvl_channel_fragment);
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);

        adapter = new ModMixMedia19VideoProgramInfoAdapter(mContext, sign);
        // The adapter receives the index here only once; a later setIndex does not reach it.
        adapter.setFragmentIndex(mIndex);
        recyclerViewLayout.setAdapter(adapter);
    }

    /**
     * 设置节目单数据
     */
    public void setData(ArrayList<PlayBean> datas) {
        // Keeps a reference to the caller's list, so a later clearData empties that same list
        // object.
        programBeans = datas;
    }

    /**
     * 检测当前数据是否为空，用于区分是否获取过数据
     *
     * @return true-ArrayList<PlayBean> programBeans为空
     */
    public boolean checkCurrentDataEmpty() {
        // Also true after the server returned no programmes, so the parent will request that day
        // again.
        return ListUtils.isEmpty(programBeans);
    }

    /**
     * 显示节目单
     */
    public void showData() {
        // Before the view exists the data stays in programBeans and nothing is drawn.
        if (adapter == null) {
            return;
        }
        // Clearing first makes a repeat call replace the rows instead of adding to them.
        adapter.clearData();
        adapter.appendData(programBeans);
        recyclerViewLayout.showData(true);
        scrollToLivePosition();
    }

    /**
     * 滚动到直播节目的位置
     */
    public void scrollToLivePosition() {
        // Scrolls to one item above the first live programme: live at 4 gives 3, live at 0 gives
        // -1, which is raised to 0, and no live item also gives 0.
        int currentPlayPosition = 0;
        for (int i = 0; i < programBeans.size(); i++) {
            if (programBeans.get(i).isLive()) {
                // 往上多滚一个节目距离
                currentPlayPosition = i - 1;
                break;
            }
        }
        currentPlayPosition = currentPlayPosition >= 0 ? currentPlayPosition : 0;
        recyclerViewLayout.getRecyclerview().scrollToPosition(currentPlayPosition);
    }

    public void showFailure() {
        recyclerViewLayout.showFailure();
    }

    public void showSuccess() {
        recyclerViewLayout.showData(true);
    }

    public void clearData() {
        programBeans.clear();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * 设置适配器中选中的播放位置
     */
    public void resetAdapterSelected(int index) {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedPlayingPosition(index);
    }

    /**
     * 重置是否是点击状态
     */
    public void resetAdapterAfterClicked() {
        // Uses the adapter without a null check, so it assumes that getContentView has already
        // run.
        adapter.setAfterClicked(false);
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }
}
