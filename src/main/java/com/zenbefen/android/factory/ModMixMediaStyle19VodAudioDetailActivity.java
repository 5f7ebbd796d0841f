/*
 * Shows a detail screen for one column of on-demand audio items and drives a separate AudioService
 * by handing it start intents through a handler. It loads the item list for the column id from the
 * bundle, selects the item whose URL is already being served, or else the first item, and then
 * plays it or leaves it running. Playback state is kept in the string field playState and mirrored
 * in shared preferences, so onResume can restore the play/pause icon and the served URL. Four
 * local broadcast receivers update that state, the seek bar and the time labels, and move to the
 * next item when playback completes. Statistics reporting starts after each successful load and is
 * released in onStop; the receivers are unregistered in onDestroy.
 */
package com.zenbefen.android.factory;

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
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.ModMixMedia19AudioVodAdapter;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnVodClickListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements View.OnClickListener itself, so the play/pause icon and the failure retry text share
 * one onClick that dispatches on the view id.
 */
public class ModMixMediaStyle19VodAudioDetailActivity extends ModMixMediaStyle19BaseVodDetailActivity implements View.OnClickListener {
    private LinearLayout llContent;

    private ImageView ivChannelLogo;
    private ImageView ivAudioPlayState;
    private TextView tvPlayingAudioName;
    private LinearLayout llWholeProgram;

    private RecyclerViewLayout recyclerViewLayout;
    private ModMixMedia19AudioVodAdapter adapter;

    private LinearLayout seekBarLayout;
    private TextView curTime;
    private TextView endTime;
    private NoDragSeekBar seekBar;

    private ObjectAnimator mRotateAnim;

    /**
     * The receiver instances are kept in fields so unRegisterReceiver can unregister exactly the
     * objects that initReceiver registered.
     */
    private TelephoneBroadcastReceiver telReceiver;
    private PlayCompletionBroadCastReceiver playreceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private AudioProgressBroadCastReceiver prgReceiver;

    /**
     * Holds "play", "playing", "pause", "stop" (from the service broadcast) or "" when nothing has
     * been started. playAudio branches on it, so it must stay in step with what the service is
     * doing.
     */
    private String playState;
    /**
     * Message codes for PlayHandler, separate from the string states: STATE_PLAY starts a URL,
     * STATE_PLAYING resumes and STATE_PAUSE pauses.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * Set in onResume from the "vod_play_url" preference while the service is playing or paused.
     * initCurrentVodDetail uses it to preselect the matching item, and playAudio reads and clears
     * it, so it suppresses a restart only once.
     */
    private String curServingUrl;
    /**
     * Starts as the bundle "id", which is sent as column_id for the list request, and is then
     * overwritten with the selected item's id by setAudioData and autoPlayNext.
     */
    private String currentVodId;

    private VodBean currentVodBean;
    private ArrayList<VodBean> vodBeanList = new ArrayList<>();


    /**
     * Created in onCreate before initCurrentVodDetail, because the list response calls playAudio,
     * which posts to this handler.
     */
    private PlayHandler handler;

    private static final String TAG = "ModMixMediaStyle19VodAudioDetailActivity";

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a destroyed
     * activity alive. Once the reference is cleared, the message is dropped.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<ModMixMediaStyle19VodAudioDetailActivity> activityWeakReference;

        public PlayHandler(ModMixMediaStyle19VodAudioDetailActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityWeakReference.get() == null) {
                return;
            }

            ModMixMediaStyle19VodAudioDetailActivity activity = activityWeakReference.get();
            Intent intent;
            // The bean is read when the message is handled, not when it is sent. A null bean turns
            // all four values into empty strings.
            VodBean currentBean = activity.currentVodBean;

            String name = currentBean == null ? "" : currentBean.getTitle();
            String columnName = currentBean == null ? "" : currentBean.getName();
            String columnId = currentBean == null ? "" : currentBean.getId();
            String url = currentBean == null ? "" : currentBean.getVideo();

            switch (msg.what) {
                // Only this case stores the column id, sets the static AudioService.MODE and puts
                // a "url" extra. The other two cases send only the state change.
                case STATE_PLAY:
                    activity.mSharedPreferenceService.put("media15_live_channel_id", columnId);
                    activity.mSharedPreferenceService.put("live_play_program", name);
                    activity.mSharedPreferenceService.put("live_play_name", columnName);

                    AudioService.MODE = "live";

                    intent = new Intent(activity.mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);

                    activity.mContext.startService(intent);
                    // playState is set here before the service replies.
                    // MediaStateBroadcastReceiver later overwrites it with the state the service
                    // reports.
                    activity.playState = "play";
                    activity.updateTrackInfo();
                    break;

                case STATE_PLAYING:
                    activity.mSharedPreferenceService.put("live_play_program", name);
                    activity.mSharedPreferenceService.put("live_play_name", columnName);

                    intent = new Intent(activity.mContext, AudioService.class);
                    intent.putExtra("state", "playing");

                    activity.mContext.startService(intent);
                    activity.playState = "playing";
                    activity.updateTrackInfo();
                    break;

                case STATE_PAUSE:
                    activity.mSharedPreferenceService.put("live_play_program", name);
                    activity.mSharedPreferenceService.put("live_play_name", columnName);

                    intent = new Intent(activity.mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    intent.putExtra("continue_play", false);
                    new HashMap<>();

                    activity.mContext.startService(intent);
                    activity.playState = "pause";
                    activity.updateTrackInfo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so mContext is already set while the base class's
        // onCreate runs.
        mContext = this;

        super.onCreate(savedInstanceState);
        // If bundle is null, currentVodId stays null and the list request ends in "column_id=null"
        // through string concatenation.
        getBundleData();

        setContentView(R.layout.mix_media_style_19_vod_audio_detail_activity, false);
        initBaseViews();

        // initView must run before the other init calls, because they use the views and the
        // adapter it creates.
        initView();
        initVodListData();
        initReceiver();
        initAnim();
        initListener();

        // The handler must exist before initCurrentVodDetail, whose success path sends it messages
        // through playAudio.
        handler = new PlayHandler(this);
        initCurrentVodDetail();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_reversed_selector);
        actionBar.hideDivider();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitle("");

        // A 12 dip padding on every side enlarges the touch area of the share icon.
        int padding = Util.toDip(12);
        ImageView shareIv = new ImageView(mContext);
        shareIv.setPadding(padding, padding, padding, padding);
        ThemeUtil.setImageResource(mContext, shareIv, R.drawable.mix_media_19_icon_share);
        // Menu id 3 is the id onMenuClick checks to call share().
        actionBar.addMenu(3, shareIv);
    }

    private void getBundleData() {
        if (bundle == null) {
            return;
        }

        currentVodId = bundle.getString("id");
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        rlEmptyContent = findViewById(R.id.empty_layout);
        ivChannelLogo = findViewById(R.id.iv_channel_logo);
        ivAudioPlayState = findViewById(R.id.iv_audio_play_state);
        tvPlayingAudioName = findViewById(R.id.tv_playing_audio_name);

        llWholeProgram = findViewById(R.id.ll_whole_program);
        // The whole-program row is hidden on this screen.
        Util.setVisibility(llWholeProgram, View.GONE);
        recyclerViewLayout = findViewById(R.id.rvl_vod_audio_detail);
        adapter = new ModMixMedia19AudioVodAdapter(mContext);

        //bottom progress
        seekBarLayout = findViewById(R.id.mix_media_19_seek_layout);

        curTime = findViewById(R.id.cur_time);
        endTime = findViewById(R.id.end_time);

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setEnabled(true);
        seekBar.setProgress(0);

        seekBarLayout.setVisibility(View.VISIBLE);

        // Both colors come from module configuration with fallbacks. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, so configured values must be valid
        // color strings.
        String pcolor = ConfigureUtils.getMultiValue(module_data, "attrs/progressNotPlayColor", "#DCDCDC");
        String spcolor = ConfigureUtils.getMultiValue(module_data, "attrs/progressPlayedColor", "#ffdce7");

        // The played color is passed first and the not-played color second.
        VideoPlayerUtil.setSeekBarColor(seekBar, Color.parseColor(spcolor), Color.parseColor(pcolor));
    }

    private void initListener() {
        ivAudioPlayState.setOnClickListener(this);
        mFailureRetryText.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The action is the package name plus ".seekBar", and the extra carries the bar's
                // progress. That is the same percentage scale AudioProgressBroadCastReceiver
                // writes into the bar.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    private void initVodListData() {
        // The whole list arrives in one request, so pull-to-refresh and load-more are turned off.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);

        adapter.setVodClickListener(new OnVodClickListener() {
            @Override
            public void onVodClick(VodBean currentBean) {
                // Selects the tapped item and shows its label and image.
                setAudioData(currentBean);
                showVodInfo();
                // Clearing playState makes playAudio send STATE_PLAY for the new item instead of
                // pausing or resuming the previous one. If the item's URL matches a just-restored
                // curServingUrl, playAudio returns without sending anything.
                playState = "";
                playAudio(false);
                executeVodDetail();
            }
        });
        recyclerViewLayout.setAdapter(adapter);
    }

    private void initReceiver() {
        // All four registrations share one try, so an exception stops the registrations that come
        // after it.
        try {
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".complete");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, intentFilter);

            prgReceiver = new AudioProgressBroadCastReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(prgReceiver, new IntentFilter(mContext.getPackageName() + ".progress"));

            stateReceiver = new MediaStateBroadcastReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, new IntentFilter(mContext.getPackageName() + ".media.state"));

            telReceiver = new TelephoneBroadcastReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, new IntentFilter(mContext.getPackageName() + ".telephone"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(prgReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
    }


    private void initAnim() {
        // The logo turns from -1 to 359 degrees over 20000 ms with a linear interpolator and
        // restarts forever: one full turn every 20 seconds at constant speed.
        mRotateAnim = ObjectAnimator.ofFloat(ivChannelLogo, "rotation", -1f, 359f);
        mRotateAnim.setDuration(20000);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void startAnim() {
        // Rebuilds the animator if it is missing, so startAnim works even before initAnim has run.
        if (mRotateAnim == null) {
            initAnim();
        }

        if (mRotateAnim != null) {
            mRotateAnim.start();
        }
    }

    private void stopAnim() {
        if (mRotateAnim != null) {
            mRotateAnim.cancel();
        }
    }
    
    /**
     * 更新播放部分广播信息
     */
    private void updateTrackInfo() {
        // Returns without any change while no item is selected. Otherwise it saves the item's URL
        // to preferences on every state change.
        if (currentVodBean == null) {
            return;
        }

        saveAudioUrl(currentVodBean.getVideo());

        // "play" and "playing" show the pause icon and spin the logo. Every other state, including
        // "" and "stop", shows the play icon.
        if ("play".equals(playState) || "playing".equals(playState)) {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_pause);
            startAnim();
        } else {
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            if (mRotateAnim != null && mRotateAnim.isRunning()) {
                mRotateAnim.cancel();
                // After cancel, the animated value is the angle where the logo stopped. Resetting
                // the range to start there makes the next start continue from that angle; stopping
                // at 120 means the next run goes from 120 to 480 instead of jumping back to -1.
                float value = (float) mRotateAnim.getAnimatedValue();
                mRotateAnim.setFloatValues(value, value + 360f);
            }
        }
    }

    private void initCurrentVodDetail() {
        // Builds the list URL from the configured "vod" endpoint plus column_id.
        String api = ConfigureUtils.getUrl(api_data, "vod") + "&column_id=" + currentVodId;

        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    // For invalid data, a non-empty response that is not one of the placeholders
                    // "[]", "\"\"", "null" (any case) or "{}" shows the failure view. Empty or
                    // placeholder responses show the empty view.
                    if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null") && !response.equals("{}")) {
                        showLoadingFailureContainer(false, llContent);
                    } else {
                        showEmptyContainer(false, llContent);
                    }
                    return;
                }

                ArrayList<VodBean> vodList = MixMediaJsonParse.getVodList(response);
                // A valid response that parses to an empty list is treated as a failure, not as
                // empty content.
                if (ListUtils.isEmpty(vodList)) {
                    showLoadingFailureContainer(false, llContent);
                    return;
                }

                setPlayList(vodList);
                int selectedPosition = 0;
                // Looks for the item whose URL matches the URL the service is already playing,
                // ignoring any "?_upt" suffix, so the screen attaches to that stream. The first
                // match wins and sets selectedPosition.
                if (!TextUtils.isEmpty(curServingUrl)) {
                    for (int i = 0; i < vodList.size(); i++) {
                        VodBean vodBean = vodList.get(i);
                        if (vodBean != null) {
                            String videoUrl = vodBean.getVideo();
                            if (!TextUtils.isEmpty(curServingUrl) && isSameM3u8(videoUrl, curServingUrl)) {
                                selectedPosition = i;
                                setAudioData(vodBean);
                                break;
                            }
                        }
                    }
                }

                // Defaults to the first item only when no item was chosen, either here or in an
                // earlier load. Clearing playState makes playAudio start it fresh; for example, a
                // restored "playing" state whose URL is not in the list becomes a new play of item
                // 0.
                if (currentVodBean == null) {
                    setAudioData(vodList.get(0));
                    playState = "";
                }

                showContentView(false, llContent);
                showVodInfo();
                executeVodDetail();
                // The adapter is cleared and the selection is set before the rows are appended, so
                // the highlight applies to the new data.
                adapter.clearData();
                adapter.setSelectedPosition(selectedPosition);
                adapter.appendData(vodList);

                // If the chosen item's URL equals the restored serving URL, playAudio returns
                // without contacting the service. Otherwise it starts, pauses or resumes according
                // to playState.
                playAudio(false);
                recyclerViewLayout.showData(true);

                // The statistics bean is built from the chosen item, and the periodic statistics
                // task starts from it. onStop releases that task.
                statisticsShareBean = getLiveCloudBean(currentVodBean);
                onStatisticsAction();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, llContent);
            }
        });

    }

    private void executeVodDetail() {
        // Dereferences currentVodBean, so every caller sets an item first. The "item" request
        // result is only logged.
        String api = ConfigureUtils.getUrl(api_data, "item") + "&id=" + currentVodBean.getId();

        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.i(TAG, "vod detail response success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.i(TAG, "vod detail response fail and error is " + error);
            }
        });
    }


    private void setPlayList(ArrayList<VodBean> beanList) {
        // Copies the parsed list into the field, which autoPlayNext walks to find the next item.
        vodBeanList.clear();
        vodBeanList.addAll(beanList);
    }

    private void setAudioData(VodBean currentBean) {
        // Keeps the id and the bean in step.
        currentVodId = currentBean.getId();
        currentVodBean = currentBean;
    }

    private void showVodInfo() {
        if (currentVodBean == null) {
            return;
        }

        String tvChannelName = currentVodBean.getColumn_name();
        String vodName = currentVodBean.getTitle();
        // Shows the column name and the title joined by "--", for example "News--Episode 3".
        Util.setText(tvPlayingAudioName, tvChannelName + "--" + vodName);

        ImageLoaderUtil.loadingImg(mContext, currentVodBean.getIndexpic(), ivChannelLogo);
    }

    private void playAudio(boolean isFromUser) {
        String currentAudioUrl;
        if (currentVodBean == null) {
            currentAudioUrl = "";
        } else {
            currentAudioUrl = currentVodBean.getVideo();
        }

        // The served URL is taken and cleared together, so the same-stream check applies only to
        // the first call after onResume restores it.
        String servingUrl = curServingUrl;
        curServingUrl = null;
        // Automatic calls skip when the target URL already plays, ignoring "?_upt". Taps pass true
        // and always go through. Two null URLs also count as the same.
        if (!isFromUser && isSameM3u8(servingUrl, currentAudioUrl)) {
            return;
        }

        //save audio play url
        saveAudioUrl(currentAudioUrl);
        // Acts as a toggle: play or playing pauses, pause resumes, and any other state with a
        // non-empty URL ("" or "stop") starts a fresh play. With an empty URL and no known state,
        // no message is sent.
        if ("play".equals(playState) || "playing".equals(playState)) {
            handler.sendEmptyMessage(STATE_PAUSE);
        } else if ("pause".equals(playState)) {
            handler.sendEmptyMessage(STATE_PLAYING);
        } else if (!TextUtils.isEmpty(currentAudioUrl)) {
            handler.sendEmptyMessage(STATE_PLAY);
        }

        // Records the current item, the adapter's items and the cover image through FloatViewUtil
        // after every call that was not skipped.
        saveSharePre();
    }


    /**
     * Finds the current item by id and moves to the next one, wrapping from the last to the first.
     * With 3 items, index 1 goes to 2 and index 2 goes to 0. Expects currentVodBean and every id
     * to be non-null. If the id is not found, the item stays the same, is played again, and the
     * highlight moves to row 0.
     */
    private void autoPlayNext() {
        int size = vodBeanList.size();
        int selectPosition = 0;
        for (int i = 0; i < size; i++) {
            String id = vodBeanList.get(i).getId();
            if (id.equals(currentVodBean.getId())) {
                if (i == size - 1) {
                    // last item: wrap around to the first one
                    currentVodBean = vodBeanList.get(0);
                    currentVodId = vodBeanList.get(0).getId();
                    selectPosition = 0;
                } else {
                    selectPosition = i + 1;
                    currentVodBean = vodBeanList.get(selectPosition);
                    currentVodId = vodBeanList.get(selectPosition).getId();
                }
                break;
            }
        }

        showVodInfo();
        // Cleared so that playAudio sends STATE_PLAY for the new item instead of pausing it.
        playState = "";
        playAudio(false);
        executeVodDetail();
        // The new selection is pushed to the adapter and the whole list is redrawn to move the
        // highlight.
        adapter.setSelectedPosition(selectPosition);
        adapter.notifyDataSetChanged();
    }


    public void share() {
        // Does nothing when no item is selected. A null bundle from getShareBundle, returned for
        // an empty title, is passed to Go2Util as it is.
        if (currentVodBean == null) {
            return;
        }

        Bundle bundle = getShareBundle(currentVodBean, "");
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    private Bundle getShareBundle(VodBean vodBean, String fullSceenTag) {
        if (vodBean == null || TextUtils.isEmpty(vodBean.getTitle())) {
            return null;
        }

        String contentUrl = "";
        // A configured default share link wins and points to the dianbo page with the item id.
        // Otherwise the item's content_url gets the out-link parameters, joined with "&" if it
        // already has a query and with "?" if not.
        if (!Util.isEmpty(Variable.SHARE_Default_Link)) {
            contentUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + vodBean.getId();
        } else {
            if (vodBean.getContent_url().contains("?")) {
                contentUrl = vodBean.getContent_url() + "&_hgOutLink=vod/videoDetail&id=" + vodBean.getId();
            } else {
                contentUrl = vodBean.getContent_url() + "?_hgOutLink=vod/videoDetail&id=" + vodBean.getId();
            }
        }

        String picUrl = vodBean.getIndexpic();
        Bundle bundle = new Bundle();
        bundle.putString("content", ShareUtils.getShareContent(vodBean.getBrief()));
        bundle.putString("content_url", contentUrl);
        bundle.putString("title", vodBean.getTitle());
        // The cover image URL is requested at 640 by 480, each converted through Util.toDip.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, Util.toDip(640), Util.toDip(480)));

        // The full-screen marker is added only when a tag is given; share() always passes "".
        if (!TextUtils.isEmpty(fullSceenTag)) {
            bundle.putString("from_full_video", fullSceenTag);
        }

        return bundle;
    }

    //---------------------统计相关--------------------------

    private long auidoCurPosition;
    //定时任务
    private ScheduledExecutorService mScheduledExecutorService;
    private CloudStatisticsShareBean statisticsShareBean;

    private void onStatisticsAction() {
        mScheduledExecutorService = ModMixMediaUtil.onLiveStatisticsAction(mContext, statisticsShareBean);
    }

    /**
     * Returns null for a null item. Otherwise it marks the content as "live" in the bundle id, the
     * sign and the content type, with the item's name rather than its title as the title.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(VodBean vodBean) {
        CloudStatisticsShareBean shareBean = null;
        if (vodBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setId(vodBean.getId());
            shareBean.setBundle_id("live");
            shareBean.setContent_id(vodBean.getId());
            shareBean.setTitle(vodBean.getName());
            shareBean.setStsatis_sign("live");
            shareBean.setContent_type(String.valueOf(StatsContentType.live));
        }

        return shareBean;
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == 3) {
            share();
        }
    }

    /**
     * Empty overrides, so these base-class hooks do nothing on this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    protected void right2Left() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_audio_play_state) {
            // Passes true, so a tap always toggles playback, even when the URL matches the one
            // restored in onResume.
            playAudio(true);
        } else if (id == R.id.failure_retry_text) {
            // Retry shows the progress view and repeats the whole list request.
            showProgressView(false, llContent);
            initCurrentVodDetail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the floating window service is running, it is stopped after a 100 ms delay posted on
        // Util's handler.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }

        //restore state
        playState = mSharedPreferenceService.get("audio_play_state", "");
        // Restores playState from preferences. For play, playing and pause it also restores the
        // last saved URL, so the next automatic playAudio call does not restart that stream. Any
        // other value leaves curServingUrl unchanged.
        if ("play".equals(playState) || "playing".equals(playState)) {
            curServingUrl = mSharedPreferenceService.get("vod_play_url", "");
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_pause);
            startAnim();
        } else if ("pause".equals(playState)) {
            curServingUrl = mSharedPreferenceService.get("vod_play_url", "");
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            stopAnim();
        } else {
            ThemeUtil.setImageResource(mContext, ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            stopAnim();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the four receivers only on destroy, so broadcasts still reach this screen
        // while it is stopped.
        super.onDestroy();
        unRegisterReceiver();
    }

    private void saveSharePre() {
        if (currentVodBean != null) {
            FloatViewUtil.saveMusic2DBTask(mContext, currentVodBean, adapter.getItems(), currentVodBean.getIndexpic(), false);
        }
    }

    private void saveAudioUrl(String currentAudioUrl) {
        // Written under the same key onResume reads to restore curServingUrl.
        mSharedPreferenceService.put("vod_play_url", currentAudioUrl);
    }

    /**
     * Cuts each URL from its last "?_upt" to the end, then compares them null-safely.
     * "a.m3u8?_upt=1" and "a.m3u8?_upt=2" both become "a.m3u8" and match. A parameter written as
     * "&_upt" is not removed.
     */
    private boolean isSameM3u8(String currentPlayUrl, String targetUrl) {
        if (!TextUtils.isEmpty(currentPlayUrl) && currentPlayUrl.contains("?_upt")) {
            currentPlayUrl = currentPlayUrl.substring(0, currentPlayUrl.lastIndexOf("?_upt"));
        }

        if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("?_upt")) {
            targetUrl = targetUrl.substring(0, targetUrl.lastIndexOf("?_upt"));
        }

        return TextUtils.equals(currentPlayUrl, targetUrl);
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Runs on every stop, not only at finish. It releases the statistics task and sends the
        // disconnect statistics with the last known position.
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }

        ModMixMediaUtil.sendStatisticsLiveDisconnet(mContext, statisticsShareBean, auidoCurPosition);
    }

    //------------------------监听--------------------------

    //telephone event: show paused state
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the icon and playState change: the logo keeps spinning and the service is not
            // told anything. A later tap sees "pause" and sends STATE_PLAYING.
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            playState = "pause";
        }
    }

    /**
     * 播放完成广播监听
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The bar is reset and the track info is saved before autoPlayNext replaces the
            // current item and starts it.
            ThemeUtil.setImageResource(ivAudioPlayState, R.drawable.mix_media_19_icon_audio_play);
            seekBar.setProgress(0);
            updateTrackInfo();
            autoPlayNext();
        }
    }

    /**
     * Service状态广播
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a non-null "state" extra, because the equals calls below are made on it.
            playState = intent.getStringExtra("state");
            // These icon updates matter when no item is selected, since updateTrackInfo then
            // returns early. Otherwise updateTrackInfo sets the icon and the spin again from
            // playState.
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

    /**
     * 播放进度监听
     */
    private class AudioProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When either the duration or the position is zero or less, the end label shows the
            // current clock time as HH:mm:ss, the current label shows "00:00", and the seek bar is
            // left unchanged.
            auidoCurPosition = intent.getLongExtra("position", 0);
            long dur = intent.getLongExtra("total", 0);

            if (dur <= 0 || auidoCurPosition <= 0) {
                if (endTime != null) {
                    endTime.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (curTime != null) {
                    curTime.setText("00:00");
                }
                return;
            }

            // Multiplies before dividing, in long arithmetic, to keep precision. Position 30000
            // with total 120000 gives 3000000 / 120000 = 25.
            int progress = (int) (auidoCurPosition * 100 / dur);
            seekBar.setProgress(progress);
            seekBar.invalidate();

            String curTimeString = Util.generateTime(auidoCurPosition);
            String durTimeString = Util.generateTime(dur);

            curTime.setText(curTimeString);
            endTime.setText(durTimeString);
        }
    }


}
