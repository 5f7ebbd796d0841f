/*
 * Publishes a community post in two requests. upLoadData checks the text, then sends a create
 * request with the forum, optional parent id and content, and a completion status based on whether
 * images are attached. Without attachments, the success path shows the server notice, broadcasts
 * an event and closes the screen. With attachments, requestUpdate uploads a video with its cover,
 * or the image list, against the id returned by the create call. Its outcomes and progress are
 * posted to upLoadHandler as Message codes rather than handled here.
 */
package com.zenbefen.android.factory;

import android.os.Message;
import android.text.TextUtils;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.file.FileUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ModCommunityStyle3SendPostActivity extends ModCommunityStyle3SendBaseActivity {

    /**
     * Returns early on blank text. Otherwise it marks the upload as running and starts the create
     * request.
     */
    @Override
    protected void upLoadData() {
        String content = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mContext, "请输入内容", 0);
            return;
        }
        isUploading = true;
        // hasAttachment depends only on imagePathList, so requestUpdate runs, and any video is
        // sent, only when that list has entries.
        if (null != imagePathList && imagePathList.size() > 0) {
            hasAttachment = true;
        } else {
            hasAttachment = false;
        }

        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create");
        HashMap<String, Object> maps = new HashMap<>();
        // post_fid is sent only when a parent id is set. forum_id is always sent, even if null.
        if (!TextUtils.isEmpty(post_id)) {
            maps.put("post_fid", post_id);
        }
        maps.put("forum_id", forum_id);
        if (!TextUtils.isEmpty(content)) {
            maps.put("content", content);
        }

        if (sendTrends) {
            maps.put("is_activity", "3");
        }

        // For example, two selected images give "0", because a file update will follow. An empty
        // list gives "1".
        if (hasAttachment) {
            maps.put("complete_status", "0");
        } else {
            maps.put("complete_status", "1");
        }
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // On invalid data, the flag is cleared so another attempt can start, and nothing
                // else happens here.
                if (!ValidateHelper.isHogeValidData(mContext, json)) {
                    isUploading = false;
                    return;
                }
                // Both start empty, so a missing key or a parse failure still leaves usable
                // strings.
                String notice = "";
                String copywriting_credit = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // If parsing throws, fields keep earlier values; an empty postId makes
                    // requestUpdate leave out post_id.
                    postId = JsonUtil.parseJsonBykey(jsonObject, "order_id");
                    notice = JsonUtil.parseJsonBykey(jsonObject, "notice");
                    copywriting_credit = JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit");
                } catch (Exception e) {
                    // Keep whatever was parsed before the failure
                }

                // With attachments, isUploading stays set here, because the second request carries
                // the upload on.
                if (hasAttachment) {
                    requestUpdate();
                } else {
                    isUploading = false;
                    if (TextUtils.isEmpty(notice)) {
                        notice = "";
                    }
                    // Notice "A" with credit "B" gives "A，B". An empty notice with credit "B"
                    // gives "，B".
                    if (!TextUtils.isEmpty(copywriting_credit)) {
                        notice += "，" + copywriting_credit;
                    }
                    CustomToast.showToast(mContext, notice, 102);
                    // Other screens listening on sign learn of the new post before this one
                    // closes.
                    EventUtil.getInstance().post(sign, "community3_send_post", "");
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                isUploading = false;
                CustomToast.showToast(mContext, "发布失败", 101);
            }
        }, maps);
    }

    /**
     * Sends the files for the post created by upLoadData and reports the result only through
     * upLoadHandler messages.
     */
    private void requestUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(postId)) {
            params.put("post_id", postId);
        }
        // The parent id is always included, unlike in the create request.
        params.put("post_fid", post_id);
        // A video takes precedence over images. If the cover file at video_pic_path +
        // video_pic_name is absent, the video file itself is sent as the image.
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videofiles[]", new File(videoUrl));
            if (FileUtils.isFileExist(video_pic_path + video_pic_name)) {
                params.put("videoimages[]", new File(video_pic_path + video_pic_name));
            } else {
                params.put("videoimages[]", new File(videoUrl));
            }
        } else if (null != imagePathList && imagePathList.size() > 0) {
            // Keys use the list position, so skipped entries leave gaps. For example, if entry 1
            // has no path, only photos[0] and photos[2] are sent.
            for (int i = 0; i < imagePathList.size(); i++) {
                MediaEntity media = imagePathList.get(i);
                if (media != null && !TextUtils.isEmpty(media.getFinalPath())) {
                    params.put("photos[" + i + "]", new File(media.getFinalPath()));
                }
            }
        }

        String url = ConfigureUtils.getUrl(api_data, "bbs_post_update");
        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                // Code 0 carries the notice in obj. Code 1 means the data was invalid. Code 2
                // covers a parse failure or a response without a brace.
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (json.contains("{")) {
                            String notice = JsonUtil.parseJsonBykey(jsonObject, "notice");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = notice;
                            upLoadHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            upLoadHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = 2;
                        upLoadHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    upLoadHandler.sendMessage(msg);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String arg0) {
                // Code 2 is reused for network errors, with the error text in obj.
                Message msg = new Message();
                msg.obj = arg0;
                msg.what = 2;
                upLoadHandler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {

            @Override
            public void progressResponse(int progress) {
                // Code 3 carries the upload progress in arg1.
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = progress;
                upLoadHandler.sendMessage(msg);
            }
        }, params);
    }
}
