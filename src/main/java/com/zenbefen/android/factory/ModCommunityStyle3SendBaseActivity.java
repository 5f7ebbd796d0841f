/*
 * Runs a post-composing screen that combines text of up to 140 characters with either several
 * images or one video. Media comes from four sources: a camera photo, an in-app video recorder, a
 * gallery image picker and a gallery video picker. Each result extends or replaces imagePathList,
 * and the adapter is then redrawn by clearing it and appending the whole list. The publish menu
 * item checks login and then calls upLoadData, which is an empty hook here. Upload progress and
 * outcome come back as UpLoadHandler messages, which update isUploading, currentCount and the
 * action bar.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.adapter.CommunitySendTrendsPicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ModCommunity3EditLengthFilter;
import com.zenbefen.android.factory.utils.ModCommunity3SelectActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.view.GridSpacingItemDecoration;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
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
import java.util.List;
import java.util.Locale;

public class ModCommunityStyle3SendBaseActivity extends BaseSimpleActivity {


    /**
     * Limit passed to the gallery picker in pickImageFromGallery.
     */
    public static final int MAX_IMG_COUNT = 9;

    /**
     * Request code for the system camera photo; onActivityResult routes it to handleImageResult.
     */
    protected static final int IMAGE_CAPTURE_CODE = 11;
    /**
     * Routed to handleVideoResult, which resolves the returned content URI to a video id and a
     * file path.
     */
    protected static final int VIDEO_CAPTURE_CODE = 22;

    /**
     * Default colour only; initActionBar replaces it with the module's configured button colour,
     * falling back to "#1FADE5".
     */
    protected int buttonColor = 0xFF046FFC;

    protected EditText edit_content;
    protected TextView post_edit_tv;
    protected RecyclerView pic_rv;

    protected boolean hasAttachment;

    protected MediaSelectorUtil mediaSelectorUtil;
    /**
     * An empty string means no video is attached. A non-empty value blocks both photo options in
     * the selection dialog, and deleteAction clears it when a video tile is removed.
     */
    protected String videoUrl = "";
    /**
     * Holds every attached media entity, either images or a video, and is the only source the
     * adapter is rebuilt from. The gallery result handlers replace this reference outright rather
     * than adding to it.
     */
    protected List<MediaEntity> imagePathList = new ArrayList<>();
    //相机信息
    protected String video_pic_path = Variable.FILE_PATH;
    protected String video_pic_name;
    /**
     * Output path chosen before the camera is launched; handleImageResult reads the photo back
     * from it.
     */
    protected String takeImageUrl;
    /**
     * Last progress value from handler message 3; the failure messages reset it to 0.
     */
    protected int currentCount = 0;
    protected String post_id;
    protected CameraSelectorReceiver receiver;
    protected CommunitySendTrendsPicAdapter sendPicAdapter;
    /**
     * Created lazily on the first tap of the add tile and then reused with show().
     */
    protected Dialog dialog;
    protected UpLoadHandler upLoadHandler;
    /**
     * While true, the publish button does not start another upload and deleteAction refuses to
     * remove media. The handler clears it on messages 0, 1 and 2.
     */
    protected boolean isUploading;
    protected String forum_id;

    protected String postId;
    protected boolean sendTrends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_send_trends_layout);
        // Reads the screen's arguments. A missing "sendTrends" reads as false, which selects the
        // post title instead of the trends title.
        forum_id = bundle.getString("forum_id");
        post_id = bundle.getString("id");
        sendTrends = bundle.getBoolean("sendTrends");
        if (sendTrends) {
            actionBar.setTitle("发动态");
        } else {
            actionBar.setTitle("发贴");
        }
        initActionBarProgressBar();
        // Created before any upload can start, so that upload code in subclasses can post to it.
        upLoadHandler = new UpLoadHandler(this);

        // initView must run before setListener, because setListener dereferences sendPicAdapter
        // and edit_content, which initView assigns.
        initView();
        registerBroadCast();
        setListener();
        // Matched by the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    protected void registerBroadCast() {
        // The null check prevents a second registration; onDestroy unregisters the receiver and
        // sets it back to null.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CameraConfig.camera_broadcast_action);
            receiver = new CameraSelectorReceiver();
            mContext.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
        actionBar.setBackgroundColor(Color.WHITE);
        actionBar.setTitleColor(Color.parseColor("#333333"));

        TextView titleTv = Util.getNewTextView(mContext);
        titleTv.setText("发布");
        titleTv.setPadding(0, 0, Util.toDip(15.0F), 0);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(buttonColor);
        titleTv.setTextSize(15.0F);
        // Menu id 105 is the one onMenuClick reacts to.
        actionBar.addMenu(105, titleTv, false);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        if (menuId == 105) {
            // An empty token means no user is logged in. The user is sent to log in, and on
            // success the upload starts unless one is already running.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, "请先登录", 0);
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        if (!isUploading) {
                            upLoadData();
                        }
                    }
                });
            } else {
                if (!isUploading) {
                    upLoadData();
                }
            }
        }
    }

    /**
     * Empty here; subclasses override this to send the content and report through upLoadHandler.
     */
    protected void upLoadData() {

    }


    protected void initView() {
        edit_content = (EditText) findViewById(R.id.post_edit_content);
        pic_rv = (RecyclerView) findViewById(R.id.post_pic_rv);
        post_edit_tv = (TextView) findViewById(R.id.post_edit_tv);
        // The 140-character cap matches the "/140" counter set in setListener.
        edit_content.setFilters(new InputFilter[]{new ModCommunity3EditLengthFilter(140, mContext)});
        mediaSelectorUtil = new MediaSelectorUtil.Builder()
                .with(this)
                .build();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        pic_rv.setLayoutManager(gridLayoutManager);
        sendPicAdapter = new CommunitySendTrendsPicAdapter(mContext, sign);
        pic_rv.setAdapter(sendPicAdapter);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, SizeUtils.dp2px(4.0F), false);
        pic_rv.addItemDecoration(itemDecoration);

        // Posted so that it runs after the view is attached; it keeps the soft keyboard hidden
        // when the screen opens.
        edit_content.post(new Runnable() {
            @Override
            public void run() {
                Util.hideSoftInput(edit_content);
            }
        });


    }

    protected void setListener() {
        // Adapter delete taps go to deleteAction with the tile position and whether the tile is a
        // video.
        sendPicAdapter.setOnDeleteListener(new CommunitySendTrendsPicAdapter.OnDeleteListener() {
            @Override
            public void setOnDeleteListener(int position, boolean isVideo) {
                deleteAction(position, isVideo);
            }
        });

        sendPicAdapter.setOnLoadListener(new CommunitySendTrendsPicAdapter.OnLoadListener() {
            @Override
            public void setOnLoadListener() {
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = ModCommunity3SelectActionUtil.onUploadImageAction(mContext, new ModCommunity3SelectActionUtil.OnSelectActionListener() {
                        @Override
                        public void onSelect(int index) {
                            // Index 0 takes a photo, 1 records a video, 2 picks gallery images and
                            // 3 picks a gallery video. Photo options are refused while a video is
                            // attached, and video options are refused while the list holds any
                            // entity. The dialog is dismissed only when the action goes ahead, so
                            // after the toast it stays open.
                            switch (index) {
                                case 0://拍照
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        showToast(R.string.community3_topic_upload_tip, 0);
                                    } else {
                                        takePhotoes();
                                        dialog.dismiss();
                                    }

                                    break;
                                case 1://拍视频
                                    if (imagePathList.size() > 0) {
                                        showToast(R.string.community3_topic_upload_tip, 0);
                                    } else {
                                        takeVideo();
                                        dialog.dismiss();
                                    }

                                    break;
                                case 2://从相册选择图片
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        showToast(R.string.community3_topic_upload_tip, 0);
                                    } else {
                                        pickImageFromGallery();
                                        dialog.dismiss();
                                    }
                                    break;
                                case 3://从相册选择视频
                                    if (imagePathList.size() > 0) {
                                        showToast(R.string.community3_topic_upload_tip, 0);
                                    } else {
                                        pickVideoFromGallery();
                                        dialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the cap; for example, 25 characters displays
                // "25/140".
                post_edit_tv.setText(s.length() + "/140");
            }
        });

    }


    /**
     * Does nothing unless videoUrl is set. Each call picks a new file name from the current time
     * in milliseconds. When no bitmap is passed, it builds a full-screen thumbnail from the video
     * file and scales it to Variable.WIDTH by Variable.HEIGHT, recycling the intermediate bitmap.
     * A failed save is only printed.
     */
    protected void setVideoImg(Bitmap videoBitmap) {
        if (!TextUtils.isEmpty(videoUrl)) {
            video_pic_name = System.currentTimeMillis() + ".jpg";
            if (videoBitmap == null) {
                videoBitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                videoBitmap = ThumbnailUtils.extractThumbnail(videoBitmap, Variable.WIDTH, Variable.HEIGHT,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            try {
                FileHelper.savBitmap(videoBitmap, video_pic_name, video_pic_path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void takePhotoes() {

        // Uses request code 0 with the camera and audio permissions; a denial does nothing.
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is the time formatted as yyyyMMdd_HHmmss, so captures taken in
                    // different seconds get different files in the app path.
                    takeImageUrl = Util.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                    File file = new File(takeImageUrl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    // The result comes back in onActivityResult with IMAGE_CAPTURE_CODE; any
                    // exception while building the intent is only printed.
                    startActivityForResult(takeIntent, IMAGE_CAPTURE_CODE);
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
        // Rebuilt only if missing; initView normally creates it.
        if (null == mediaSelectorUtil) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder()
                    .with(mActivity)
                    .build();
        }
        // Passes the current list together with the limit; handleChooseImageResult later replaces
        // the list with the picker's result.
        mediaSelectorUtil.pickMultiplePhoto(MAX_IMG_COUNT, imagePathList, false);
    }

    protected void pickVideoFromGallery() {
        if (null == mediaSelectorUtil) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder()
                    .with(mActivity)
                    .build();
        }
        mediaSelectorUtil.pickOneVideo();
    }

    /**
     * 拍视频
     */
    protected void takeVideo() {
        // Uses request code 18; the recorder is started only once the camera and audio permissions
        // are granted, and a denial does nothing.
        requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {


                Go2Util.goCamera(mContext, sign,
                        0,
                        30,
                        0,
                        false,
                        true,
                        false,
                        1,
                        true,
                        null,
                        true,
                        true,
                        false
                );
            }

            @Override
            public void permissionsDenied() {

            }
        });

    }

    /**
     * Handles the camera broadcast. It reads the recorded video path from the static
     * CameraConfig.video_url, appends a video entity, rebuilds the adapter and writes a thumbnail.
     */
    protected class CameraSelectorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CameraConfig.camera_broadcast_action)) {
                videoUrl = CameraConfig.video_url;

                MediaEntity mediaEntity = MediaEntity.newBuilder()
                        .localPath(videoUrl)
                        .fileType(MimeType.ofVideo())
                        .build();

                imagePathList.add(mediaEntity);
                sendPicAdapter.clearData();
                sendPicAdapter.appendData(imagePathList);

                // Passing null makes setVideoImg build the thumbnail from the video file itself.
                setVideoImg(null);
            }
        }
    }


    /**
     * Refused while an upload is running. Deleting a video clears videoUrl, which re-enables the
     * photo options. An out-of-range position throws, and the exception is caught and printed with
     * the list left unchanged.
     */
    protected void deleteAction(int position, boolean isVideo) {
        if (isUploading) {
            showToast(ResourceUtils.getString(R.string.community3_topic_uploading), 0);
            return;
        }
        try {
            if (isVideo) {
                videoUrl = "";
            }
            imagePathList.remove(position);

            sendPicAdapter.clearData();
            sendPicAdapter.appendData(imagePathList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads a downscaled bitmap from takeImageUrl and saves it back to that same path. Only the
     * success callback appends the image entity and refreshes the grid; a failure adds nothing.
     */
    protected void handleImageResult() {

        try {
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(takeImageUrl);
            BitmapCompressUtil.saveBitmapToSD(takeImageUrl, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    MediaEntity mediaEntity = MediaEntity.newBuilder()
                            .localPath(path)
                            .fileType(MimeType.ofImage())
                            .build();

                    imagePathList.add(mediaEntity);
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

    protected void handleVideoResult(Intent data) {
        // Queries the returned URI for the _ID and DATA columns and reads the first row. The
        // cursor is closed in finally even if reading fails. The id is parsed to a long to fetch a
        // MINI_KIND thumbnail, which is then handed to setVideoImg to save. Any exception along
        // the way is printed.
        if (data != null && data != null) {
            try {
                ContentResolver cr = mContext.getContentResolver();
                if (data.getData() != null) {
                    String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                    Cursor cursor = cr.query(data.getData(), proj, null, null, null);
                    String videoId;
                    try {
                        cursor.moveToFirst();
                        videoId = cursor.getString(cursor.getColumnIndex(proj[0]));
                        videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                    } finally {
                        cursor.close();
                    }
                    Bitmap videoBitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, Long.parseLong(videoId), MediaStore.Video.Thumbnails.MINI_KIND, null);

                    MediaEntity mediaEntity = MediaEntity.newBuilder()
                            .localPath(videoUrl)
                            .fileType(MimeType.ofVideo())
                            .build();

                    imagePathList.add(mediaEntity);
                    sendPicAdapter.clearData();
                    sendPicAdapter.appendData(imagePathList);
                    setVideoImg(videoBitmap);
                } else {
                    // A result without a data URI is reported as a video resource error.
                    CustomToast.showToast(mContext, mContext.getString(R.string.video_resources_error), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void handleChooseImageResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.community3_topic_image_res_error));
        } else {


            // A null or empty result keeps the old list and shows an error. Otherwise the result
            // replaces the whole list, so earlier entries remain only if the picker returns them.
            List<MediaEntity> result = MediaSelectorUtil.getResult(data);
            if (result == null || result.size() == 0) {
                showToast(ResourceUtils.getString(R.string.community3_topic_image_res_error));
                return;
            }
            imagePathList = result;

            sendPicAdapter.clearData();
            sendPicAdapter.appendData(imagePathList);
        }
    }

    protected void handleChooseVideoResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.video_resources_error));
            return;
        }

        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
        if (result == null || result.size() == 0) {
            showToast(ResourceUtils.getString(R.string.video_resources_error));
            return;
        }
        // The picked list replaces the current one. Its first entity's final path becomes
        // videoUrl, and a thumbnail is then built from that file.
        imagePathList = result;
        videoUrl = imagePathList.get(0).getFinalPath();
        setVideoImg(null);
        sendPicAdapter.clearData();
        sendPicAdapter.appendData(imagePathList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so state from an earlier pick is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    handleImageResult();
                    break;
                // Request codes 77 and 78 are routed to the gallery image and gallery video
                // handlers.
                case 77:
                    handleChooseImageResult(data);
                    break;
                case 78:
                    handleChooseVideoResult(data);
                    break;
                case VIDEO_CAPTURE_CODE:
                    handleVideoResult(data);
                    break;


            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaSelectorUtil is assigned in initView during onCreate, before this can run.
        mediaSelectorUtil.cleanTakePhotoTmpFile();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Static and holding only a weak reference, so pending messages don't keep a finished activity
     * alive; a message that arrives after the activity is collected is dropped.
     */
    protected static class UpLoadHandler extends Handler {
        protected final WeakReference<ModCommunityStyle3SendBaseActivity> activityWeakReference;

        public UpLoadHandler(ModCommunityStyle3SendBaseActivity refActivity) {
            activityWeakReference = new WeakReference<>(refActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() == null) {
                return;
            }
            ModCommunityStyle3SendBaseActivity activity = activityWeakReference.get();
            switch (msg.what) {
                // Success: shows the text in obj, clears the busy state and progress, posts the
                // "community3_send_post" event with the module sign, and closes the screen.
                case 0://发帖成功
                    CustomToast.showToast(activity.mContext, (String) msg.obj, 102);
                    activity.isUploading = false;
                    activity.actionBar.hideProgress();
                    EventUtil.getInstance().post(activity.sign, "community3_send_post", "");
                    activity.goBack();
                    break;
                case 1://发帖失败
                    // Plain failure: resets progress, shows the text in obj, hides the progress
                    // bar and allows another attempt.
                    activity.currentCount = 0;
                    CustomToast.showToast(activity.mContext, (String) msg.obj, 101);
                    activity.actionBar.hideProgress(false);
                    activity.isUploading = false;
                    break;
                case 2:
                    // Failure whose obj is passed to ValidateHelper.showFailureError, followed by
                    // a generic publish-failed toast.
                    activity.currentCount = 0;
                    ValidateHelper.showFailureError(activity, (String) msg.obj);
                    activity.isUploading = false;
                    activity.actionBar.hideProgress(false);
                    CustomToast.showToast(activity.mContext, "发布失败", 101);
                    break;
                case 3:
                    // Progress update: arg1 goes straight to the action bar, so an arg1 of 60 sets
                    // the progress to 60.
                    activity.currentCount = msg.arg1;
                    activity.actionBar.setProgress(activity.currentCount);
                    break;
                default:
                    break;
            }
        }
    }
}
