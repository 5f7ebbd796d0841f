/*
 * Shows the live-audio screen for one channel. It reads the channel id from the arguments, builds
 * the views and a four-page pager (chat, topic, host and channel pages), registers local broadcast
 * receivers and an event-bus subscription, then requests channel details. The channel response
 * triggers a program request. That request picks the current PlayBean and passes it to playAudio,
 * which posts STATE_* messages to PlayHandler; the handler starts AudioService. Broadcasts from
 * the player update the seek bar, times, icon and playState. The handler, the receivers,
 * onEventMainThread and onResume all read and write playState, currentPlayBean,
 * currentMixMediaChannelBean, currentChannelId and curServingUrl.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.video.ModMixMediaStyle19ChannelFragment;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.ViewPagerHelper;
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
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ScreenUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Handles clicks for the whole-program row, the play-state button, the panel close button and the
 * failure retry text through onClick.
 */
public class ModMixMediaStyle19AudioPlayFragment extends BaseSimpleFragment implements View.OnClickListener {

    /**
     * Holds the executor returned by ModMixMediaUtil.onLiveStatisticsAction. onStatisticsAction
     * releases it before replacing it, and onStop releases it and sets it to null.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private AudioProgressBroadCastReceiver prgReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private PlayCompletionBroadCastReceiver playreceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private LinearLayout layoutAudioProgram;
    private ViewPager audioProgramListViewPager;
    private LinearLayout llAudioProgramDate;
    private RelativeLayout rlPlaceHolder;
    /**
     * Holds the last "position" extra from the progress broadcast. onStop passes it to the
     * disconnect statistic.
     */
    private long auidoCurPosition;
    private ImageView ivChannelLogo;
    private LinearLayout llWholeProgram;
    private LinearLayout tabContainer;
    private MagicIndicator magicIndicator;
    private MagicIndicator magicProgramDateIndicator;
    /**
     * Fixed order from initViewPager: 0 chat, 1 topic, 2 zhubo, 3 channel. The pass* methods and
     * onEventMainThread cast by these indices, so reordering the list breaks those casts.
     */
    private List<Fragment> fragments;
    private ViewPager viewPager;
    /**
     * Starts as the "id" argument. It is then replaced by the id returned from channel details and
     * by the id in a channel-change event.
     */
    private String currentChannelId;
    /**
     * Tab titles for the top indicator. Its getCount returns this length while the pager uses
     * fragments.size(), so the two must stay equal in length.
     */
    private static final String[] TAB_TAGS = new String[]{"聊天", "话题", "主播", "频道"};
    /**
     * The three "what" codes PlayHandler understands: start a new stream, resume, pause.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * One page per date label, rebuilt by initProgramListViewPager. It starts as an empty list so
     * that clearProgramFragmentData and the click-event loop can run before the first channel
     * response.
     */
    private List<ModMixMediaStyle19AudioProgramFragment> audioProgramListFragmentList = new ArrayList<>();
    /**
     * At most this many date tabs share the screen width; if there are more dates, the extra tabs
     * sit off screen.
     */
    private static final int SHOW_PROGRAM_TAB_NUM = 5;
    /**
     * Lower bound on date tabs, so the list always holds at least yesterday, today and tomorrow.
     */
    private static final int MIN_PROGRAM_DATE_NUM = 3;
    /**
     * Offset from the end of the date list. size - INDEX_LAST - 1 selects the second-to-last
     * label, which is today, because tomorrow is always last.
     */
    private static final int INDEX_LAST = 1;
    /**
     * Turns STATE_* messages into AudioService start commands. It reads the fragment's channel and
     * play bean when the message is handled, not when it is posted. The weak reference lets a
     * queued message find no fragment instead of keeping a finished one alive.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<ModMixMediaStyle19AudioPlayFragment> fragmentWeakReference;

        public PlayHandler(ModMixMediaStyle19AudioPlayFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragmentWeakReference.get() == null){
                return;
            }
            ModMixMediaStyle19AudioPlayFragment audioPlayFragment = fragmentWeakReference.get();
            MixMediaChannelBean channelBean = audioPlayFragment.currentMixMediaChannelBean;
            // Empty strings stand in for a missing channel or bean, so the preferences and the url
            // extra never receive null from here.
            String curProgramName = channelBean == null ? "" : channelBean.getCur_program_name();
            String liveName = channelBean == null ? "" : channelBean.getName();
            PlayBean playBean = audioPlayFragment.currentPlayBean;
            String m3u8Url = playBean == null ? "" : playBean.getM3u8();
            switch (msg.what) {
                // Fresh start: this is the only case that saves the channel id, sets
                // AudioService.MODE to "live" and passes the stream url. The resume and pause
                // cases send only a state and leave the source to the service.
                case STATE_PLAY://播放
                    audioPlayFragment.mSharedPreferenceService.put("media15_live_channel_id", audioPlayFragment.currentChannelId);
                    audioPlayFragment.mSharedPreferenceService.put("live_play_program", curProgramName);
                    audioPlayFragment.mSharedPreferenceService.put("live_play_name", liveName);
                    // Static field set before startService, so it is already in place when the
                    // intent is handled.
                    AudioService.MODE = "live";
                    Intent intent = new Intent(audioPlayFragment.mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", m3u8Url);
                    audioPlayFragment.mContext.startService(intent);
                    // playState is set before the service confirms, so updateTrackInfo can switch
                    // the icon and rotation at once. MediaStateBroadcastReceiver later overwrites
                    // it with the state the service reports.
                    audioPlayFragment.playState = "play";
                    audioPlayFragment.updateTrackInfo();
                    break;
                // Resume only: no url is sent and the saved channel id is left unchanged.
                case STATE_PLAYING://继续播放
                    audioPlayFragment.mSharedPreferenceService.put("live_play_program", curProgramName);
                    audioPlayFragment.mSharedPreferenceService.put("live_play_name", liveName);
                    Intent serviceIntent = new Intent(audioPlayFragment.mContext, AudioService.class);
                    serviceIntent.putExtra("state", "playing");
                    audioPlayFragment.mContext.startService(serviceIntent);
                    audioPlayFragment.playState = "playing";
                    audioPlayFragment.updateTrackInfo();
                    break;
                // Pause with "continue_play" set to false; the names are refreshed just as in the
                // other two cases.
                case STATE_PAUSE://暂停
                    audioPlayFragment.mSharedPreferenceService.put("live_play_program", curProgramName);
                    audioPlayFragment.mSharedPreferenceService.put("live_play_name", liveName);
                    Intent pauseServiceIntent = new Intent(audioPlayFragment.mContext, AudioService.class);
                    pauseServiceIntent.putExtra("state", "pause");
                    pauseServiceIntent.putExtra("continue_play", false);
                    new HashMap<String, String>();
                    audioPlayFragment.mContext.startService(pauseServiceIntent);
                    audioPlayFragment.playState = "pause";
                    audioPlayFragment.updateTrackInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private PlayHandler handler;

    /**
     * Loaded from "vod_play_url" in onResume when the saved state is play, playing or pause.
     * getAudioProgramInfo uses it to prefer the matching program, and playAudio consumes it once
     * by resetting it to null.
     */
    private String curServingUrl;//当前状态栏控制器的播放播放地址

    private MixMediaChannelBean currentMixMediaChannelBean;
    private PlayBean currentPlayBean;
    private NoDragSeekBar seekBar;
    private TextView endTime;
    private TextView curTime;

    private ImageView ivAudioPlayState;
    private LinearLayout seekBarLayout;
    private ConstraintLayout layoutAudio;
    private TextView tvPlayingAudioName;
    private RelativeLayout videoContainer;
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private ObjectAnimator mRotateAnim;
    /**
     * Holds "play", "playing", "pause", "stop" or "". Any value other than the first three makes
     * playAudio send STATE_PLAY.
     */
    private String playState;
    private CloudStatisticsShareBean statisticsShareBean;
    private ObjectAnimator translationAnimator;
    /**
     * Sticky event key that carries the chosen PlayBean after each program load.
     */
    private static final String ACTION_REFRESH_TOPIC = "action_refresh_topic";

    /**
     * The call order matters. initView must run before the listener, indicator, pager and
     * animation setup, which all use its views. getCurrentChannelId must run before initViewPager,
     * which copies the id into the child bundles. The handler is created before
     * getAudioChannelInfo, whose response chain ends in playAudio posting to it.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mix_media_style_19_video_play_fragment, null);
        registerEventBus();
        getCurrentChannelId();
        initView();
        initBaseViews(mContentView);
        initListener();
        initIndicator();
        initViewPager();
        initReceiver();
        initAnim();
        handler = new PlayHandler(this);
        getAudioChannelInfo(currentChannelId);
        return mContentView;
    }

    /**
     * Undoes registerEventBus and initReceiver, so no event or broadcast reaches the fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        unRegisterReceiver();
    }

    private void getCurrentChannelId() {
        // Without arguments currentChannelId stays null, and the later string concatenations then
        // append the literal text "null".
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        currentChannelId = bundle.getString("id");
    }

    private void initView() {
        rlContent = (RelativeLayout) mContentView.findViewById(R.id.rl_content);
        videoContainer = (RelativeLayout) mContentView.findViewById(R.id.video_container);
        layoutAudio = (ConstraintLayout) mContentView.findViewById(R.id.layout_audio);
        seekBarLayout = (LinearLayout) mContentView.findViewById(R.id.mix_media_19_seek_layout);
        curTime = (TextView) mContentView.findViewById(R.id.cur_time);
        endTime = (TextView) mContentView.findViewById(R.id.end_time);
        seekBar = (NoDragSeekBar) mContentView.findViewById(R.id.seek_bar);
        // The bar starts disabled at 0. updateTrackInfo and playAudio enable it only for programs
        // that are not live.
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        // The color values come from the module config with defaults. Each value must be a string
        // Color.parseColor accepts, otherwise that call throws IllegalArgumentException.
        String progressNotPlayColor = ConfigureUtils.getMultiValue(module_data, "attrs/progressNotPlayColor", "#DCDCDC");
        String progressPlayedColor = ConfigureUtils.getMultiValue(module_data, "attrs/progressPlayedColor", "#ffdce7");
        VideoPlayerUtil.setSeekBarColor(seekBar, Color.parseColor(progressPlayedColor), Color.parseColor(progressNotPlayColor));

        Util.setVisibility(layoutAudio, View.VISIBLE);
        ivChannelLogo = (ImageView) mContentView.findViewById(R.id.iv_channel_logo);
        ivAudioPlayState = (ImageView) mContentView.findViewById(R.id.iv_audio_play_state);
        tvPlayingAudioName = (TextView) mContentView.findViewById(R.id.tv_playing_audio_name);
        llWholeProgram = (LinearLayout) mContentView.findViewById(R.id.ll_whole_program);
        tabContainer = (LinearLayout) mContentView.findViewById(R.id.ll_tab_container);
        viewPager = (ViewPager) mContentView.findViewById(R.id.vp_video_play);
        layoutAudioProgram = (LinearLayout) mContentView.findViewById(R.id.layout_audio_program);
        llAudioProgramDate = (LinearLayout) mContentView.findViewById(R.id.ll_audio_program_date);
        rlPlaceHolder = (RelativeLayout) mContentView.findViewById(R.id.rl_place_holder);
        ivClose = (ImageView) mContentView.findViewById(R.id.iv_close);
        audioProgramListViewPager = (ViewPager) mContentView.findViewById(R.id.vp_audio_program_list);
        // The program panel starts hidden; initTranslationAnim shows it and slides it in when the
        // whole-program row is clicked.
        Util.setVisibility(layoutAudioProgram, View.GONE);
    }

    private void initListener() {
        llWholeProgram.setOnClickListener(this);
        ivAudioPlayState.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        mFailureRetryText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sends the position only when the finger lifts, not during the drag. The value uses
            // the same 0–100 percent scale that AudioProgressBroadCastReceiver writes, and is
            // broadcast locally on the package name plus ".seekBar".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void initActionBar() {
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        int padding = Util.toDip(12f);
        ImageView view = new ImageView(mContext);
        view.setPadding(padding, padding, padding, padding);
        ThemeUtil.setImageResource(mContext, view, R.drawable.mix_media_19_icon_share);
        // Tag 3 must match the check in onMenuClick, which opens share().
        actionBar.addMenu(3, view);
    }

    //初始化各个频道插件的指标器
    private void initIndicator() {
        // This indicator is not bound with ViewPagerHelper. The page-change listener in
        // initViewPager forwards scroll events to it, and each title click moves the pager.
        magicIndicator = new MagicIndicator(mContext);
        CommonNavigator modCommonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the four titles across the container width instead of scrolling.
        modCommonNavigator.setAdjustMode(true);
        modCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(13f));
                indicator.setMode(2);
                indicator.setColors(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                indicator.setLineHeight(Util.toDip(2f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(modCommonNavigator);
        tabContainer.addView(magicIndicator);
    }

    //初始化各个频道插件的ViewPager
    private void initViewPager() {
        // All four pages share one Bundle holding the channel id and sign.
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("id", currentChannelId);
        bundle.putString("sign", sign);

        ModMixMediaStyle19ChatFragment chatFragment = new ModMixMediaStyle19ChatFragment();
        chatFragment.setArguments(bundle);

        ModMixMediaStyle19TopicFragment topicFragment = new ModMixMediaStyle19TopicFragment();
        topicFragment.setArguments(bundle);

        ModMixMediaStyle19ZhuboFragment zhuboFragment = new ModMixMediaStyle19ZhuboFragment();
        zhuboFragment.setArguments(bundle);

        ModMixMediaStyle19ChannelFragment channelFragment = new ModMixMediaStyle19ChannelFragment();
        channelFragment.setArguments(bundle);

        fragments.add(chatFragment);
        fragments.add(topicFragment);
        fragments.add(zhuboFragment);
        fragments.add(channelFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
        // A limit of 3 around any page covers all four pages, so none of them is destroyed while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Opens on index 1, the topic page.
        viewPager.setCurrentItem(1);
    }

    /**
     * 初始化点播Tab和点播列表联动指示器
     */
    private void initProgramDateIndicator(final List<String> dateList) {
        // Clears the previous indicator, so reloading for a new channel replaces the date tabs
        // instead of stacking a second row.
        if (llAudioProgramDate != null && llAudioProgramDate.getChildCount() != 0) {
            llAudioProgramDate.removeAllViews();
        }
        magicProgramDateIndicator = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dateList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Util.getColor(mContext, R.color.mix_media_style_19_color_title));
                simplePagerTitleView.setSelectedColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Tab width is the screen width minus 40 through Util.dip2px, divided by
                // min(count, 5). With 7 dates each tab is one fifth of that width and two tabs
                // start off screen; with 3 dates each tab is one third.
                int showTabNum = Math.min(getCount(), SHOW_PROGRAM_TAB_NUM);
                simplePagerTitleView.setWidth((ScreenUtils.getScreenWidth() - Util.dip2px(40f)) / showTabNum);
                simplePagerTitleView.setText(dateList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audioProgramListViewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(13f));
                indicator.setMode(2);
                indicator.setColors(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                indicator.setLineHeight(Util.toDip(2f));
                return indicator;
            }
        });
        magicProgramDateIndicator.setNavigator(commonNavigator);
        // Binding links swipes on the date pager to this indicator; each title's click listener
        // moves the pager.
        ViewPagerHelper.bind(magicProgramDateIndicator, audioProgramListViewPager, null);
        llAudioProgramDate.addView(magicProgramDateIndicator);
    }


    /**
     * 初始化点播列表的viewPager
     */
    private void initProgramListViewPager(List<String> programDateList) {
        // Each page gets the channel id, its position as fragment index, and a zone of i + 2 -
        // size. With 3 dates the zones are -1, 0 and 1 for yesterday, today and tomorrow; with 5
        // dates they run from -3 to 1.
        audioProgramListFragmentList = new ArrayList<>();
        for (int i = 0; i < programDateList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            ModMixMediaStyle19AudioProgramFragment audioProgramFragment = new ModMixMediaStyle19AudioProgramFragment();
            audioProgramFragment.setArguments(bundle);
            audioProgramFragment.setFragmentIndex(i);
            audioProgramFragment.setChannelId(currentChannelId);
            audioProgramFragment.setZone(i + 2 - programDateList.size());
            audioProgramListFragmentList.add(audioProgramFragment);
        }
        // The new list is kept even when the fragment is no longer attached, but the adapter and
        // listener are only installed while getChildFragmentManager can be used.
        if (!isAdded()) return;
        audioProgramListViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return audioProgramListFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return audioProgramListFragmentList.size();
            }
        });
        audioProgramListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicProgramDateIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicProgramDateIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicProgramDateIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    /**
     * 根据直播时移日期初始化数据
     * @param channelBean 后台配置的频道
     * @return 日期列表
     */
    private List<String> initProgramDateList(MixMediaChannelBean channelBean) {
        // Returns an empty list for a null channel, so callers get no date tabs.
        ArrayList<String> programDateList = new ArrayList<>();
        if(channelBean == null){
            return programDateList;
        }
        // Divides save_time by 24 and raises the result to at least 3. For example, "120" gives 5
        // and "24" gives 3.
        int daysOfBack = Math.max(ConvertUtils.toInt(channelBean.getSave_time()) / 24, MIN_PROGRAM_DATE_NUM);
        // Counts down so the list runs oldest first and ends with tomorrow. With 5 entries, i = 4
        // and i = 3 become "MM-dd" dates 3 and 2 days back, followed by yesterday, today and
        // tomorrow.
        for (int i = daysOfBack - 1; i >= 0; i--) {
            switch (i) {
                case 0:
                    programDateList.add("明天");
                    break;
                case 1:
                    programDateList.add("今天");
                    break;
                case 2:
                    programDateList.add("昨天");
                    break;
                default:
                    // Subtracts (i - 1) days in milliseconds, with 24L keeping the product in
                    // long. This makes i = 3 two days back, one day before the i = 2 label for
                    // yesterday.
                    programDateList.add(DataConvertUtil.timestampToString(System.currentTimeMillis() - (i - 1) * 24L * 60 * 60 * 1000, "MM-dd"));
                    break;
            }
        }
        return programDateList;
    }

    /**
     * 初始化点播列表
     */
    private void initProgramView(MixMediaChannelBean channelBean) {
        List<String> programDateList = initProgramDateList(channelBean);
        initProgramDateIndicator(programDateList);
        initProgramListViewPager(programDateList);
        // Selects today, at index size - 2. With 5 labels this is index 3.
        audioProgramListViewPager.setCurrentItem(programDateList.size() - INDEX_LAST - 1);
    }

    private void initReceiver() {
        // Each receiver listens on the package name plus its own suffix through
        // LocalBroadcastManager; unRegisterReceiver removes all four. Any exception is printed so
        // view creation goes on.
        try {
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, filter);

            prgReceiver = new AudioProgressBroadCastReceiver();
            IntentFilter prgFilter = new IntentFilter(mContext.getPackageName() + ".progress");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(prgReceiver, prgFilter);

            stateReceiver = new MediaStateBroadcastReceiver();
            IntentFilter stateFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, stateFilter);

            telReceiver = new TelephoneBroadcastReceiver();
            IntentFilter filterTel = new IntentFilter(mContext.getPackageName() + ".telephone");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, filterTel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On completion only the icon and bar are reset; playState is left as it is.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            seekBar.setProgress(0);
        }
    }

    private class AudioProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Both extras default to 0. A zero or negative value in either one takes the else
            // branch below.
            auidoCurPosition = intent.getLongExtra("position", 0);
            long duration = intent.getLongExtra("total", 0);
            if (duration > 0 && auidoCurPosition > 0) {
                // Multiplies before dividing, in long, to keep precision. For example, position
                // 30000 and total 120000 give 25.
                int progress = (int) (auidoCurPosition * 100L / duration);
                seekBar.setProgress(progress);
                seekBar.invalidate();
                curTime.setText(Util.generateTime(auidoCurPosition));
                endTime.setText(Util.generateTime(duration));
            } else {
                if (endTime != null) {
                    endTime.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (curTime != null) {
                    curTime.setText("00:00");
                }
            }
        }
    }

    /**
     * Marks playback as paused, so the next play-state click takes playAudio's resume branch and
     * sends STATE_PLAYING.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            playState = "pause";
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the "state" extra to be present, because equals is called on it directly.
            // updateTrackInfo then syncs the bar, the saved url and the rotation with the new
            // state.
            playState = intent.getStringExtra("state");
            if (playState.equals("pause")) {
                ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            }
            if (playState.equals("playing")) {
                ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_pause);
            }
            if (playState.equals("stop")) {
                ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            }
            updateTrackInfo();
        }
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(prgReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
    }

    /**
     * 获取频道信息
     * @param channelId 频道id
     */
    private void getAudioChannelInfo(String channelId) {
        // The channel id is appended to the configured "channel_detail" url. Invalid or empty data
        // shows the failure container, whose retry text calls this method again through onClick.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail")
                + "&channel_id=" + channelId;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(
                url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        if (!ValidateHelper.isValidData(mContext, result)) {
                            showLoadingFailureContainer(false, rlContent);
                            return;
                        }
                        List<MixMediaChannelBean> audioChannelList = MixMediaJsonParse.getChannelData(result);
                        if (ListUtils.isEmpty(audioChannelList)) {
                            showLoadingFailureContainer(false, rlContent);
                            return;
                        }
                        showContentView(false, rlContent);
                        // Only the first channel in the response is used, and its id replaces
                        // currentChannelId.
                        MixMediaChannelBean channelBean = audioChannelList.get(0);
                        if (channelBean != null) {
                            currentChannelId = channelBean.getId();
                            // The channel bean must be stored before getAudioProgramInfo, because
                            // its asynchronous callback reads currentMixMediaChannelBean to build
                            // the title and the host refresh.
                            currentMixMediaChannelBean = channelBean;
                            getAudioProgramInfo();
                            showChannelInfo(channelBean);
                            // Rebuilds the date tabs and pages from this channel's save_time each
                            // time details load, including after a channel change.
                            initProgramView(channelBean);
                            passChannelBeanToChat(channelBean);
                            // 将播放过的放入本地
                            saveSharePre();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String message) {
                        showLoadingFailureContainer(false, rlContent);
                    }
                });
    }

    private void getAudioProgramInfo() {
        // Requests zone 0, the same zone the date pages assign to today.
        String url = ConfigureUtils.getUrl(api_data, "program")
                + "&channel_id=" + currentChannelId
                + "&zone=" + 0;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(
                url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        if (!ValidateHelper.isValidData(mContext, result)) {
                            return;
                        }
                        ArrayList<PlayBean> playBeans = MixMediaJsonParse.parseProgramData(result);
                        if (ListUtils.isEmpty(playBeans)) {
                            return;
                        }
                        // Walks the list in order and takes the first bean that either matches the
                        // url already being served or is live. A match keeps the restored
                        // playState, so playAudio can recognize the running stream. A live pick
                        // clears playState, so the stream starts fresh.
                        for (PlayBean playBean : playBeans) {
                            String psUrl = (playBean == null ? "" : playBean.getM3u8());
                            if (!TextUtils.isEmpty(curServingUrl) && isSameM3u8(psUrl, curServingUrl)) {
                                currentPlayBean = playBean;
                                break;
                            } else if (playBean != null && playBean.isLive()) {
                                currentPlayBean = playBean;
                                playState = "";
                                break;
                            }
                        }
                        // If nothing matches and nothing is live, currentPlayBean keeps its
                        // previous value, which is null after a channel change.
                        if (currentPlayBean != null) {
                            playAudio(false);
                            showProgramInfo(currentMixMediaChannelBean, currentPlayBean);
                            passPlayBeanToTopic(currentPlayBean);

                            // Posted sticky, so subscribers that register later still receive the
                            // chosen bean.
                            EventUtil.getInstance().postSticky(ACTION_REFRESH_TOPIC,currentPlayBean);
                        }

                        // A null bean gives a null statistics bean. The statistics executor is
                        // restarted after every program load.
                        statisticsShareBean = getLiveCloudBean(currentPlayBean);
                        onStatisticsAction();


                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String message) {
                    }
                });
    }

    private void passPlayBeanToTopic(PlayBean playBean) {
        if(ListUtils.isEmpty(fragments)){
            return;
        }
        // Index 1 is the topic page in the fixed order from initViewPager.
        ModMixMediaStyle19TopicFragment topicFragment = (ModMixMediaStyle19TopicFragment)fragments.get(1);
        if(topicFragment == null){
            return;
        }
        topicFragment.setPlayBean(playBean);
    }

    /**
     * Called from showProgramInfo, so every updateTrackInfo, including each media-state broadcast,
     * sets the ids on the host page and refreshes it.
     */
    private void passProgramInfoToZhubo(MixMediaChannelBean channelBean,PlayBean playBean) {
        if(ListUtils.isEmpty(fragments) || channelBean == null || playBean == null){
            return;
        }
        ModMixMediaStyle19ZhuboFragment zhuboFragment = (ModMixMediaStyle19ZhuboFragment)fragments.get(2);
        if(zhuboFragment == null){
            return;
        }
        // Passes the channel id and the program id together; a missing channel or bean skips the
        // refresh.
        zhuboFragment.setChannelId(channelBean.getId(),playBean.getId());
        zhuboFragment.refresh();
    }

    private void passChannelBeanToChat(MixMediaChannelBean channelBean) {
        if(ListUtils.isEmpty(fragments)){
            return;
        }
        ModMixMediaStyle19ChatFragment chatFragment = (ModMixMediaStyle19ChatFragment)fragments.get(0);
        if(chatFragment == null){
            return;
        }
        chatFragment.setChannelBean(channelBean);

    }

    private void initAnim() {
        // One full turn, from -1 to 359 degrees, every 20000 ms at constant speed, restarting
        // forever.
        mRotateAnim = ObjectAnimator.ofFloat(ivChannelLogo, "rotation", -1f, 359f);
        mRotateAnim.setDuration(20000);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void startAnim() {
        if (mRotateAnim == null) {
            initAnim();
        }
        // Checked again because initAnim may still have produced no animator.
        if (mRotateAnim != null) {
            mRotateAnim.start();
        }
    }

    private void stopAnim() {
        if (mRotateAnim != null) {
            // cancel leaves the logo at its current angle.
            mRotateAnim.cancel();
        }
    }

    private void initTranslationAnim(int start,int end) {
        // Opening passes (screen height, 0). The panel is first moved to y = screen height and
        // made visible so it slides up from below. Closing passes (0, screen height) and hides the
        // panel only when the slide ends.
        if(end == 0){
            layoutAudioProgram.setY(ScreenUtil.getScreenHeight(mContext));
            Util.setVisibility(layoutAudioProgram,View.VISIBLE);
        }
        // The backdrop stays clear while the panel moves, and darkens to translucent black only
        // after an opening slide finishes.
        rlPlaceHolder.setBackgroundColor(Util.getColor(mContext,R.color.transparent));
        translationAnimator = ObjectAnimator.ofFloat(layoutAudioProgram, "translationY", start, end);
        translationAnimator.setDuration(350);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.setRepeatCount(0);
        translationAnimator.start();
        // The listener is added after start(). It still gets the end callback because the 350 ms
        // run finishes on a later frame.
        translationAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(end == 0){
                    rlPlaceHolder.setBackgroundColor(Color.parseColor("#66000000"));
                }
                if(start == 0){
                    Util.setVisibility(layoutAudioProgram, View.GONE);
                }
            }
        });

    }

    private void updateTrackInfo() {
        // Nothing runs until a program has been chosen.
        if (currentPlayBean == null) {
            return;
        }
        // Live streams cannot be seeked, so the bar is hidden and disabled for them.
        if (currentPlayBean.isLive()) {
            seekBarLayout.setVisibility(View.GONE);
            seekBar.setEnabled(false);
        } else {
            seekBarLayout.setVisibility(View.VISIBLE);
            seekBar.setEnabled(true);
        }
        // Saves the url so onResume can restore curServingUrl from "vod_play_url".
        saveAudioUrl(currentPlayBean.getM3u8());
        showProgramInfo(currentMixMediaChannelBean,currentPlayBean);
        if ("play".equals(playState) || "playing".equals(playState)) {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_pause);
            startAnim();
        } else {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            // Restarts the rotation range from the angle where it stopped, for example 100 to 460
            // degrees. Without this, the next startAnim would snap the logo back to -1.
            if (mRotateAnim != null && mRotateAnim.isRunning()) {
                mRotateAnim.cancel();
                float value = (float) mRotateAnim.getAnimatedValue();
                mRotateAnim.setFloatValues(value, value + 360);
            }
        }
    }

    private void showChannelInfo(MixMediaChannelBean channelBean) {
        if(channelBean == null){
            return;
        }
        String logo = channelBean.getLogo();
        String logoSquare = channelBean.getLogo_square();
        // Prefers the regular logo and falls back to the square one when the regular one is empty.
        String ivLogoPath = TextUtils.isEmpty(logo) ? logoSquare : logo;
        ImageLoaderUtil.loadingImg(mContext, ivLogoPath, ivChannelLogo);
    }

    private void showProgramInfo(MixMediaChannelBean channelBean,PlayBean playBean) {
        String curProgram = channelBean!=null?channelBean.getName():"";
        String programTitle = playBean != null?playBean.getTitle():"";
        // Shows "channel--title", with an empty part for a missing channel or bean.
        Util.setText(tvPlayingAudioName, curProgram +"--"+ programTitle);
        passProgramInfoToZhubo(channelBean,playBean);
    }

    /**
     * isRealTimeState is true for a user click and false for a program load. The state decides the
     * message: play or playing pauses, pause resumes, and any other value starts the stream fresh
     * if there is a url.
     */
    private void playAudio(boolean isRealTimeState) {
        if (currentPlayBean != null) {
            if (currentPlayBean.isLive()) {
                seekBarLayout.setVisibility(View.GONE);
                seekBar.setEnabled(false);
            } else {
                seekBarLayout.setVisibility(View.VISIBLE);
                seekBar.setEnabled(true);
            }
        }

        String m3u8 = currentPlayBean == null ? "" : currentPlayBean.getM3u8();
        // curServingUrl is consumed here: copied to a local and cleared, so only the first call
        // after onResume can skip.
        String servingUrl = curServingUrl;
        curServingUrl = null;
        // A program load whose url equals the served url, ignoring any "?_upt" suffix, sends no
        // message, because that stream is already in the service.
        if (!isRealTimeState && isSameM3u8(m3u8, servingUrl)) {
            return;
        }
        saveAudioUrl(m3u8);
        if("play".equals(playState) || "playing".equals(playState)){
            handler.sendEmptyMessage(STATE_PAUSE);
        }else if("pause".equals(playState)){
            handler.sendEmptyMessage(STATE_PLAYING);
        }else {
            if (!TextUtils.isEmpty(m3u8)) {
                handler.sendEmptyMessage(STATE_PLAY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_whole_program) {
            // Slides the program panel up from the bottom of the screen.
            initTranslationAnim(ScreenUtil.getScreenHeight(mContext), 0);
            if (currentPlayBean != null) {
                // onEventMainThread ignores a bean with the same id as currentPlayBean, so
                // reposting the current bean does not restart playback in this fragment.
                EventUtil.getInstance().postSticky("action_play_audio_program",currentPlayBean);
            }

        } else if (id == R.id.iv_audio_play_state) {
            playAudio(true);
        } else if (id == R.id.iv_close) {
            initTranslationAnim(0, ScreenUtil.getScreenHeight(mContext));
        } else if (id == R.id.failure_retry_text) {
            // Shows the progress view and reloads the whole channel from the start.
            showProgressView(false, rlContent);
            getAudioChannelInfo(currentChannelId);
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Both strings default to empty, which turns off the custom title prefix and the
        // "share_from" extra.
        String liveShareCopyPrefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");// 分享描述的前缀
        String liveShareCopySuffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");// 分享来源后缀
        String programName = "";
        String contentUrl = "";
        String logo = "";
        String sharePic = "";
        if (currentPlayBean != null) {
            programName = currentPlayBean.getTitle();
        }
        if (currentMixMediaChannelBean != null) {
            contentUrl = currentMixMediaChannelBean.getContent_url();
            logo = currentMixMediaChannelBean.getLogo();
            String logoSquare = currentMixMediaChannelBean.getLogo_square();
            sharePic = TextUtils.isEmpty(logo) ? logoSquare : logo;
        }
        // The default title is used unless a prefix is configured. With a prefix, the title
        // becomes the prefix, a space and the program name.
        String shareTitle = "直播分享: " + programName + " 正在热播";
        if (!TextUtils.isEmpty(liveShareCopyPrefix)) {
            shareTitle = liveShareCopyPrefix + " " + programName;
        }

        Bundle bundle = new Bundle();
        String sharePageUrl = "";
        // A non-empty default share link wins. Otherwise the channel's content url gets the
        // out-link and channel id appended, using "&" when it already holds a query and "?" when
        // it does not.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            sharePageUrl = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + currentChannelId;
        } else {
            if (contentUrl.contains("?")) {
                sharePageUrl = contentUrl + "&_hgOutLink=live/livedetail&channel_id=" + currentChannelId;
            } else {
                sharePageUrl = contentUrl + "?_hgOutLink=live/livedetail&channel_id=" + currentChannelId;
            }
        }
        bundle.putString("pic_url", sharePic);
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(liveShareCopySuffix)) {
            bundle.putString("share_from", liveShareCopySuffix);
        }
        bundle.putString("title", shareTitle);
        bundle.putString("content_url", sharePageUrl);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    private void clearProgramFragmentData() {
        // Calls clearData on every date page before a channel change reloads them.
        for (ModMixMediaStyle19AudioProgramFragment audioProgramListFragment : audioProgramListFragmentList) {
            audioProgramListFragment.clearData();
        }
    }

    private static final String ACTION_PLAY_AUDIO_CLICK = "action_playing_audio_click";

    @Override
    public void onMenuClick(int tag, View view) {
        super.onMenuClick(tag, view);
        // Tag 3 is the share icon added in initActionBar.
        if(tag == 3){
            share();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        switch (eventBean.action) {
            // The event object is an int page index. Every date page except the one with that
            // index gets resetAdapterSelected(-2) and notifyAdapter.
            case ACTION_PLAY_AUDIO_CLICK:
                int index = (int) eventBean.object;
                for (ModMixMediaStyle19AudioProgramFragment audioProgramListFragment : audioProgramListFragmentList) {
                    if (audioProgramListFragment.getFragmentIndex() == index) {
                        continue;
                    }
                    audioProgramListFragment.resetAdapterSelected(-2);
                    audioProgramListFragment.notifyAdapter();
                }
                break;
            case "action_play_audio_program":
                PlayBean playBean = (PlayBean) eventBean.object;
                // Switches only when the posted bean's id differs from the current one. Clearing
                // playState makes the handler's STATE_PLAY start the new stream instead of
                // toggling the old one.
                if(playBean == null || currentPlayBean == null || !playBean.getId().equals(currentPlayBean.getId())){
                    currentPlayBean = playBean;
                    playState = "";
                    handler.sendEmptyMessage(STATE_PLAY);
                }
                break;
            case "action_change_channel_audio":
                // The event object is a MixMediaBean whose id becomes the new channel. The chat
                // page is cleared, retargeted and refreshed; the topic page is cleared and
                // retargeted; and the channel page reloads its list.
                currentChannelId = ((MixMediaBean)eventBean.object).getId();
                clearProgramFragmentData();
                if(!ListUtils.isEmpty(fragments)){
                    ModMixMediaStyle19ChatFragment chatFragment = (ModMixMediaStyle19ChatFragment)fragments.get(0);

                    chatFragment.clearDatas();
                    chatFragment.setChannelId(currentChannelId);
                    chatFragment.refresh();

                    ModMixMediaStyle19TopicFragment topicFragment = (ModMixMediaStyle19TopicFragment)fragments.get(1);
                    topicFragment.clearDatas();
                    topicFragment.setChannelId(currentChannelId);

                    ModMixMediaStyle19ChannelFragment channelFragment = (ModMixMediaStyle19ChannelFragment) fragments.get(3);
                    channelFragment.clearDatas();
                    channelFragment.getChannelData();
                }

                // Clearing both fields lets the next program response choose a new bean and start
                // it fresh through playAudio.
                playState = "";
                currentPlayBean = null;
                getAudioChannelInfo(currentChannelId);
                break;
            default:
                break;
        }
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
        // Stops the floating window service 100 ms later if it is running, checked by its class
        // name.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);

        }

        // Restores the state from the "audio_play_state" preference. For play, playing or pause it
        // also restores the served url from "vod_play_url", so a later program load can recognize
        // the stream already playing.
        playState =mSharedPreferenceService.get("audio_play_state", "");
        if ("play".equals(playState) || "playing".equals(playState)) {
            curServingUrl = mSharedPreferenceService.get("vod_play_url", "");
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_pause);
            startAnim();
        } else if("pause".equals(playState)) {
            curServingUrl = mSharedPreferenceService.get("vod_play_url", "");
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            stopAnim();
        }else{
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            stopAnim();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void left2Right() {
        //去掉滑动返回
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    /*---------- 统计 ----------*/

    public void saveSharePre() {
        // Does nothing until channel details have loaded. It stores the channel name and logo,
        // falling back to the square logo, through FloatViewUtil.saveMusic2DBTask.
        if (currentMixMediaChannelBean != null) {
            String logo = currentMixMediaChannelBean.getLogo();
            String logoSquare = currentMixMediaChannelBean.getLogo_square();
            String shareDefaultPic = TextUtils.isEmpty(logo) ? logoSquare : logo;
            VodBean vodBean = new VodBean();
            vodBean.setTitle(currentMixMediaChannelBean.getName());
            vodBean.setIndexpic(shareDefaultPic);
            FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);
        }
    }

    @Override
    public void onStop() {
        // Runs on every stop. Statistics restart only with the next program load, because only
        // getAudioProgramInfo calls onStatisticsAction.
        super.onStop();
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
        // Sends the disconnect statistic with the last position received from the progress
        // broadcast.
        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, auidoCurPosition);
    }

    private void onStatisticsAction() {
        // Releasing the old executor first leaves at most one statistics executor held here after
        // each program load.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
        }
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    /**
     * Returns null for a null bean. Otherwise it fills the id and content id from the bean and
     * tags the statistic as "live".
     */
    public static CloudStatisticsShareBean getLiveCloudBean(final PlayBean playBean) {
        CloudStatisticsShareBean bean = null;
        if (playBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setId(playBean.getId());
            bean.setBundle_id("live");
            bean.setContent_id(playBean.getId());
            bean.setTitle(playBean.getName());
            bean.setStsatis_sign("live");
            bean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return bean;
    }


    private void saveAudioUrl(String url) {
        // This is the same preference key that onResume reads back into curServingUrl.
        mSharedPreferenceService.put("vod_play_url", url);
    }

    /**
     * Compares two stream urls after cutting each one at its last "?_upt", so "a.m3u8?_upt=5" and
     * "a.m3u8?_upt=9" count as the same. TextUtils.equals accepts null arguments, and two nulls
     * compare equal.
     */
    private boolean isSameM3u8(String url1, String url2) {
        if (!TextUtils.isEmpty(url1) && url1.contains("?_upt")) {
            url1 = url1.substring(0, url1.lastIndexOf("?_upt"));
        }
        if (!TextUtils.isEmpty(url2) && url2.contains("?_upt")) {
            url2 = url2.substring(0, url2.lastIndexOf("?_upt"));
        }
        return TextUtils.equals(url1, url2);
    }
}
