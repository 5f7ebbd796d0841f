/*
 * Shows a pull-to-refresh list from the topic_list endpoint for one channel, with a header card
 * for the programme held in a PlayBean. The channel id comes from the "id" argument or from
 * setChannelId. The programme comes from two event-bus actions, which store the PlayBean and its
 * start timestamp and reload the list from the first page. Each page request goes through
 * getTopicInfo, and every success and error path there ends by stopping the refresh indicator and
 * re-checking the header. The header is visible only while the adapter holds items and a PlayBean
 * is set, so it follows the list as well as the programme.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMIxMedia19TopicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constrants.pareUtil;
import com.zenbefen.android.factory.model.TopicInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle19TopicFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private static final String TAG = "ModMixMediaStyle19TopicFragment";

    private RecyclerViewLayout recyclerViewLayout;
    private ModMIxMedia19TopicAdapter adapter;
    /*Topic Head Info Views*/
    private PlayBean playBean;
    /**
     * Root of the header inflated in initView and handed to the recycler layout as its header
     * view, so its visibility alone decides whether the programme card shows.
     */
    private LinearLayout llTopicHeader;
    private CircleImageView ivTopicHeadIcon;
    private TextView tvTopicNickname;
    private TextView tvTopicTime;
    /**
     * Empty or null makes getTopicInfo return before any request, so the list stays as it is.
     */
    private String channelId;
    /**
     * Start timestamp string taken from the last play or refresh event; null until one arrives.
     */
    private String mProgramTime;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mix_media_style_19_topic_fragment, null);
        registerEventBus();
        getCurrentChannelId();
        // initView must run before initRecyclerLayout, because the latter uses recyclerViewLayout
        // and llTopicHeader, which initView assigns.
        initView();
        initRecyclerLayout();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty adapter means nothing has been shown yet or the last refresh cleared it, so
        // returning to the fragment starts a new refresh; a list with items is kept as is.
        if (ListUtils.isEmpty(adapter.getItems())) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView, so events stop reaching this fragment
        // once it is destroyed.
        unregisterEventBus();
    }

    private void initView() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        // The header layout is inflated without a parent; only its ll_topic_header child is
        // attached to the list.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_topic_head, null);
        llTopicHeader = headerView.findViewById(R.id.ll_topic_header);
        ivTopicHeadIcon = headerView.findViewById(R.id.iv_topic_head_icon);
        tvTopicNickname = headerView.findViewById(R.id.tv_topic_nickname);
        tvTopicTime = headerView.findViewById(R.id.tv_topic_time);

        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rvl_topic_fragment);
    }

    private void initRecyclerLayout() {
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullLoadEnable(true);
        // Registers this fragment as the layout's load callback, so onLoadMore receives refresh
        // and load-more requests with their isRefresh flag.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setBackgroundColor(Color.parseColor("#F5F7F9"));
        recyclerViewLayout.setHeaderView(llTopicHeader);

        adapter = new ModMIxMedia19TopicAdapter(mContext, sign,module_data);
        recyclerViewLayout.setAdapter(adapter);
    }

    private void getCurrentChannelId() {
        if (getArguments() == null) {
            return;
        }
        channelId = getArguments().getString("id");
    }

    private void showHeadInfo() {
        // The header is hidden whenever the list is empty, even if a programme is known, and
        // whenever no PlayBean is set.
        boolean hasHead = adapter != null && !ListUtils.isEmpty(adapter.getItems());
        if (!hasHead) {
            Util.setVisibility(llTopicHeader, View.GONE);
            return;
        }
        if (playBean == null) {
            Util.setVisibility(llTopicHeader, View.GONE);
            return;
        }
        Util.setVisibility(llTopicHeader, View.VISIBLE);
        ImageLoaderUtil.loadingImg(mContext, playBean.getImg(), ivTopicHeadIcon);
        Util.setText(tvTopicNickname, playBean.getTitle());
        // Each part falls back to an empty string when its source is empty or has too few
        // separators, but the separators in the final text remain, e.g. no dates with start
        // "08:30:00" and end "09:00:00" gives " 08:30-09:00".
        String date = "";
        String dates = playBean.getDates();
        if (!TextUtils.isEmpty(dates)) {
            // Keeps the second and third dash-separated parts, so a value shaped YYYY-MM-DD shows
            // as MM-DD; any further parts are dropped.
            String[] split = dates.split("-");
            if (split.length >= 3) {
                date = split[1] + "-" + split[2];
            }
        }
        String time = "";
        String start_time = playBean.getStart_time();
        if (!TextUtils.isEmpty(start_time)) {
            // Keeps hours and minutes only, so "08:30:00" becomes "08:30".
            String[] split = start_time.split(":");
            if (split.length >= 2) {
                time = split[0] + ":" + split[1];
            }
        }
        String endTimeStr = "";
        String endTime = playBean.getEnd_time();
        if (!TextUtils.isEmpty(endTime)) {
            String[] split = endTime.split(":");
            if (split.length >= 2) {
                endTimeStr = split[0] + ":" + split[1];
            }
        }
        Util.setText(tvTopicTime, date + " " + time + "-" + endTimeStr);
    }

    private void getTopicInfo(String channelId, final boolean isRefresh, String start_time) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // Refresh asks for the first page; load-more uses the number of items already loaded as
        // the offset, e.g. 40 loaded items requests offset 40 with the fixed page size of 20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String _url = ConfigureUtils.getUrl(api_data, "topic_list") + "&post_fid=0&except_activity=3&channel_id=" + channelId;
        _url += "&count=20&offset=" + offset;
        // program_time is the programme's start, or the device's current time before one is known.
        String dateStr = TextUtils.isEmpty(start_time) ? DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm")
                : DataConvertUtil.timestampToString(ConvertUtils.toLong(start_time), "yyyy-MM-dd HH:mm");
        _url += "&program_time=" + dateStr;

        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                if (!ValidateHelper.isValidData(mContext, info)) {
                    if (isRefresh) {
                        // An invalid refresh reply that still has content counts as a failure; an
                        // empty string, "[]", "\"\"", "null" or "{}" instead clears the list and
                        // shows the empty state.
                        if (!TextUtils.isEmpty(info) && !info.equals("[]") && !info.equals("\"\"") && !info.equalsIgnoreCase("null") && !info.equals("{}")) {
                            recyclerViewLayout.showFailure();
                        } else {
                            if (adapter != null) {
                                adapter.clearData();
                            }
                            recyclerViewLayout.showEmpty();
                        }
                    } else {
                        // For load-more, any invalid reply is reported as no more data and the
                        // loaded items stay.
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                    recyclerViewLayout.stopRefresh();
                    showHeadInfo();
                    return;
                }

                ArrayList<TopicInfo> topicList = pareUtil.getTopicList(info);
                if (ListUtils.isEmpty(topicList)) {
                    if (isRefresh) {
                        // An empty page on refresh keeps the items already shown instead of
                        // clearing them.
                        recyclerViewLayout.showData(true);
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                } else {
                    if (isRefresh) {
                        // Clearing only once a non-empty page has arrived means a refresh replaces
                        // the list in one step.
                        adapter.clearData();
                    }
                    adapter.appendData(topicList);
                    recyclerViewLayout.showData(true);
                }
                recyclerViewLayout.stopRefresh();
                showHeadInfo();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed refresh shows the failure state; a failed load-more only shows the
                // no-more-data message and keeps the loaded items.
                if (isRefresh) {
                    recyclerViewLayout.showFailure();
                } else {
                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                }
                recyclerViewLayout.stopRefresh();
                showHeadInfo();
            }
        });
    }

    public void refresh() {
        if (recyclerViewLayout == null) {
            return;
        }
        // Does nothing before getContentView has built the layout.
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onLoadMore(RecyclerListener msgListener, boolean isRefresh) {
        // Always passes the last known programme start, so paging stays on the same programme
        // until an event changes mProgramTime.
        getTopicInfo(channelId, isRefresh, mProgramTime);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        switch (eventBean.action) {
            case "action_play_audio_program":
            case "action_refresh_topic":
                // Events without a payload are ignored; otherwise the payload must be a PlayBean,
                // whose start timestamp becomes the program_time for this request and later ones.
                if (eventBean.object == null) {
                    return;
                }
                playBean = (PlayBean) eventBean.object;
                mProgramTime = playBean.getStartTimeStamp();
                // Reloads from offset 0 directly rather than through the layout's refresh.
                getTopicInfo(channelId, true, mProgramTime);
                break;
            default:
                break;

        }
    }

    public PlayBean getPlayBean() {
        return playBean;
    }

    public void setPlayBean(PlayBean playBean) {
        this.playBean = playBean;
        // Updates the header at once without reloading, so the card shows only if items are
        // already present.
        showHeadInfo();
    }

    public void clearDatas() {
        if (null != adapter) {
            // Leaves the header and the stored PlayBean untouched.
            adapter.clearData();
        }
    }

    public void setChannelId(String channelId) {
        // Only stores the id; the next load or event uses it.
        this.channelId = channelId;
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }
}
