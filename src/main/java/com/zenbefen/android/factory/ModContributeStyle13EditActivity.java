/*
 * Runs a compose screen where the user writes text, gives an optional phone number and attaches
 * photos or one video, then posts it all to the contribute endpoint as one multipart request.
 * Attachments come from the camera photo and video intents, the media selector (results 77 and 78)
 * and a local camera broadcast. Each route updates imagePathList and refills the adapter by
 * clearing it and appending the whole list. Submitting needs a login token; without one the login
 * flow runs first and uploads once it succeeds. Network callbacks become Messages that
 * UpLoadHandler applies on the main thread, and isUploading blocks a second submit and any delete
 * until an outcome message resets it.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.adapter.ContributeSendPicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.view.GridSpacingItemDecoration;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Activity whose shared fields (imagePathList, videoUrl, takeImageUrl, isUploading) are written by
 * the pick and capture callbacks and read by upLoadData when the user submits.
 */
public class ModContributeStyle13EditActivity extends BaseSimpleActivity {
    private EditText edit_content, edit_phone;
    private RecyclerView pic_rv;
    private ContributeSendPicAdapter sendPicAdapter;
    /**
     * Attachments in grid order; the adapter always shows a fresh copy built by clearData and
     * appendData, and selector results replace this list outright rather than adding to it.
     */
    private List<MediaEntity> imagePathList = new ArrayList<>();
    /**
     * Directory that setVideoImg writes the generated video thumbnail into.
     */
    private String video_pic_path = Variable.FILE_PATH;
    /**
     * Target file of the pending camera capture; it must survive until onActivityResult, because
     * handleImageResult reads the photo from this path, not from the result intent.
     */
    private String takeImageUrl;
    private MediaSelectorUtil mediaSelectorUtil;
    protected CameraSelectorReceiver receiver;
    /**
     * When non-empty, the upload sends only this video file and ignores any photo entries;
     * deleting a video entry resets it to empty.
     */
    private String videoUrl;
    /**
     * Last upload progress value, mirrored into the action bar and reset to 0 when an upload
     * fails.
     */
    private int currentCount = 0;
    private String video_pic_name = null;
    /**
     * Set true when an upload starts and cleared only by handler outcome codes 0, 1 and 2; while
     * true, submit taps and deletes are ignored.
     */
    private boolean isUploading;
    private UpLoadHandler upLoadHandler;

    /**
     * Request codes for the camera intents, matched again in onActivityResult.
     */
    private static final int VIDEO_CAPTURE_CODE = 22;
    private static final int IMAGE_CAPTURE_CODE = 11;
    /**
     * Most photos the selector may return in one pick.
     */
    public static final int MAX_IMG_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute13_send_layout);
        // Views and the selector must exist before setListener wires the adapter callbacks that
        // use them.
        initView();
        initActionBarProgressBar();
        registerBroadCast();
        // Created on the main thread, so the handler's messages run on the UI thread and may touch
        // views.
        upLoadHandler = new UpLoadHandler(this);
        setListener();
        // Paired with unregister in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    private void initView() {
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        pic_rv = (RecyclerView) findViewById(R.id.pic_rv);
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        // Four columns, matching the span count given to the spacing decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        pic_rv.setLayoutManager(layoutManager);
        sendPicAdapter = new ContributeSendPicAdapter(mContext, sign);
        pic_rv.setAdapter(sendPicAdapter);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, SizeUtils.dp2px(4), false);
        pic_rv.addItemDecoration(decoration);
        // Posting defers the call until the view is attached and the queued layout work has run,
        // so the keyboard is hidden after the screen is shown rather than before.
        edit_content.post(new Runnable() {
            @Override
            public void run() {
                Util.hideSoftInput(edit_content);
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The default left views are cleared so that only the cancel label added below sits on the
        // left.
        actionBar.removeAllLeftView();
        actionBar.setBackgroundColor(0xFFFFFFFF);
        TextView send_tv = Util.getNewTextView(mContext);
        send_tv.setText("提交");
        send_tv.setPadding(0, 0, Util.toDip(15), 0);
        send_tv.setGravity(Gravity.CENTER);
        send_tv.setTextColor(0xff333333);
        send_tv.setTextSize(17f);
        // Menu id 105 is the submit action and 106 the cancel action; onMenuClick dispatches on
        // these ids.
        actionBar.addMenu(105, send_tv, false);
        TextView cancel_tv = Util.getNewTextView(mContext);
        cancel_tv.setText("取消");
        cancel_tv.setPadding(Util.toDip(15), 0, 0, 0);
        cancel_tv.setGravity(Gravity.CENTER);
        cancel_tv.setTextColor(0xff333333);
        cancel_tv.setTextSize(17f);
        actionBar.addLeftView(106, cancel_tv, false);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        {
            switch (menuId) {
                case 105:
                    // An empty token counts as logged out: the user is sent to login and the
                    // upload runs from the success callback instead of now.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, "请先登录", 0);
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                // Checked again because an upload may have started while the login
                                // screen was open.
                                if (!isUploading) {
                                    upLoadData();
                                }
                            }
                        });
                        // Stops here so nothing is posted before login finishes.
                        return;
                    } else {
                        if (!isUploading) {
                            upLoadData();
                        }
                    }
                    break;
                case 106:
                    goBack();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    //注册相机广播
    private void registerBroadCast() {
        // The null check keeps a second call from registering a duplicate receiver.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CameraConfig.camera_broadcast_action);
            receiver = new CameraSelectorReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
        }
    }

    private void setListener() {
        // The adapter reports taps on delete and add cells; the boolean tells whether the cell is
        // the video slot or a photo slot.
        sendPicAdapter.setOnDeleteListener(new ContributeSendPicAdapter.OnDeleteListener() {
            @Override
            public void setOnDeleteListener(int deleteIndex, boolean isVideo) {
                deleteAction(deleteIndex, isVideo);
            }
        });
        sendPicAdapter.setOnLoadListener(new ContributeSendPicAdapter.OnLoadListener() {
            @Override
            public void setOnLoadListener(boolean isVideo) {
                if (isVideo) {
                    showVideoChoice();
                } else {
                    showPicChoice();
                }
            }
        });
    }

    private void showVideoChoice() {
        // The same two-item array serves both dialogs: index 0 opens the camera, index 1 opens the
        // gallery picker.
        String[] selectStrings = getResources().getStringArray(R.array.select_img_item);
        MMAlert.showAlert(mContext, "选择视频", selectStrings, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        takeVideo();
                        break;
                    case 1:
                        pickVideoFromGallery();
                        break;
                }
            }
        });
    }

    private void showPicChoice() {
        String title = Util.getString(R.string.choose_picture);
        String[] selectStrings = getResources().getStringArray(R.array.select_img_item);
        MMAlert.showAlert(mContext, title, selectStrings, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        takePhotoes();
                        break;
                    case 1:
                        pickImageFromGallery();
                        break;
                }
            }
        });
    }

    protected void takePhotoes() {
        // The capture intent runs only after camera and audio permission is granted; on denial
        // nothing happens.
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Names the photo from the current time, to the second, in the app's path so
                    // each capture gets its own file.
                    takeImageUrl = Util.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                    File file = new File(takeImageUrl);
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues cv = new ContentValues(1);
                        cv.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    protected void pickImageFromGallery() {
        if (mediaSelectorUtil == null)
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        // The current list goes in as the preselection, which is why handleChooseImageResult can
        // replace the list with the result instead of merging.
        mediaSelectorUtil.pickMultiplePhoto(MAX_IMG_COUNT, imagePathList, false);
    }

    private void takeVideo() {
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // If no app handles video capture, the thrown exception is turned into a
                    // not-supported toast.
                    startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                } catch (Exception e) {
                    CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                }
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    private void pickVideoFromGallery() {
        if (mediaSelectorUtil == null)
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        // The chosen video comes back through onActivityResult and is handled by
        // handleChooseVideoResult.
        mediaSelectorUtil.pickOneVideo();
    }

    /**
     * Removes one attachment by adapter index; blocked while uploading so the file set cannot
     * change under a running request.
     */
    protected void deleteAction(int deleteIndex, boolean isVideo) {
        if (isUploading) {
            showToast(ResourceUtils.getString(R.string.uploading), 0);
            return;
        }
        try {
            if (isVideo)
                videoUrl = "";
            imagePathList.remove(deleteIndex);
            sendPicAdapter.clearData();
            sendPicAdapter.appendData(imagePathList);
            // Clears the camera state kept in CameraConfig so a removed recording is not reused.
            CameraConfig.cleanContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置缩略图
    private void setVideoImg(Bitmap bmp) {
        if (!TextUtils.isEmpty(videoUrl)) {
            video_pic_name = System.currentTimeMillis() + ".jpg";
            Bitmap compress;
            if (bmp != null) {
                compress = bmp;
            } else {
                // Without a supplied bitmap, a full-screen frame is taken from the video file and
                // scaled to Variable.WIDTH by Variable.HEIGHT; OPTIONS_RECYCLE_INPUT recycles the
                // large source frame after scaling.
                bmp = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                compress = ThumbnailUtils.extractThumbnail(bmp, Variable.WIDTH, Variable.HEIGHT,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            try {
                FileHelper.savBitmap(compress, video_pic_name, video_pic_path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleImageResult() {
        try {
            // Shrinks the captured photo and saves it again; the entity is added only in the
            // success callback, so a failed save adds nothing.
            Bitmap bmp = BitmapCompressUtil.getSmallBitmap(takeImageUrl);
            BitmapCompressUtil.saveBitmapToSD(takeImageUrl, bmp, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String imagePath) {
                    MediaEntity entity = MediaEntity.newBuilder()
                            .localPath(imagePath)
                            .fileType(MimeType.ofImage())
                            .build();
                    // Appended, so earlier photos stay and the new capture shows last in the grid.
                    imagePathList.add(entity);
                    sendPicAdapter.clearData();
                    sendPicAdapter.appendData(imagePathList);
                }

                @Override
                public void failed() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the recorder's returned content URI into a row id and a file path; the id fetches a
     * mini thumbnail and the path becomes videoUrl.
     */
    private void handleVideoResult(Intent data) {
        if (data != null) {
            try {
                ContentResolver resolver = mContext.getContentResolver();
                if (data.getData() != null) {
                    String[] media_style = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                    Cursor cursor = resolver.query(data.getData(), media_style, null, null, null);
                    String videoId;
                    try {
                        // Only the first row is read; one URI refers to one video.
                        cursor.moveToFirst();
                        videoId = cursor.getString(cursor.getColumnIndex(media_style[0]));
                        videoUrl = cursor.getString(cursor.getColumnIndex(media_style[1]));
                    } finally {
                        cursor.close();
                    }
                    // The id column is read as text, so it is parsed to a long for the thumbnail
                    // lookup.
                    Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(videoId), MediaStore.Images.Thumbnails.MINI_KIND, null);
                    MediaEntity entity = MediaEntity.newBuilder()
                            .localPath(videoUrl)
                            .fileType(MimeType.ofVideo())
                            .build();
                    imagePathList.add(entity);
                    sendPicAdapter.clearData();
                    sendPicAdapter.appendData(imagePathList);
                    setVideoImg(bitmap);
                } else {
                    // A result without a data URI cannot be resolved, so the user is told and
                    // nothing is added.
                    CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null intent or empty result shows an error toast and keeps the current attachments.
     */
    private void handleChooseImageResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.contribute13_image_res_error));
            return;
        }
        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
        if (result == null || result.size() == 0) {
            showToast(ResourceUtils.getString(R.string.contribute13_image_res_error));
            return;
        }
        // Replacing the list is correct here because the selector started from the current list.
        imagePathList = result;
        sendPicAdapter.clearData();
        sendPicAdapter.appendData(imagePathList);
    }

    private void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.contribute13_video_resources_error));
            return;
        }
        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
        if (result == null || result.size() == 0) {
            showToast(ResourceUtils.getString(R.string.contribute13_video_resources_error));
            return;
        }
        // A video pick replaces all attachments with the selection, and its first entry becomes
        // the video that is uploaded.
        imagePathList = result;
        videoUrl = imagePathList.get(0).getFinalPath();
        setVideoImg(null);
        sendPicAdapter.clearData();
        sendPicAdapter.appendData(imagePathList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current attachments stay as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 77 and 78 are the request codes handled as selector image and video results.
                case 77:
                    handleChooseImageResult(data);
                    break;
                case 78:
                    handleChooseVideoResult(data);
                    break;
                case IMAGE_CAPTURE_CODE:
                    handleImageResult();
                    break;
                case VIDEO_CAPTURE_CODE:
                    handleVideoResult(data);
                    break;
            }

        }
    }

    /**
     * Needs non-empty trimmed content and otherwise only shows a toast. Builds a multipart map
     * holding either one video file or indexed photo files, plus the content and phone fields.
     */
    private void upLoadData() {
        String content = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mContext, "请输入内容", 0);
            return;
        }
        // Set before the request so a second submit tap cannot start a parallel upload.
        isUploading = true;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videofile", new File(videoUrl));
        } else {
            if (imagePathList != null && imagePathList.size() > 0) {
                // Keys use the list index, so skipped entries leave gaps; with valid entries at 0
                // and 2 the keys are photos[0] and photos[2].
                for (int i = 0, length = imagePathList.size(); i < length; i++) {
                    MediaEntity entity = imagePathList.get(i);
                    if (entity != null && !TextUtils.isEmpty(entity.getFinalPath()))
                        params.put("photos[" + i + "]", new File(entity.getFinalPath()));
                }
            }
        }
        // Endpoint is looked up from the module's api_data under the contribute key.
        String url = ConfigureUtils.getUrl(api_data, "contribute");
        params.put("content", content);
        // The phone field is sent untrimmed and may be an empty string.
        params.put("tel", edit_phone.getText().toString());
        mDataRequestUtil.postWithProgress(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseMsg) {
                try {
                    // A valid reply that looks like a JSON array of objects is a success carrying
                    // the first object's copywriting_credit text; any other valid reply counts as
                    // a failure.
                    if (ValidateHelper.isHogeValidData(mContext, responseMsg)) {
                        if (responseMsg.contains("[{")) {
                            JSONArray jsonArray = new JSONArray(responseMsg);
                            String copywriting_credit = JsonUtil.parseJsonBykey(jsonArray.getJSONObject(0), "copywriting_credit");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = copywriting_credit;
                            upLoadHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            upLoadHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        upLoadHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 2;
                    upLoadHandler.sendMessage(msg);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error text rides in obj so the failure case can pass it to showFailureError.
                Message msg = new Message();
                msg.obj = error;
                msg.what = 2;
                upLoadHandler.sendMessage(msg);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int currentCount) {
                // Progress arrives on the network side and is carried in arg1 so the handler can
                // update the bar on the main thread.
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = currentCount;
                upLoadHandler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * Static, and holding the activity only weakly, so pending upload messages do not keep a
     * finished activity in memory.
     */
    private static class UpLoadHandler extends Handler {
        private final WeakReference<ModContributeStyle13EditActivity> activityWeakReference;

        public UpLoadHandler(ModContributeStyle13EditActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the message is dropped.
            if (activityWeakReference.get() == null) {
                return;
            }
            final ModContributeStyle13EditActivity activity = activityWeakReference.get();
            switch (msg.what) {
                // Success: toasts the credit text, hides progress and leaves the screen.
                case 0:
                    CustomToast.showToast(activity.mContext, (String) msg.obj, 102);
                    activity.isUploading = false;
                    activity.actionBar.hideProgress();
                    activity.goBack();
                    break;
                // Invalid data: resets progress and unlocks the form so the user can try again.
                case 1:
                    activity.currentCount = 0;
                    if (!Util.isEmpty((String) msg.obj)) {
                        CustomToast.showToast(activity.mContext, (String) msg.obj, 101);
                    }
                    activity.actionBar.hideProgress(false);
                    activity.isUploading = false;
                    break;
                // Failure: shows the error details and a failure toast, and unlocks the form for a
                // retry.
                case 2:
                    activity.currentCount = 0;
                    ValidateHelper.showFailureError(activity, (String) msg.obj);
                    activity.isUploading = false;
                    activity.actionBar.hideProgress(false);
                    CustomToast.showToast(activity.mContext, "发布失败", 101);
                    break;
                // Progress only; isUploading stays true.
                case 3:
                    activity.currentCount = msg.arg1;
                    activity.actionBar.setProgress(activity.currentCount);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaSelectorUtil was built in initView, so it is non-null here; temp camera files and
        // shared camera state are cleared.
        mediaSelectorUtil.cleanTakePhotoTmpFile();
        CameraConfig.cleanContainer();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            // Nulled so that registerBroadCast would register a fresh receiver if called again.
            receiver = null;
        }
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /*相机广播拍摄完成接受*/
    private class CameraSelectorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The path comes from static CameraConfig state rather than the intent, so the
            // broadcast must follow the point where video_url is set.
            if (intent.getAction().equals(CameraConfig.camera_broadcast_action)) {
                videoUrl = CameraConfig.video_url;
                MediaEntity entity = MediaEntity.newBuilder()
                        .localPath(videoUrl)
                        .fileType(MimeType.ofVideo())
                        .build();
                imagePathList.add(entity);
                sendPicAdapter.clearData();
                sendPicAdapter.appendData(imagePathList);
                // Called after videoUrl is set, since setVideoImg does nothing while videoUrl is
                // empty.
                setVideoImg(null);
            }
        }
    }
}
