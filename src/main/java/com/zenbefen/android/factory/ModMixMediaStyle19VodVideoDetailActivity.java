/*
 * Shows a video-on-demand detail screen: a player on top, the current video's title and play
 * count, and a pageable list of the videos in one column. onCreate reads the column id from the
 * bundle, builds the views and adapter, then requests the first page, whose first item is loaded
 * into the player and becomes the current video. A list tap or a "drama_change" event changes the
 * current video, and each change rebuilds the player's episode list from the adapter so player and
 * list indexes agree. Lifecycle calls are forwarded to the player, and one statistics executor per
 * current video is replaced on each change and released in onStop.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMedia19VodVideoDetailAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnVodClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaStyle19VodVideoDetailActivity extends ModMixMediaStyle19BaseVodDetailActivity implements RecyclerDataLoadListener {

    private static final String TAG = "ModMixMediaStyle19VodVideoDetailActivity";
    private Context mContext;
    /**
     * Play description of the current video, rebuilt by setPlayBean each time setVideoPlayer runs.
     */
    private PlayBean mPlayBean;
    private ModMixMedia19VodVideoDetailAdapter adapter;
    private LinearLayout llVodDetail;
    private RelativeLayout videoContainer;
    private VideoPlayerBase videoPlayer;
    private RecyclerViewLayout recyclerViewLayout;
    private TextView tvVodDetailTitle, tvVodDetailPlayNum;

    /**
     * Taken from the bundle's "id" but sent as column_id, so it selects the column whose videos
     * are listed.
     */
    private String currentVodId;
    /**
     * Set by refreshCurrentVideoInfo; share() does nothing while it is null, that is until a first
     * page or a tap has made a video current.
     */
    private VodBean currentVodBean;

    /**
     * Module setting, default "0"; when false, setPullLoadEnable turns paging off whatever it is
     * asked.
     */
    private boolean isSupportLoadMore;

    /**
     * Reused list given to the player as its episode list; cleared and refilled by
     * sychonizedPlayBeans.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    /**
     * Statistics executor for the current video; at most one is held, replaced by
     * onStatisticsAction and released and nulled in onStop.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private CloudStatisticsShareBean statisticsShareBean;

    /**
     * Undoes what onCreate set up: the player created in initView and the event registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // Order matters: currentVodId must be read before the first request, the views must exist
        // before the adapter is attached, and the adapter must exist before initCurrentVodDetail's
        // response writes into it.
        getBundleData();
        setContentView(R.layout.mix_media_style_19_vod_video_detail, false);
        initBaseViews();
        initView();
        initListener();
        initVodListData();
        initCurrentVodDetail();
        EventUtil.getInstance().register(this);
    }

    private void getBundleData() {
        // Without a bundle, currentVodId stays null.
        if (null == bundle) {
            return;
        }
        currentVodId = bundle.getString("id");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        // The share icon is added as menu id 3 with 12dp padding, which onMenuClick maps to
        // share(); the bar itself is then hidden and later handed to the player via
        // showWithActionBar.
        int padding = Util.toDip(12);
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(padding, padding, padding, padding);
        ThemeUtil.setImageResource(mContext, imageView, R.drawable.mix_media_19_icon_share);
        actionBar.addMenu(3, imageView);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean notchAuto() {
        return true;
    }

    private void initView() {
        rlEmptyContent = (RelativeLayout) findViewById(R.id.empty_layout);
        llVodDetail = (LinearLayout) findViewById(R.id.ll_vod_detail);
        videoContainer = (RelativeLayout) findViewById(R.id.video_container);
        tvVodDetailTitle = (TextView) findViewById(R.id.tv_vod_detail_title);
        tvVodDetailPlayNum = (TextView) findViewById(R.id.tv_vod_detail_play_num);
        recyclerViewLayout = (RecyclerViewLayout) findViewById(R.id.rvl_vod_detail);

        // The player is built in code and placed into video_container; every later player call
        // goes to this one instance.
        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        videoContainer.addView(videoPlayer);

        isSupportLoadMore = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isSupportLoadMore", "0"));
    }

    private void initVodListData() {
        // Paging is only really enabled when the module setting allows it, and pull-refresh is
        // off, so the retry text is the only way to reload the first page.
        setPullLoadEnable(true);
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setListLoadCall(this);
        adapter = new ModMixMedia19VodVideoDetailAdapter(mContext);
        // The handler does not change the adapter's selection; sychonizedPlayBeans passes whatever
        // selected position the adapter holds when the tap arrives.
        adapter.setVodClickListener(new OnVodClickListener() {
            @Override
            public void onVodClick(VodBean vodBean) {
                refreshCurrentVideoInfo(vodBean);
                setVideoPlayer(vodBean);
            }
        });
        recyclerViewLayout.setAdapter(adapter);
    }

    private void initListener() {
        // Retry shows the progress view again and repeats the first-page load at offset 0.
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showProgressView(false, llVodDetail);
                initCurrentVodDetail();
            }
        });
    }
    private void initCurrentVodDetail() {
        // The progress view stays over llVodDetail until a load callback swaps in content, the
        // empty view or the failure view.
        showProgressView(false, llVodDetail);
        loadVodInfos(0, false);
    }

    private void setPullLoadEnable(boolean isPullLoadEnable) {
        // Both the module flag and the argument must be true; for example, a true argument with
        // the flag false still disables paging.
        if (isSupportLoadMore && isPullLoadEnable) {
            recyclerViewLayout.setPullLoadEnable(true);
        } else {
            recyclerViewLayout.setPullLoadEnable(false);
        }
    }
    // 加载视频列表数据
    private void loadVodInfos(final int offset, final boolean isLoadMore) {
        String vodUrl = ConfigureUtils.getUrl(api_data, "vod");

        // Parameters are joined with '&', so the configured url must already carry a query; with
        // 20 items loaded the request ends in "&offset=20".
        vodUrl += "&column_id=" + currentVodId + "&offset=" + offset;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(vodUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    // Empty-looking bodies ("", "[]", "\"\"", "null", "{}") mean no more data: on
                    // a later page paging stops, on the first the empty view is shown. Any other
                    // invalid body shows the failure view.
                    if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") || response.equalsIgnoreCase("null") || response.equals("{}")) {
                        if (offset != 0) {
                            setPullLoadEnable(false);
                        } else {
                            showEmptyContainer(false, llVodDetail);
                        }
                    } else {
                        showLoadingFailureContainer(false, llVodDetail);
                    }
                    return;
                }
                ArrayList<VodBean> data = MixMediaJsonParse.getVodList(response);
                // A valid body that parses to no items counts as a failure, even on a later page.
                if (ListUtils.isEmpty(data)) {
                    showLoadingFailureContainer(false, llVodDetail);
                } else {
                    // A later page only appends and rebuilds the episode list, leaving the current
                    // video as is; a first page clears the list, selects index 0 and makes item 0
                    // current.
                    if (isLoadMore) {
                        adapter.appendData(data);
                        sychonizedPlayBeans();
                    } else {
                        adapter.clearData();
                        adapter.setSelectedPosition(0);
                        adapter.appendData(data);
                        setVideoPlayer(data.get(0));
                        refreshCurrentVideoInfo(data.get(0));
                    }
                    recyclerViewLayout.showData(true);
                    setPullLoadEnable(true);
                    showContentView(false, llVodDetail);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed later page keeps the list already shown; only a failed first page
                // replaces the screen with the failure view.
                if (isLoadMore) {
                    recyclerViewLayout.showData(true);
                } else {
                    showLoadingFailureContainer(false, llVodDetail);
                }
            }
        });
    }

    /**
     * Makes the bean current: the statistics session is restarted for it, the title and play count
     * are shown (click_num 15 gives "15次播放"), and the "item" api is requested with its id. That
     * response is only logged; nothing from it reaches the screen.
     */
    private void refreshCurrentVideoInfo(VodBean currentVodBean) {
        this.currentVodBean = currentVodBean;
        statisticsShareBean = getLiveCloudBean(currentVodBean);
        onStatisticsAction();
        Util.setText(tvVodDetailTitle, currentVodBean.getTitle());
        Util.setText(tvVodDetailPlayNum, currentVodBean.getClick_num() + "次播放");

        String detailUrl = ConfigureUtils.getUrl(api_data, "item");
        detailUrl += "&id=" + currentVodBean.getId();
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(detailUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.i(TAG, "vod detail response success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                LogUtil.i(TAG, "vod detail response fail and error is " + s);
            }
        });
    }

    private void setVideoPlayer(VodBean vodBean) {
        if (null == vodBean) return;
        // Falls back to the index picture when the bean has no logo.
        String logo = TextUtils.isEmpty(vodBean.getLogo()) ? vodBean.getIndexpic() : vodBean.getLogo();
        // Sizes the player from the video's width and height ratio and the screen width, and sets
        // it up in portrait with auto-rotation and the top share button off.
        videoPlayer.showWithActionBar(actionBar)
                .setVideoLayoutBaseData(sign, module_data, vodBean.getRatioWidth(),vodBean.getRatioHeight(), Variable.WIDTH)
                .displayLogo(logo)
                .setProgramName(vodBean.getTitle())
                .setIs_audio(vodBean.getIs_audio())     // 是否属于音频类型
                .setTopShareBtnVisible(false)
                .setAutoRoate(false)
                .onOrientationPortrait();
        // mPlayBean must be rebuilt before it is given to the player; the episode list is then
        // synced so the player knows the whole list and the selected index.
        setPlayBean(vodBean);
        videoPlayer.setPlayBean(mPlayBean);
        sychonizedPlayBeans();
    }

    /**
     * Unlike the episode-list entries, this bean also carries bundle_id and does not set the live
     * flag.
     */
    private void setPlayBean(VodBean vodBean) {
        mPlayBean = new PlayBean();
        mPlayBean.setCanplay(true);
        mPlayBean.setId(vodBean.getId());
        mPlayBean.setTitle(vodBean.getTitle());
        mPlayBean.setM3u8(vodBean.getVideo());
        mPlayBean.setImg(vodBean.getIndexpic());
        mPlayBean.setBundle_id(vodBean.getBundle_id());
    }

    /**
     * Builds one non-live PlayBean per adapter item in the same order, so player index i matches
     * adapter position i, then passes the adapter's selected position as the current episode.
     */
    private void sychonizedPlayBeans() {
        playBeans.clear();
        ArrayList<VodBean> vodBeans = (ArrayList<VodBean>) adapter.getItems();
        for (VodBean vodBean : vodBeans) {
            PlayBean playBean = new PlayBean();
            playBean.setId(vodBean.getId());
            playBean.setTitle(vodBean.getTitle());
            playBean.setLive(false);
            playBean.setCanplay(true);
            playBean.setM3u8(vodBean.getVideo());
            playBean.setImg(vodBean.getIndexpic());
            playBeans.add(playBean);
        }
        videoPlayer.setDramaDataList(playBeans, adapter.getSelectedPosition());
    }

    public void share() {
        if (null == currentVodBean) return;
        // An empty fromFullVideo leaves the from_full_video key out of the bundle.
        Bundle bundle = getShareBundle(currentVodBean, "");

        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }
    private Bundle getShareBundle(VodBean vodBean, String fromFullVideo) {

        // Returns null when there is no bean or its title is empty.
        if (null == vodBean ||  TextUtils.isEmpty(vodBean.getTitle()))
            return null;

        String shareUrl;
        // With a default share link set, the url is that link plus "pages/dianbo/index.html?id="
        // and the id. Otherwise content_url is used: one without '?' gets
        // "?_hgOutLink=vod/videoDetail&id=7" appended (for id 7), one with '?' gets the same
        // joined by '&'.
        if (!Util.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?" + "id=" + vodBean.getId();
        } else {
            String url = vodBean.getContent_url();
            if (url.contains("?")) {
                shareUrl = url + "&_hgOutLink=vod/videoDetail&id=" + vodBean.getId();
            } else {
                shareUrl = url + "?_hgOutLink=vod/videoDetail&id=" + vodBean.getId();
            }
        }
        String indexpic =vodBean.getIndexpic();
        Bundle share_bundle = new Bundle();
        share_bundle.putString("content", ShareUtils.getShareContent(vodBean.getBrief()));
        share_bundle.putString("content_url", shareUrl);
        share_bundle.putString("title", vodBean.getTitle());
        // Asks for the index picture scaled to 640 by 480, converted with Util.toDip.
        share_bundle.putString("pic_url", Util.getImageUrlByWidthHeight(indexpic, Util.toDip(640), Util.toDip(480)));
        if (!TextUtils.isEmpty(fromFullVideo)) {
            share_bundle.putString("from_full_video", fromFullVideo);
        }
        return share_bundle;
    }

    private void onStatisticsAction() {
        // The previous video's executor is released before a new one starts, so only one
        // statistics task runs.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
        }
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    /**
     * Returns null for a null bean. Otherwise the bean is tagged "live" with content type live,
     * reuses the video id as both id and content id, and takes its title from getName rather than
     * getTitle.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(VodBean vodBean) {
        CloudStatisticsShareBean bean = null;
        if (vodBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setId(vodBean.getId());
            bean.setBundle_id("live");
            bean.setContent_id(vodBean.getId());
            bean.setTitle(vodBean.getName());
            bean.setStsatis_sign("live");
            bean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return bean;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onResume();
        // Dark status bar mode is applied again on every resume.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.onStop();
        // Nulling the executor keeps onStatisticsAction from releasing it a second time; the
        // disconnect report carries the player's current position.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean,videoPlayer.getCurrentPosition());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets mCanL2R to false and switches the player to its landscape layout;
        // portrait reverses both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            videoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            videoPlayer.onOrientationPortrait();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape it only turns the screen back to portrait, and in
        // portrait it leaves through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only the "vod"/"drama_change" event is handled; its object is the new episode index sent
        // by the player.
        if (!EventUtil.isEvent(eventBean, "vod", "drama_change")) {
            return;
        }
        int targetPosition = (Integer) eventBean.object;
        // Indexes beyond the list are ignored. A valid one moves the highlight and refreshes
        // title, count and statistics, but does not call setVideoPlayer, since the player sent the
        // event.
        if (targetPosition < adapter.getItems().size()) {
            adapter.setSelectedPosition(targetPosition);
            adapter.notifyDataSetChanged();
            VodBean vodBean = (VodBean) adapter.getItems().get(targetPosition);
            refreshCurrentVideoInfo(vodBean);
        }
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == 3) {
            share();
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean hasFailure) {
        // Nothing is requested when the layout reports a failure; otherwise the next page starts
        // after the items already shown, so 20 items gives offset 20.
        if (!hasFailure){
            loadVodInfos(adapter.getAdapterItemCount(), true);
        }
    }

}
