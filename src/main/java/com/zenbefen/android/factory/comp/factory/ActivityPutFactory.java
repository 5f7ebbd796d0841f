/*
 * Fetches a list of placement items for a page scene and turns them into views on the given
 * RelativeLayout. request checks its inputs, builds the query and, on a successful response,
 * parses the JSON into ActivityPutInfo items and splits them by entry show type. All "suspension"
 * items share one floating view that stacks them as rows, while each other item gets its own
 * in-screen view from getViewByEntryShowType. Each added view gets a close listener that removes
 * it from the same parent, plus the page sign that click handling passes to login.
 */
package com.zenbefen.android.factory.comp.factory;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.comp.interfaces.OnCloseListener;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.comp.utils.RedPacketUtil;
import com.zenbefen.android.factory.comp.view.DialogStyleView;
import com.zenbefen.android.factory.comp.view.FloatImageStyleView;
import com.zenbefen.android.factory.comp.view.HGActivityPutView;
import com.zenbefen.android.factory.comp.view.RedPacketStyleView;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

/**
 * 放投类型
 */
public class ActivityPutFactory {
    private static final String TAG = "ActivityPutFactory";

    /**
     * 放投广告入口
     *
     * @param sign      页面标识
     * @param url       请求地址
     * @param contentId 放投标识
     * @param scene     场景
     */
    public static void request(final Context context, final String sign, final String url, final String contentId, final String scene, final RelativeLayout viewGroup) {
        if (TextUtils.isEmpty(scene)) {
            LogUtil.e(TAG, "scene is empty");
            return;
        }
        // The parameter is already typed RelativeLayout, so this check only rejects a null
        // viewGroup, which the callbacks below would otherwise use.
        if (!RelativeLayout.class.isInstance(viewGroup)) {
            LogUtil.e(TAG, "HGActivityPutView add failed , parent must be RelativeLayout");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "url is empty");
            return;
        }
        String reqUrl = ConfigureUtils.getUrl(url);

        // The suffixes start with '&' and are joined without encoding: scene "home" and content id
        // "7" add "&scene=home&content_id=7", and content_id is left out when the id is empty.
        String suffixScene = "&scene=" + scene;
        reqUrl += suffixScene;
        if (!TextUtils.isEmpty(contentId)) {
            String suffix = "&content_id=" + contentId;
            reqUrl += suffix;
        }
        // The request itself uses the application context, while the callbacks run later with the
        // caller's context, sign and viewGroup captured here.
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(reqUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(context, response)) {
                    LogUtil.e(TAG, "response is inValid");
                    return;
                }
                // The response is parsed as a JSON array of ActivityPutInfo, and an empty or null
                // list ends the handling with nothing added.
                ArrayList<ActivityPutInfo> activityPutInfos = JSON.parseObject(response, new TypeReference<ArrayList<ActivityPutInfo>>() {
                });
                if (ListUtils.isEmpty(activityPutInfos)) {
                    return;
                }
                // 区分悬浮和屏内广告
                ArrayList<ActivityPutInfo> suspensionList = new ArrayList<>();
                ArrayList<ActivityPutInfo> inScreenList = new ArrayList<>();
                for (ActivityPutInfo activityPutInfo : activityPutInfos) {
                    // Only the exact value "suspension" goes to the floating list; "in_screen" and
                    // any unknown value go to the in-screen list, where getViewByEntryShowType
                    // returns null for the unknown ones.
                    if (activityPutInfo.getEntryShowType().equals("suspension")) {
                        suspensionList.add(activityPutInfo);
                    } else {
                        inScreenList.add(activityPutInfo);
                    }
                }
                // 处理悬浮广告
                HGActivityPutView suspensionPutView = null;
                // One floating view is created from the first suspension item and reused, so every
                // floating item becomes a row in the same view; an item without an image adds no
                // row.
                for (final ActivityPutInfo activityPutInfo : suspensionList) {
                    if (suspensionPutView == null) {
                        suspensionPutView = getViewByEntryShowType(context, activityPutInfo);
                    }
                    ActivityPutInfo.ImgInfo imgInfo = activityPutInfo.getImage();
                    if (imgInfo != null) {
                        suspensionPutView.showContent(activityPutInfo);
                    }
                }
                // setLocation must run after the rows are added, because the top margin depends on
                // the row count, and before addView, because getPutLayoutParams reads those
                // margins. The view is added even when no item had an image.
                if (suspensionPutView != null) {
                    suspensionPutView.setLocation();
                    viewGroup.addView(suspensionPutView, suspensionPutView.getPutLayoutParams());
                    final HGActivityPutView finalSuspensionPutView = suspensionPutView;
                    suspensionPutView.setOnCloseListener(new OnCloseListener() {
                        @Override
                        public void onClose() {
                            viewGroup.removeView(finalSuspensionPutView);
                        }
                    });
                    suspensionPutView.setSign(sign);
                }

                // 处理屏内广告
                for (ActivityPutInfo activityPutInfo : inScreenList) {
                    // Each in-screen item gets its own view, and later children of a
                    // RelativeLayout are drawn above earlier ones, so the last in-screen item in
                    // the response ends up on top.
                    final HGActivityPutView inScreenPutView = getViewByEntryShowType(context, activityPutInfo);
                    if (inScreenPutView == null) {
                        continue;
                    }
                    ActivityPutInfo.ImgInfo imgInfo = activityPutInfo.getImage();
                    if (imgInfo != null) {
                        // Unlike the floating case, an in-screen view is added even when its item
                        // has no image.
                        inScreenPutView.showContent(activityPutInfo);
                    }
                    viewGroup.addView(inScreenPutView, inScreenPutView.getPutLayoutParams());
                    inScreenPutView.setOnCloseListener(new OnCloseListener() {
                        @Override
                        public void onClose() {
                            viewGroup.removeView(inScreenPutView);
                        }
                    });
                    inScreenPutView.setSign(sign);
                }
                LogUtil.i(TAG, "request success");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e(TAG, "request error and error is " + error);
            }
        });
    }


    /**
     * Maps an item to a view: "suspension" gives a floating image view, "in_screen" gives a
     * red-packet view when RedPacketUtil accepts the link and a dialog view otherwise, and any
     * other value gives null.
     */
    private static HGActivityPutView getViewByEntryShowType(Context context, ActivityPutInfo activityPutInfo) {
        HGActivityPutView view = null;
        switch (activityPutInfo.getEntryShowType()) {
            case "suspension":
                // 悬浮
                view = new FloatImageStyleView(context);
                break;
            case "in_screen":
                // 屏内
                if (RedPacketUtil.checkRedPacket(activityPutInfo.getLink())) {
                    // 红包
                    view = new RedPacketStyleView(context);
                } else {
                    view = new DialogStyleView(context);
                }
                break;
        }
        return view;
    }

}
