/*
 * Hosts a WeexAudioLayout as a Weex component and gives it a play URL, either from the "url" prop
 * or from a JSON string passed to initAudioPlayer. The JSON path also saves the logo and name in
 * SharedPreferenceService under "vod_play_logo" and "vod_play_name", then sets the URL,
 * initializes the duration and resumes. The layout registers its receiver when the host view is
 * built and unregisters it in destroy, so both JS entry points rely on the host view already
 * existing.
 */
package com.zenbefen.android.factory.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.view.WeexAudioLayout;
import com.zenbefen.android.util.SharedPreferenceService;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONObject;

public class HGWXAudioPlayer extends WXComponent<WeexAudioLayout> {
    private String url;
    private SharedPreferenceService mSharedPreferenceService;
    private AudioSharedPreference audioSharedPreference = null;

    public HGWXAudioPlayer(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public HGWXAudioPlayer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WeexAudioLayout initComponentHostView(Context context) {
        // The preference services are fetched here because this is where a Context first becomes
        // available; initAudioPlayer needs mSharedPreferenceService to be non-null.
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        audioSharedPreference = AudioSharedPreference.getInstance(context);
        WeexAudioLayout layout = new WeexAudioLayout(context);
        layout.registerReceiver();
        return layout;
    }

    @JSMethod
    public void initAudioPlayer(String data) {
        // Null or empty input is ignored, and malformed JSON is caught and logged below. Because
        // optString returns "" for a missing key, JSON without "playUrl" sets an empty URL.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            mSharedPreferenceService.put("vod_play_logo", jsonObject.optString("imageUrl"));
            mSharedPreferenceService.put("vod_play_name", jsonObject.optString("name"));
            this.url = jsonObject.optString("playUrl");
            getHostView().setUrl(this.url);
            getHostView().initDuration();
            // Only this path resumes the layout; the "url" prop setter sets the URL and duration
            // without resuming.
            getHostView().onResume();

        } catch (Exception e) {
            Log.e("HGWXAudioPlayer", "initAudioPlayer failed", e);
        }
    }


    @WXComponentProp(name = "url")
    public void setUrl(String url) {
        this.url = url;
        getHostView().setUrl(this.url);
        getHostView().initDuration();
    }


    @Override
    public void destroy() {
        // This pairs with registerReceiver in initComponentHostView and runs before super.destroy
        // tears the component down.
        getHostView().unregisterReceiver(true);
        super.destroy();
    }
}
