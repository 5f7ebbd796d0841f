/*
 * Wraps a VideoPlayerBase from VideoPlayer.createVideoPlayer as a Weex component that plays one
 * URL, set by the "url" prop or by play(String). initComponentHostView builds the player using the
 * dp size from setVideoSize, wires the player callbacks and starts playback if a URL is already
 * known; the object it returns is also kept in mVideoViewLayout. JS callbacks for completion and
 * removal are stored in fields and invoked with keep-alive. Activity resume, pause and destroy are
 * forwarded to resume, pause and destory. A local broadcast receiver for
 * "<package>.configureChanged" is registered on creation and unregistered in destory and destroy.
 */
package com.zenbefen.android.factory.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONException;
import org.json.JSONObject;

public class HGWXVideoPlayer extends WXComponent<VideoPlayerBase> {
    private String url;
    private int videoWidth;
    private int videoHeight;
    private Activity mActivity;
    private ViewGroup mVideoContainer;
    private VideoPlayerBase mVideoViewLayout;
    private ConfigureChangedBroadCastReceiver configureChangedReceiver;
    private Context context;
    private JSCallback completeListener;
    private JSCallback screenListener;
    private JSCallback removeListener;
    private boolean showRemoveBtn;
    /**
     * This request code is passed when the full-screen detail page is started for a result.
     */
    private static final int PLAY_CODE = 41;

    public HGWXVideoPlayer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public HGWXVideoPlayer(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected VideoPlayerBase initComponentHostView(final Context context) {
        this.context = context;
        mActivity = (Activity) context;
        mVideoContainer = (ViewGroup) mActivity.findViewById(R.id.video_container);
        // This must follow the assignment of context above, because registerReceiver builds its
        // action from context.getPackageName().
        registerReceiver();
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mActivity);
        // The width and height are read only here, so setVideoSize affects the player only if it
        // was called before the host view was built; otherwise both are 0. The values are dp and
        // are converted with SizeUtils.dp2px.
        mVideoViewLayout.setVideoLayoutBaseData("home", ConfigureUtils.getModuleData("home"), SizeUtils.dp2px(videoWidth), SizeUtils.dp2px(videoHeight), SizeUtils.dp2px(videoWidth)).setAutoRoate(false).setOnVideoPlayListener(new VideoPlayListener() {
            @Override
            public void loadVideoUrl(String videoUrl) {

            }


            @Override
            public void comment() {

            }

            @Override
            public void finish() {

            }

            @Override
            public void back() {
                // Back acts as a remove request only when the "showRemoveFunction" prop was true
                // and a listener is set; the listener receives "1".
                if (showRemoveBtn && removeListener != null) {
                    removeListener.invokeAndKeepAlive("1");
                }
            }

            @Override
            public void share() {

            }

            @Override
            public void fullScreen() {
                // Full screen opens a separate "VideoPlayer" detail page in module "home", passing
                // the current url in the Bundle. It is started for a result with PLAY_CODE, and
                // onActivityResult here only calls super.
                Bundle mBundle = new Bundle();
                mBundle.putString("url", url);
                Go2Util.startDetailActivityForResult(mActivity, "home", "VideoPlayer",
                        null, mBundle, PLAY_CODE);
            }
        }).onOrientationPortrait();
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // If playback ends in full screen, the Activity is forced back to portrait before
                // JS is notified.
                if (mVideoViewLayout.isFull()) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (completeListener != null) {
                    completeListener.invokeAndKeepAlive(null);
                }
            }
        });
        // Playback starts here only if the "url" prop was applied before the host view was built;
        // otherwise play() returns early and a later play or play(String) call starts it.
        play();
        return mVideoViewLayout;
    }

    @JSMethod
    public void initVideoPlayer(JSCallback initCallBack) {
        if (initCallBack != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The callback receives a JSON string such as {"width":W,"height":H} taken from
                // Variable.WIDTH and Variable.HEIGHT.
                jsonObject.put("width", Variable.WIDTH);
                jsonObject.put("height", Variable.HEIGHT);
                initCallBack.invokeAndKeepAlive(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @WXComponentProp(name = "url")
    public void setUrl(String url) {
        // This only stores the URL; playback does not change until play() is called.
        this.url = url;

    }

    @WXComponentProp(name = "showRemoveFunction")
    public void setShowRemoveFunction(String show) {
        // A value that cannot be converted counts as false. If the prop arrives before the player
        // exists, only the flag is stored, and back() still honors it later.
        showRemoveBtn = ConvertUtils.toBoolean(show, false);
        if (showRemoveBtn && mVideoViewLayout != null) {
            mVideoViewLayout.showVideoCloseBtn();
        }

    }

    @JSMethod
    public void play() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mVideoViewLayout != null) {
            PlayBean bean = new PlayBean();
            // The URL is always stored as the PlayBean's m3u8 field, whatever its format.
            bean.setM3u8(url);
            mVideoViewLayout.setPlayBean(bean);
        }
    }

    @JSMethod
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An empty argument is ignored, which keeps the previous url; otherwise the new url
        // replaces it and is played through play().
        this.url = url;
        play();

    }

    /**
     * 设置视频播放完成回调
     *
     * @param callback
     */
    @JSMethod
    public void setOnCompleteListener(JSCallback callback) {
        this.completeListener = callback;
    }

    /**
     * 设置屏幕方向变化回调
     *
     * @param callback
     */
    @JSMethod
    public void setConfigureChangeListener(JSCallback callback) {
        this.screenListener = callback;
    }

    /**
     * 设置移除播放器回调
     *
     * @param callback
     */
    @JSMethod
    public void setRemoveFunctionListener(JSCallback callback) {
        this.removeListener = callback;
    }

    @JSMethod
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * resume
     */
    @JSMethod
    public void resume() {
        getHostView().onResume();
        // mVideoViewLayout is the object returned as the host view, so this second call runs only
        // if the two ever differ; the same guard appears in pause and destory.
        if (mVideoViewLayout != null && mVideoViewLayout != getHostView()) {
            mVideoViewLayout.onResume();
        }
    }

    /**
     * pause
     */
    @JSMethod
    public void pause() {
        getHostView().onPause();
        if (mVideoViewLayout != null && mVideoViewLayout != getHostView()) {
            mVideoViewLayout.onPause();
        }
    }

    /**
     * destory
     */
    @JSMethod
    public void destory() {
        LogUtil.i("weex_video", "destory");
        getHostView().onDestroy();
        // The receiver is also unregistered in destroy(). LocalBroadcastManager finds nothing left
        // to remove on the second call.
        if (configureChangedReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(configureChangedReceiver);
        }
        if (mVideoViewLayout != null && mVideoViewLayout != getHostView()) {
            mVideoViewLayout.onDestroy();
        }

    }

    /**
     * 强制转换至portrait竖屏
     */
    @JSMethod
    public void portrait() {
        if (context instanceof Activity) {
            // A change is requested only when the current orientation differs, and nothing happens
            // when the context is not an Activity; landscape() follows the same rule.
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 强制转换至landscape横屏
     */
    @JSMethod
    public void landscape() {
        if (context instanceof Activity) {
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    public void registerReceiver() {
        // 注册广播接收器
        configureChangedReceiver = new ConfigureChangedBroadCastReceiver();
        // The filter matches only the action made of the package name plus ".configureChanged",
        // delivered through the in-app LocalBroadcastManager.
        IntentFilter filter = new IntentFilter(context.getPackageName() + ".configureChanged");
        LocalBroadcastManager.getInstance(context).registerReceiver(configureChangedReceiver, filter);
    }

    private class ConfigureChangedBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getBooleanExtra("isLandscape", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Activity lifecycle events are routed to the same JS-callable methods, so host pause,
        // resume and destroy drive the player just as the JS calls do.
        resume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        destory();
    }

    @Override
    public void destroy() {
        if (configureChangedReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(configureChangedReceiver);
        }
        super.destroy();
    }

}
