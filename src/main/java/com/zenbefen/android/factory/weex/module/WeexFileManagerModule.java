/*
 * Lets a Weex page pick photos or videos through MediaSelectorUtil and upload local files with
 * form parameters, replying with JSON strings through kept-alive JS callbacks. chooseImage and
 * chooseFile store the callback in chooseImgCallBack, open the picker and set pickState to
 * PICK_START. The picker's answer comes through onActivityResult, which sets PICK_SUCCESS and
 * sends the chosen paths; if pickState is still PICK_START when the activity resumes,
 * onActivityResume sends error_code "-2" instead. uploadFile turns the page's paths and parameters
 * into a map of File objects and values, posts it with DataRequestUtil, and routes success,
 * failure and progress through dealUploadResponse.
 */
package com.zenbefen.android.factory.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.util.CommonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MultiMediaUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeexFileManagerUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:Weex多媒体获取与上传模块
 */
public class WeexFileManagerModule extends WXModule {
    /**
     * These codes reach the page as strings in the "status" field built by dealUploadResponse.
     */
    private static final int UPLOAD_STATUS_FAIL = 0; //上传失败
    private static final int UPLOAD_STATUS_SUCCESS = 1; //上传成功
    private static final int UPLOAD_STATUS_PROGRESS = 2; //上传进度
    /**
     * Values of "type" in chooseFile; any other value opens nothing and never calls the callback.
     */
    private static final int FILE_TYPE_ALL = 0; //文件类型：图片和视频
    private static final int FILE_TYPE_IMAGE = 1; //文件类型：图片
    private static final int FILE_TYPE_VIDEO = 2; //文件类型：视频
    private static final String TAG = "WeexFileManagerModule";

    /**
     * Rebuilt for each pick from the instance context, which must be an Activity, or the cast
     * throws.
     */
    private MediaSelectorUtil mMediaSelectorUtil;

    /**
     * Shared by both pick methods and the single-file upload; each new pick replaces the earlier
     * callback, so only the latest page request gets the result.
     */
    private JSCallback chooseImgCallBack;
    private static final int PICK_START = 1;
    private static final int PICK_SUCCESS = 2;
    /**
     * 0 means idle, PICK_START means a picker is open and unanswered, and PICK_SUCCESS means an OK
     * result arrived; only onActivityResume resets it to 0.
     */
    private int pickState = 0;

    @JSMethod
    public void chooseImage(int maxNum, JSCallback callback) {
        chooseImgCallBack = callback;

        mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
        // The camera option is always on here, while chooseFile enables it only when takePicture
        // is 1.
        mMediaSelectorUtil.pickMultiplePhoto(maxNum, null, true);
        pickState = PICK_START;

    }

    /**
     * 多媒体获取并传给h5
     *
     * @param params json格式的参数,包含takePicture， count，type
     * @param callback 回调函数 返回格式如：{"imageUrl":["","","",..]}
     */
    @JSMethod
    public void chooseFile(String params, JSCallback callback) {
        // With no callback or empty params, nothing is picked and nothing is answered.
        if (callback == null || TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int type = JsonUtil.parseIntJsonBykey(jsonObject, "type");
            int maxNum = JsonUtil.parseIntJsonBykey(jsonObject, "count");
            int takePicture = JsonUtil.parseIntJsonBykey(jsonObject, "takePicture");
            switch (type) {
                case FILE_TYPE_VIDEO:
                    chooseImgCallBack = callback;

                    mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
                    mMediaSelectorUtil.pickMultipleVideo(maxNum, null);
                    pickState = PICK_START;
                    break;
                case FILE_TYPE_IMAGE:
                // FILE_TYPE_ALL shares the photo branch, so it opens the photo picker only; videos
                // are offered only for type 2.
                case FILE_TYPE_ALL:
                    chooseImgCallBack = callback;

                    mMediaSelectorUtil = new MediaSelectorUtil.Builder().with((Activity) mWXSDKInstance.getContext()).build();
                    mMediaSelectorUtil.pickMultiplePhoto(maxNum, null, takePicture == 1);
                    pickState = PICK_START;
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed params answer "{}" so the page is not left waiting.
            callback.invokeAndKeepAlive("{}");
        }
    }

    /**
     *uploadFile方法专用于上传文件和参数,返回上传结果。如果上传成功,将服务端返回的数据放在“data”字段中
     * 传给h5。如果正在上传,返回“progress”字段;如果失败,只返回“status”字段
     * @param params json格式的参数,包含url、imageUrl、videoUrl、videoImageUrl和parameters
     * @param callback 回调函数
     */
    @JSMethod
    public void uploadFile(String params, final JSCallback callback) {
        if (callback == null || TextUtils.isEmpty(params))
            return;
        // Holds plain parameter values and File objects in one map; a parameter whose name matches
        // a file key is replaced by the file.
        HashMap<String, Object> files = new HashMap<>();
        String url = null;
        try {
            //JSON格式为：
            /*{
                "url":"",
                "imageUrl":[],
                "videoUrl":[],
                "videoImageUrl":[],
                "parameters":""
            }*/
            JSONObject jsonObject = new JSONObject(params);
            url = JsonUtil.parseJsonBykey(jsonObject, "url");
            if (TextUtils.isEmpty(url)) {
                // Without a target URL the page gets "{}" and no request is made.
                callback.invokeAndKeepAlive("{}");
                return;
            }
            String parameters = JsonUtil.parseJsonBykey(jsonObject, "parameters");
            if (!TextUtils.isEmpty(parameters))  {
                Map<String, Object> parameterMaps = CommonUtil.toMap(parameters);
                // A null or empty result from toMap adds nothing; the upload can still go ahead if
                // files are present.
                if (parameterMaps != null && parameterMaps.size() > 0) {
                    files.putAll(parameterMaps);
                }
            }

            JSONArray imageUrlArray = jsonObject.optJSONArray("imageUrl");
            if (imageUrlArray != null && imageUrlArray.length() > 0) {
                for (int i = 0; i < imageUrlArray.length(); ++i) {
                    String imageUrl = imageUrlArray.optString(i);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The key uses the index in the page's array, so skipped empty entries
                        // leave gaps: ["a","","b"] gives photos[0] and photos[2].
                        files.put("photos[" + i + "]", new File(imageUrl));
                    }
                }
            }

            JSONArray videoUrlArray = jsonObject.optJSONArray("videoUrl");
            if (videoUrlArray != null && videoUrlArray.length() > 0) {
                // Only the first entry of the video array is sent; later entries are ignored.
                String videoUrl = videoUrlArray.optString(0);
                if (!TextUtils.isEmpty(videoUrl)) {
                    files.put("videofiles[]", new File(videoUrl));
                }
            }

            JSONArray videoImageUrlArray = jsonObject.optJSONArray("videoImageUrl");
            if (videoImageUrlArray != null && videoImageUrlArray.length() > 0) {
                // As with the video, only the first thumbnail path is sent.
                String videoImageUrl = videoImageUrlArray.optString(0);
                if (!TextUtils.isEmpty(videoImageUrl)) {
                    files.put("videoimages[]",new File(videoImageUrl));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The code after this catch still runs, so if the URL and some entries were read
            // before the error, the upload goes ahead after "{}" has been sent.
            callback.invokeAndKeepAlive("{}");
        }

        //设置files和文件上传代码
        if (!TextUtils.isEmpty(url)&&files.size()>0) {
            //上传主代码
            DataRequestUtil.getInstance(mWXSDKInstance.getContext()).
                    postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // The 100 is not used, because dealUploadResponse adds "progress" only for the
                    // progress status.
                    dealUploadResponse(UPLOAD_STATUS_SUCCESS, response, 100, callback);
                    LogUtil.d(TAG, "uploadFile success:"+response);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    dealUploadResponse(UPLOAD_STATUS_FAIL, error, 0, callback);
                    LogUtil.d(TAG, "uploadFile error:"+error);
                }
            }, new HGLNet.ProgressResponseListener() {
                @Override
                public void progressResponse(int percent) {
                    //返回方式与图片获取相同,多一个表示进度的数字
                    dealUploadResponse(UPLOAD_STATUS_PROGRESS, "", percent, callback);
                }
            }, files);

        }
    }

    /**
     *处理UploadFile方法中上传结果的返回
     *
     * @param status 完成情况:1-成功 0-失败 2-进度:对应上面的3个常量
     * @param response 返回的数据:由jsonString转换过来
     * @param progress 完成进度:整数百分比,以字符串形式传输
     * @param callback 回调函数
     */
    private void dealUploadResponse(int status, String response, int progress, JSCallback callback){
        // Examples: status 2 with 40 gives {"status":"2","progress":"40"}, success gives
        // {"status":"1","data":{...}}, and failure gives {"status":"0"} without the error text. If
        // a success response is not a JSON object, the catch still sends {"status":"1"} with no
        // data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",String.valueOf(status));
            if (status == UPLOAD_STATUS_SUCCESS){
                jsonObject.put("data",new JSONObject(response));
            } else if (status == UPLOAD_STATUS_PROGRESS) {
                jsonObject.put("progress",String.valueOf(progress));
            }
            callback.invokeAndKeepAlive(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invokeAndKeepAlive(jsonObject.toString());
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Still being in PICK_START on resume means no OK result came back, so the page gets
        // {"error_code":"-2","error_message":""}. Any exception here, including a null callback,
        // is swallowed.
        if (pickState == PICK_START) {
            pickState = 0;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error_code", "-2");
                jsonObject.put("error_message", "");
                chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK leaves pickState at PICK_START, which makes onActivityResume
        // report the -2 error.
        if (resultCode == Activity.RESULT_OK) {
            pickState = PICK_SUCCESS;
            if (chooseImgCallBack != null) {
                JSONObject jsonObject = new JSONObject();

                // Any other request code still reaches the invoke after the switch and sends "{}".
                switch (requestCode) {
                    //图片
                    case 77:
                        try {
                            // Paths are copied into "imageUrl" in the order handlePicsResult
                            // returns them; the key matches the one uploadFile reads.
                            ArrayList<String> resultList = CommonUtil.handlePicsResult(data);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < resultList.size(); i++) {
                                jsonArray.put(resultList.get(i));
                            }
                            jsonObject.put("imageUrl", jsonArray);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                        }
                        break;
                    //视频
                    case 78:
                        try {
                            MediaEntity mediaEntity = CommonUtil.handleMediaResult(data);
                            // A null entity leaves the object empty, so the page receives "{}".
                            if (mediaEntity != null) {
                                JSONArray jsonArray = new JSONArray();
                                String videoUrl = mediaEntity.getFinalPath();
                                jsonArray.put(videoUrl);
                                jsonObject.put("videoUrl", jsonArray);
                                // The thumbnail gets a name from the current time under the
                                // picture save path and is written at 200 by 200. Its path is
                                // returned as "videoImageUrl", the same key uploadFile reads, so
                                // the page can pass it straight back.
                                String videoPic = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                                MultiMediaUtil.getVideoThumbnail(videoUrl, videoPic, 200, 200);//直接保存在本地
                                jsonArray = new JSONArray();
                                jsonArray.put(videoPic);
                                jsonObject.put("videoImageUrl", jsonArray);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                        }
                        break;
                    default:
                        break;
                }
                chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
            }
        }
    }

    /**
     * Posts one file under "image" with its path as "name" to the address from
     * WeexFileManagerUtil, and answers through chooseImgCallBack, so it reports to whichever page
     * last started a pick.
     */
    private void uploadFile(String filePath) {
        String api = WeexFileManagerUtil.getAPi();
        HashMap<String, Object> files = new HashMap<>();
        files.put("image", new File(filePath));
        files.put("name",filePath);
        DataRequestUtil.getInstance(mWXSDKInstance.getContext()).
                post(api, 0, WeexFileManagerUtil.create(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response that is not valid JSON is swallowed and no callback is made;
                    // valid JSON is parsed and then sent back as a string.
                    JSONObject jsonObject = new JSONObject(response);
                    chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                } catch (Exception ex) {

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Failures use error_code "-1", which keeps them apart from the "-2" that
                    // onActivityResume sends for a pick with no result.
                    jsonObject.put("error_code", "-1");
                    jsonObject.put("error_message", error);
                    chooseImgCallBack.invokeAndKeepAlive(jsonObject.toString());
                } catch (Exception ex) {

                }
            }
        }, files);
    }

}
