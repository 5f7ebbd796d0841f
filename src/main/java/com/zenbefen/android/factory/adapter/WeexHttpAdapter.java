/*
 * Bridges Weex network requests onto the app's DataRequestUtil client: sendRequest picks POST, PUT
 * or GET from the request method, a JSON body is flattened into a parameter map by jsonToMap, and
 * each client callback is turned into a WXResponse for the Weex listener. Each success or error
 * callback calls onHttpFinish once, filling originalData, statusCode and toastMsg on success and
 * statusCode and errorMsg on failure. The shared application instance supplies the client for
 * every call.
 */
package com.zenbefen.android.factory.adapter;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.HCNetResponse;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeexHttpAdapter implements IWXHttpAdapter {

    /**
     * Matching is exact and case-sensitive, so a null or lowercase method, or any other verb such
     * as DELETE, falls through to GET, which sends no body.
     */
    @Override
    public void sendRequest(final WXRequest request, OnHttpListener listener) {
        // The request's paramMap is passed in the headers position of each helper.
        if(TextUtils.equals(request.method, "POST")){
            post(request.url,request.paramMap,request.body,listener);
        }else if(TextUtils.equals(request.method,"PUT")){
            put(request.url,request.paramMap,request.body,listener);
        }else{
            get(request.url,request.paramMap,listener);
        }
    }

    /**
     * An empty or null body sends an empty parameter map; otherwise the body goes through
     * jsonToMap, so a body that fails to parse is passed on as null.
     */
    private void post(String url, Map<String,String> headers, String body,final OnHttpListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(body)){
            map = jsonToMap(body);
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url,0,headers,
                new HGLNet.SuccessResponseWithParamsListener() {
                    @Override
                    public void successResponse(HCNetResponse response) {
                        WXResponse wxResponse = new WXResponse();
                        // getBytes() encodes the body with the platform default charset; toastMsg
                        // uses String.valueOf, so a null message becomes the text "null".
                        wxResponse.originalData =  response.getBody().getBytes();
                        wxResponse.statusCode = String.valueOf(response.getCode());
                        wxResponse.toastMsg = String.valueOf(response.getMessage());
                        listener.onHttpFinish(wxResponse);
                    }
                },new HGLNet.ErrorResponseWithParamsListener() {
            @Override
            public void errorResponse(HCNetResponse response) {
                // Failures carry no originalData, only the code and the message.
                WXResponse wxResponse = new WXResponse();
                wxResponse.statusCode = String.valueOf(response.getCode());
                wxResponse.errorMsg = response.getMessage();
                listener.onHttpFinish(wxResponse);
            }
        },map);
    }
    /**
     * Same body handling and response mapping as post, but sent through putWithProgress with the
     * application as its context.
     */
    private void put(String url, Map<String,String> headers, String body,final OnHttpListener listener){
        HashMap<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(body)){
            map = jsonToMap(body);
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).putWithProgress(BaseApplication.getInstance(), url,0,headers,
                new HGLNet.SuccessResponseWithParamsListener() {
                    @Override
                    public void successResponse(HCNetResponse response) {
                        WXResponse wxResponse = new WXResponse();
                        wxResponse.originalData =  response.getBody().getBytes();
                        wxResponse.statusCode = String.valueOf(response.getCode());
                        wxResponse.toastMsg = String.valueOf(response.getMessage());
                        listener.onHttpFinish(wxResponse);
                    }
                }, new HGLNet.ErrorResponseWithParamsListener() {
                    @Override
                    public void errorResponse(HCNetResponse response) {
                        WXResponse wxResponse = new WXResponse();
                        wxResponse.statusCode = String.valueOf(response.getCode());
                        wxResponse.errorMsg = response.getMessage();
                        listener.onHttpFinish(wxResponse);
                    }
                },null,map);
    }
    /**
     * Unlike post and put, the error callback here also logs the message under the weex tag.
     */
    private void get(final String url, Map<String,String> headers,final OnHttpListener listener){
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,0,headers,
                new HGLNet.SuccessResponseWithParamsListener() {
                    @Override
                    public void successResponse(HCNetResponse response) {
                        // If building the response throws, the exception message is reported
                        // as errorMsg and onHttpFinish is still called for this request.
                        WXResponse wxResponse = new WXResponse();
                        try {
                            wxResponse.originalData = response.getBody().getBytes();
                            wxResponse.statusCode = String.valueOf(response.getCode());
                            wxResponse.toastMsg = String.valueOf(response.getMessage());
                        }catch (Exception e1){
                            // A null body makes getBytes throw, which lands here with no data but
                            // the original status code.
                            wxResponse.originalData = null;
                            wxResponse.statusCode = String.valueOf(response.getCode());
                            wxResponse.errorMsg = e1.getMessage();
                        }
                        listener.onHttpFinish(wxResponse);
                    }
                }, new HGLNet.ErrorResponseWithParamsListener() {
                    @Override
                    public void errorResponse(HCNetResponse response) {
                        LogUtil.e("weex","error=" +  response.getMessage());
                        WXResponse wxResponse = new WXResponse();
                        wxResponse.statusCode = String.valueOf(response.getCode());
                        wxResponse.errorMsg = response.getMessage();
                        listener.onHttpFinish(wxResponse);
                    }
                });
    }

    /**
     * Flattens a JSON array or object into a map of strings, choosing the branch by the very first
     * character, so leading whitespace falls to the else branch and yields an empty map. A null or
     * empty string, or malformed JSON, throws inside the try and returns null instead of a map.
     */
    public static HashMap<String, Object> jsonToMap(String content) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            char c = content.charAt(0);
            if(c=='['){
                JSONArray array = new JSONArray(content);
                for ( int i = 0; i < array.length(); i++) {
                    array.get(i);
                    // Arrays are keyed by index text: ["a",3] becomes {"0":"a","1":"3"}.
                    map.put(i+"", array.getString(i));
                }
            }else if(c=='{'){
                JSONObject jsonObject = new JSONObject(content);
                // json转换成map
                Iterator<String> iter = jsonObject.keys();
                String key = null;
                String value = null;
                while (iter.hasNext()) {
                    key = iter.next();
                    // Nested values keep their JSON text and every value is trimmed: {"n":" x
                    // ","o":{"k":1}} maps n to "x" and o to {"k":1}.
                    value = jsonObject.get(key).toString();
                    map.put(key, value.trim());
                }
            }else{
                LogUtil.e("异常","json2Map: 字符串格式错误");
            }
        } catch (Exception e) {
            LogUtil.e("异常");
            return null;
        }
        return map;
    }

}
