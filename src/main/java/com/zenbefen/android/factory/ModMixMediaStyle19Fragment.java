/*
 * Shows a scrolling page with two sections: a header list of live channels fetched from the
 * "channel" API and a paged list of recommended items fetched from the "column" API. Building the
 * view starts the channel request, and every outcome of that request triggers a refresh of the
 * outer list layout, which has this fragment registered as its load callback. The callback then
 * loads the recommended section. A flag shared by both requests sends a later user refresh back
 * through the channel request first. The number of header items loaded decides whether an empty
 * recommended section shows a failure state or just the header.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMedia19HeaderAdapter;
import com.zenbefen.android.factory.adapter.ModMixMedia19RecomAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.theme.util.ArrayUtils;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModMixMediaStyle19Fragment extends BaseSimpleFragment implements DataLoadListener {

    private ListViewLayout mListViewLayout;
    /**
     * Items per row for the recommended list, read from the numberOfRows attribute with a default
     * of 2; the same value is handed to the adapter and to the list splitting in onLoadMore.
     */
    private int line;

    private NoScrollListview headerListView;
    private ModMixMedia19HeaderAdapter mHeaderAdapter;
    private ModMixMedia19RecomAdapter mRecomAudioAdapter;

    private LinearLayout headerMark1;
    private LinearLayout headerMark2;

    /**
     * False while a channel request is in flight and true once a column request has started;
     * onLoadMore checks it to route a refresh through the channel request first.
     */
    private boolean needToInterceptVodRequest = false;

    /**
     * The order matters: the view must be built and the load callback set before the channel
     * request, because that request ends by asking the list layout to refresh.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mActivity = getActivity();
        mContentView = inflater.inflate(R.layout.mix_media_style_19_video_fragment, null);
        hideActionBar();
        initView();
        initListener();
        getVideoLiveData();
        return mContentView;
    }

    private void hideActionBar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_header, null);
        headerListView = (NoScrollListview) headerView.findViewById(R.id.lv_mix_media_19_header);
        headerMark1 = (LinearLayout) headerView.findViewById(R.id.ll_mix_media_19_header_mark1);
        ImageView mark1Icon = (ImageView) headerView.findViewById(R.id.iv_mark1_icon);
        // A true value for isVideoType picks the TV-channel icon for the first section; any other
        // result, including the fallback, picks the audio-channel icon.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isVideoType", "0"), false)) {//视频
            ThemeUtil.setImageResource(mark1Icon, R.drawable.mix_media_19_icon_tv_channel);
        } else {//音频
            ThemeUtil.setImageResource(mark1Icon, R.drawable.mix_media_19_icon_audio_channel);
        }
        TextView mark1Title = (TextView) headerView.findViewById(R.id.tv_mark1_title);

        // The column attribute is a comma-separated pair of section titles. A value with only one
        // entry, such as "A", fills the first title and leaves the second on its built-in default
        // below.
        String[] titles = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "广播频率,推荐音频").split(",");
        if (!ArrayUtils.isEmpty(titles)) {
            mark1Title.setText(titles[0]);
        } else {
            mark1Title.setText("广播频率");
        }

        headerMark2 = (LinearLayout) headerView.findViewById(R.id.ll_mix_media_19_header_mark2);
        ImageView mark2Icon = (ImageView) headerView.findViewById(R.id.iv_mark2_icon);
        ThemeUtil.setImageResource(mark2Icon, R.drawable.mix_media_19_header_recom);
        TextView mark2Title = (TextView) headerView.findViewById(R.id.tv_mark2_title);
        if (!ArrayUtils.isEmpty(titles) && titles.length >= 2) {
            mark2Title.setText(titles[1]);
        } else {
            mark2Title.setText("推荐音频");
        }

        mHeaderAdapter = new ModMixMedia19HeaderAdapter(mContext, module_data);
        headerListView.setAdapter(mHeaderAdapter);

        mListViewLayout = (ListViewLayout) mContentView.findViewById(R.id.lv_mix_media_19);
        // The channel list and both section markers are placed inside the outer list's header
        // view, so they scroll together with the recommended rows.
        mListViewLayout.setHeaderView(headerView);

        line = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/numberOfRows", "2"));
        mRecomAudioAdapter = new ModMixMedia19RecomAdapter(mContext, module_data, line);
        mListViewLayout.setAdapter(mRecomAudioAdapter);
    }

    private void initListener() {
        mListViewLayout.setListLoadCall(this);
        // Pulling up to load more is turned off, so the column request in practice runs for
        // refreshes.
        mListViewLayout.setPullLoadEnable(false);
    }

    /**
     * 获取头部频道数据
     */
    private void getVideoLiveData() {
        // Cleared so that the refresh fired at the end of this request goes on to load the column
        // data instead of coming back here.
        needToInterceptVodRequest = false;
        String remoteUrl = ConfigureUtils.getUrl(api_data, "channel");
        DataRequestUtil.getInstance(mContext.getApplicationContext())
                .request(remoteUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // An invalid response hides the channel section but still moves on to the
                        // recommended data, so one failed API does not leave the page empty.
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            Util.setVisibility(headerMark1, View.GONE);
                            Util.setVisibility(headerListView, View.GONE);
                            mHeaderAdapter.clearData();
                            getRecomVideoData();
                            return;
                        }
                        ArrayList<MixMediaBean> liveList = MixMediaJsonParse.getLiveData(response);
                        // The old channel items are cleared before appending, so a repeated
                        // refresh replaces the list instead of adding to it.
                        mHeaderAdapter.clearData();
                        if (ListUtils.isEmpty(liveList)) {
                            Util.setVisibility(headerMark1, View.GONE);
                            Util.setVisibility(headerListView, View.GONE);
                        } else {
                            Util.setVisibility(headerMark1, View.VISIBLE);
                            Util.setVisibility(headerListView, View.VISIBLE);
                            mHeaderAdapter.appendData(liveList);
                            mListViewLayout.showData(true);
                        }
                        getRecomVideoData();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorNo) {
                        // Network errors are handled like an invalid response: the header hides
                        // and loading continues with the recommended section.
                        Util.setVisibility(headerMark1, View.GONE);
                        Util.setVisibility(headerListView, View.GONE);
                        mHeaderAdapter.clearData();
                        getRecomVideoData();
                    }
                });
    }

    /**
     * 直接请求推荐视频数据，不处理头部频道数据
     */
    private void getRecomVideoData() {
        // The list layout has this fragment as its load callback, so this refresh comes back
        // through onLoadMore.
        mListViewLayout.onRefresh();
    }

    @Override
    public void left2Right() {
    }

    /**
     * Loads the recommended section from the column API; the list layout calls it with isRefresh
     * set for a refresh and unset for loading more.
     */
    @Override
    public void onLoadMore(DataListView dv, final boolean isRefresh) {
        // When a column request has already run, a refresh first reloads the channels. That call
        // clears the flag and triggers another refresh, which then passes this check. So one
        // pull-to-refresh reloads both sections in order.
        if (isRefresh && needToInterceptVodRequest) {
            getVideoLiveData();
            return;
        }
        needToInterceptVodRequest = true;
        String remoteUrl = ConfigureUtils.getUrl(api_data, "column");

        DataRequestUtil.getInstance(mContext.getApplicationContext())
                .request(remoteUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            if (isRefresh) {
                                mRecomAudioAdapter.clearData();
                                Util.setVisibility(headerMark2, View.GONE);
                                // A failure page appears only if the header has no channels
                                // either; otherwise the page keeps showing the channel header.
                                if (mHeaderAdapter.getCount() == 0) {
                                    mListViewLayout.showFailure();
                                } else {
                                    mListViewLayout.showData(false);
                                }
                            } else {
                                // On a load-more call a bad response just means there is nothing
                                // further, so existing rows stay and only a toast is shown.
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                            mListViewLayout.stopRefresh();
                            return;
                        }
                        // The flat item list is split according to the per-row count, and the
                        // adapter receives the resulting list of lists.
                        ArrayList<List> vodList = (ArrayList) Util.splitList(MixMediaJsonParse.getVodList(response), line);
                        if (ListUtils.isEmpty(vodList)) {
                            if (isRefresh) {
                                Util.setVisibility(headerMark2, View.GONE);
                                mRecomAudioAdapter.clearData();
                                if (mHeaderAdapter.getCount() == 0) {
                                    mListViewLayout.showFailure();
                                } else {
                                    mListViewLayout.showData(false);
                                }
                            } else {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            Util.setVisibility(headerMark2, View.VISIBLE);
                            if (isRefresh) {
                                // On a refresh the old rows are cleared before the new page is
                                // appended; on a load-more the new rows are added after the
                                // existing ones.
                                mRecomAudioAdapter.clearData();
                            }
                            mRecomAudioAdapter.appendData(vodList);
                            mListViewLayout.showData(true);
                        }
                        // Each branch ends by stopping the refresh indicator, including the early
                        // return above, so the pull-to-refresh spinner does not stay visible.
                        mListViewLayout.stopRefresh();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorNo) {
                        // The connection toast is shown only when the device reports no
                        // connectivity; other errors fall through to the same handling as an
                        // invalid response.
                        if (!Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                        if (isRefresh) {
                            Util.setVisibility(headerMark2, View.GONE);
                            mRecomAudioAdapter.clearData();
                            // As with a bad response, an empty header after a failed refresh shows
                            // the failure state; otherwise the channels remain visible.
                            if (mHeaderAdapter.getCount() == 0) {
                                mListViewLayout.showFailure();
                            } else {
                                mListViewLayout.showData(false);
                            }
                        } else {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                        mListViewLayout.stopRefresh();
                    }
                });
    }
}
