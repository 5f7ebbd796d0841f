/*
 * Hosts a live channel's video player above a three-tab pager holding program list, album and
 * channel pages. Creation inflates the layout, reads the channel id from the arguments, builds the
 * tabs and pager, then requests channel detail. The first entry of that response configures the
 * player and resets the program list's dates. Event-bus messages switch the channel or start a
 * program, and starting a program restarts a scheduled statistics task that onStop releases and
 * closes with a disconnect report. Share menu clicks and orientation changes act on the current
 * channel and program.
 */
package com.zenbefen.android.factory.fragment.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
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
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaStyle19VideoPlayFragment extends BaseSimpleFragment {

    /**
     * Position of the program list page, which is added first. Every cast to the program list
     * fragment and every return to the first tab goes through this index.
     */
    private static final int INDEX_LAST = 0;
    /**
     * Tab titles read program schedule, album and channel, in the same order the pages are added
     * in initViewPager, so title index and page index line up.
     */
    private static final String[] TAB_TAGS = new String[]{"节目单", "专辑", "频道"};
    private RelativeLayout videoContainer;
    private ConstraintLayout layoutAudio;
    private LinearLayout tabContainer;
    private VideoPlayerBase videoPlayer;
    /**
     * Starts from the "id" argument and is replaced on each channel change; the detail request,
     * the retry, the child page bundles and the share URL all read it.
     */
    private String currentChannelId;
    private MixMediaChannelBean currentMixMediaChannelBean;
    private ScheduledExecutorService mScheduledExecutorService;
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * The program last handed to the player; duplicate play events are compared against its id,
     * and share() takes its title from it.
     */
    private PlayBean currentPlayBean;
    private List<Fragment> fragments;
    private RelativeLayout rlContent;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private boolean videoForceCovered;//是否强制视频比例为16:9

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The order matters here. initView must run before initIndicator and initViewPager, which
        // attach to tabContainer and viewPager. getCurrentChannelId must run before initViewPager
        // so the child pages receive the id. initIndicator must precede initViewPager, whose page
        // listener forwards to magicIndicator.
        mContentView = inflater.inflate(R.layout.mix_media_style_19_video_play_layout, null);
        registerEventBus();
        initView();
        initBaseViews(mContentView);
        getCurrentChannelId();
        initIndicator();
        initViewPager();
        initListener();
        // The detail request is asynchronous, so the player is configured only when its response
        // arrives, not before this method returns.
        getCurrentMixMediaBeanById(currentChannelId);
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // A missing attribute converts from empty text. When the flag comes out true, every
        // channel-detail response has its ratio overwritten to 16:9 before it reaches the player.
        videoForceCovered = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/videoForceCovered", ""));
    }

    @Override
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        // The 12 dp padding widens the tap area around the share icon. Menu id 3 is the id that
        // onMenuClick routes to share().
        int toDip = Util.toDip(12);
        ImageView ivShare = new ImageView(mContext);
        ivShare.setPadding(toDip, toDip, toDip, toDip);
        ThemeUtil.setImageResource(mContext, ivShare, R.drawable.mix_media_19_icon_share);
        actionBar.addMenu(3, ivShare);
        // Relies on videoPlayer, which initView creates; it attaches the player to the action bar
        // with the top share button hidden, auto-rotation off and a portrait layout.
        initVideoPlayer();
    }

    private void getCurrentChannelId() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // With no arguments the id stays null, and the detail URL and the child page bundles then
        // carry that null.
        currentChannelId = bundle.getString("id");
    }

    private void initView() {
        rlContent = mContentView.findViewById(R.id.rl_content);
        videoContainer = mContentView.findViewById(R.id.media19_video_container);
        layoutAudio = mContentView.findViewById(R.id.layout_audio);
        // The audio layout starts hidden and nothing in this class shows it again; only the video
        // container is used.
        Util.setVisibility(layoutAudio, View.GONE);
        tabContainer = mContentView.findViewById(R.id.ll_tab_container);
        viewPager = mContentView.findViewById(R.id.vp_video_play);
        videoPlayer = VideoPlayer.createVideoPlayer(mContext);
        videoContainer.addView(videoPlayer);
    }

    private void initListener(){
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Retry shows the progress view again and repeats the detail request for the
                // current channel id, which may differ from the initial argument after a channel
                // change.
                showProgressView(false, rlContent);
                getCurrentMixMediaBeanById(currentChannelId);
            }
        });
    }

    private void initVideoPlayer() {
        videoPlayer
                .showWithActionBar(actionBar)
                .setTopShareBtnVisible(false)
                .setAutoRoate(false)
                .onOrientationPortrait();
    }

    private void setDataToPlayer() {
        // Requires currentMixMediaChannelBean to be set, so it is called only from the detail
        // success path. The square logo serves as the player's displayed image, and the channel's
        // width and height ratio, with screen width Variable.WIDTH, goes to the player's layout
        // data.
        String featureMapUrl = currentMixMediaChannelBean.getLogo_square();
        videoPlayer.setVideoLayoutBaseData(sign, module_data, currentMixMediaChannelBean.getRatioWidth(), currentMixMediaChannelBean.getRatioHeight(), Variable.WIDTH);
        videoPlayer
                .setProgramName(currentMixMediaChannelBean.getName())
                .displayLogo(featureMapUrl)
                .setIs_audio(currentMixMediaChannelBean.getAudio_only())
                .onOrientationPortrait();
    }

    private void playProgram(PlayBean playBean) {
        // Stores the program before anything else, so later play events and share() see it. It
        // then builds the statistics bean from the program and restarts the statistics schedule.
        currentPlayBean = playBean;
        videoPlayer.setPlayBean(currentPlayBean);
        statisticsShareBean = getLiveCloudBean(currentPlayBean);
        onStatisticsAction();
    }

    private void initIndicator() {
        magicIndicator = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TAGS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Util.getColor(mContext, R.color.mix_media_style_19_color_title));
                simplePagerTitleView.setSelectedColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(TAB_TAGS[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title scrolls the pager with animation, and the pager's
                        // listener then moves the indicator, so taps and swipes share one path.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(13));
                // In exact mode the underline uses the fixed 13 dp width set above.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                indicator.setLineHeight(Util.toDip(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        tabContainer.addView(magicIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void initViewPager(){
        fragments = new ArrayList<>();
        // One bundle is shared by all three pages, so each receives the same channel id and sign.
        Bundle bundle = new Bundle();
        bundle.putString("id", currentChannelId);
        bundle.putString("sign", sign);

        ModMixMediaStyle19ChannelFragment channelFragment = new ModMixMediaStyle19ChannelFragment();
        channelFragment.setArguments(bundle);

        ModMixMediaStyle19ProgramListFragment programListFragment = new ModMixMediaStyle19ProgramListFragment();
        programListFragment.setArguments(bundle);

        ModMixMediaStyle19AlbumFragment albumFragment = new ModMixMediaStyle19AlbumFragment();
        albumFragment.setArguments(bundle);

        // The add order fixes page positions: 0 is the program list, 1 the album and 2 the
        // channel, matching TAB_TAGS and INDEX_LAST.
        fragments.add(programListFragment);
        fragments.add(albumFragment);
        fragments.add(channelFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Forwards every pager event to the indicator, so the underline follows swipes as well as
        // tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // With three pages the limit is 2, so from page 0 both other pages stay created and keep
        // their state while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(INDEX_LAST);
    }

    private void setSaveTimeToProgram(String saveTime){
        // An empty or null save time leaves the program list's date list as it is.
        if (TextUtils.isEmpty(saveTime)){
            return;
        }
        // The cast holds because position INDEX_LAST, 0, always holds the program list fragment
        // added in initViewPager.
        ModMixMediaStyle19ProgramListFragment fragment = (ModMixMediaStyle19ProgramListFragment)fragments.get(INDEX_LAST);
        fragment.resetDateRecyclerView(saveTime);
    }

    private void changeChannel(MixMediaBean mixMediaBean) {
        // Updates the id first so a later retry or share uses the new channel, then returns the
        // pager to the program list tab.
        currentChannelId = mixMediaBean.getId();
        viewPager.setCurrentItem(INDEX_LAST);
        // With no pages built, the method stops after the tab switch, and neither the list refresh
        // nor the detail request runs.
        if (ListUtils.isEmpty(fragments)) {
            return;
        }
        ModMixMediaStyle19ProgramListFragment programListFragment = (ModMixMediaStyle19ProgramListFragment)fragments.get(INDEX_LAST);
        // The program list refreshes from the chosen bean right away, while the detail request
        // below fetches player data for the new id.
        programListFragment.refreshProgramList(mixMediaBean);
        getCurrentMixMediaBeanById(currentChannelId);
    }

    private void getCurrentMixMediaBeanById(final String channelId) {
        // The configured channel_detail URL is expected to already contain a query string, since
        // the id is appended with '&'; for id 42 the added suffix is "&channel_id=42".
        String featureList_api = ConfigureUtils.getUrl(api_data, "channel_detail");
        String url = featureList_api + "&channel_id=" + channelId;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid data, an empty parse result and a network error all end in the same
                // failure container, whose retry text repeats this request.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    showLoadingFailureContainer(false, rlContent);
                    return;
                }
                List<MixMediaChannelBean> channelBeans = MixMediaJsonParse.getChannelData(result);
                if (ListUtils.isEmpty(channelBeans)) {
                    showLoadingFailureContainer(false, rlContent);
                    return;
                }
                showContentView(false, rlContent);
                // Only the first parsed channel is used. If that entry is null, the content view
                // is still shown, but the player and the program list are left untouched.
                MixMediaChannelBean mixMediaChannelBean = channelBeans.get(0);
                if (mixMediaChannelBean != null) {
                    currentMixMediaChannelBean = mixMediaChannelBean;
                    if (videoForceCovered){
                        // The override is written into the stored bean, so setDataToPlayer reads
                        // 16 and 9 from it.
                        currentMixMediaChannelBean.setRatioWidth(16);
                        currentMixMediaChannelBean.setRatioHeight(9);
                    }
                    setDataToPlayer();
                    // The channel's save time goes to the first page to reset its date list.
                    setSaveTimeToProgram(mixMediaChannelBean.getSave_time());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, rlContent);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        String action = eventBean.action;
        switch (action) {
            case "action_change_channel_video":
                // For this action the event object is cast to MixMediaBean, and for the next one
                // to PlayBean; any other action is ignored here after the base class has handled
                // it.
                MixMediaBean mixMediaBean = (MixMediaBean) eventBean.object;
                changeChannel(mixMediaBean);
                break;
            case "action_play_program":
                PlayBean program = (PlayBean) eventBean.object;
                // A program whose id matches the one already playing is ignored, so repeated play
                // events do not restart playback or the statistics schedule. A null program, or
                // the case where nothing has played yet, goes on to playProgram.
                if (program == null || currentPlayBean == null || !program.getId().equals(currentPlayBean.getId())) {
                    playProgram(program);
                }
                break;
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    public void share() {
        // Sharing needs both a played program and loaded channel detail; without either, the menu
        // click does nothing.
        if (currentPlayBean == null || currentMixMediaChannelBean == null) {
            return;
        }
        String shareCopyPrefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String shareCopySuffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String name = currentPlayBean.getTitle();
        String content_url = currentMixMediaChannelBean.getContent_url();
        String pic_url = currentMixMediaChannelBean.getLogo_square();
        // The default title wraps the program title in a live-share phrase. A configured prefix
        // replaces that phrase: prefix "P" and title "News" give "P News". A configured suffix,
        // when present, is sent as share_from.
        String title = "直播分享: " + name + " 正在热播";
        if (!TextUtils.isEmpty(shareCopyPrefix)) {
            title = shareCopyPrefix + " " + name;
        }
        Bundle bundle = new Bundle();
        String shareUrl;
        // A configured default share link wins and points to its live page for the current
        // channel. Otherwise the parameters are appended to the channel's content URL, joined with
        // '&' when it already contains '?', or starting a query with '?' when it does not.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + currentChannelId;
        } else {
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=live/livedetail&channel_id=" + currentChannelId;
            } else {
                shareUrl = content_url + "?_hgOutLink=live/livedetail&channel_id=" + currentChannelId;
            }
        }
        bundle.putString("content", "");
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(shareCopySuffix)) {
            bundle.putString("share_from", shareCopySuffix);
        }
        bundle.putString("pic_url", pic_url);
        bundle.putString("title", title);
        bundle.putString("content_url", shareUrl);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onResume();
        // The player is resumed first, then the status bar is set to dark mode on every resume.
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    private void onStatisticsAction() {
        // Releasing the previous executor before creating a new one keeps at most one statistics
        // schedule running, tied to the latest program.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
        }
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    public static CloudStatisticsShareBean getLiveCloudBean(PlayBean playBean) {
        // A null play bean yields null, which onStop then passes to the disconnect report. The
        // program id serves as both the id and the content id, and the bean is tagged as live.
        CloudStatisticsShareBean cloudStatisticsShareBean = null;
        if (playBean != null) {
            cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setId(playBean.getId());
            cloudStatisticsShareBean.setBundle_id("live");
            cloudStatisticsShareBean.setContent_id(playBean.getId());
            cloudStatisticsShareBean.setTitle(playBean.getName());
            cloudStatisticsShareBean.setStsatis_sign("live");
            cloudStatisticsShareBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return cloudStatisticsShareBean;
    }

    @Override
    public void onStop() {
        super.onStop();
        videoPlayer.onStop();
        // The executor is nulled after release so the next onStatisticsAction does not release it
        // again. The disconnect report then uses the last statistics bean and the player's
        // position at stop.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, videoPlayer.getCurrentPosition());
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in getContentView, so channel and play events stop reaching
        // this fragment once it is destroyed.
        unregisterEventBus();
        videoPlayer.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the tabs and pages, sets mCanL2R false and switches the player to its
        // landscape layout. Portrait restores all three. Any other orientation value changes
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            tabContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            videoPlayer.onOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            tabContainer.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            videoPlayer.onOrientationPortrait();
        }
    }

    @Override
    public void onMenuClick(int itemId, View view) {
        super.onMenuClick(itemId, view);
        // 3 is the id the share icon was given in initActionBar.
        if (itemId == 3) {
            share();
        }
    }

}
