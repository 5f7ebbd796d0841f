/*
 * Lets the user compose a community topic with a title, content, start and end time, an optional
 * tag, an image, and, in broadcast mode, a channel and program, and then publish it. Publishing
 * takes two requests. The first sends the text fields, and its "order_id" value is passed to a
 * second, multipart request that uploads the image. Progress, success and failure of that upload
 * reach UpLoadHandler as messages, which drive the action bar and close the screen. Tag, channel
 * and program choices come back from separate list screens as events matched on this module's
 * sign. The isUploading flag blocks a second publish while one is under way.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.dataView.Community3DateTimePicker;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社区样式3发话题
 */
public class ModCommunityStyle3SendTopicActivity extends BaseSimpleActivity {

    /**
     * Request code for the camera intent. onActivityResult tells it apart from code 77, which it
     * hands to the media-selector result handling.
     */
    private final static int IMAGE_CAPTURE_CODE = 11;
    private EditText topic_title, topic_content;
    private RelativeLayout time_start_layout;
    private TextView time_begain_tv;
    private RelativeLayout time_end_layout;
    private TextView time_end_tv;
    private LinearLayout topic_tag_layout;
    private TextView topic_tag;
    private LinearLayout topic_rate_layout;
    private TextView topic_rate;
    private LinearLayout topic_program_layout;
    private TextView topic_program;
    private View divider;
    private ImageView topic_pic_indexpic, topic_pic_del;
    private CheckBox topic_trends_checkBox;
    private Community3TagBean tagBean;
    private CommunityColumnBean channelBean;
    private CommunityColumnBean programBean;
    private String forum_id;
    /**
     * Empty or null means no image is chosen, and upLoadData then refuses to publish. For the
     * camera it is set before the capture starts, so a cancelled capture must clear it again.
     */
    private String imgPath; //图片路径
    /**
     * Last upload progress value from handler message 2. A failure resets it to 0.
     */
    private int currentCount = 0;
    /**
     * Set just before the create request is sent and cleared on every failure path and on success.
     * While it is true, publish clicks do nothing.
     */
    private boolean isUploading;                        //是否正在上传
    private UpLoadHandler upLoadHandler;
    private MediaSelectorUtil mediaSelectorUtil;
    /**
     * Taken at creation time. initDatePicker moves its year forward by ten to compute the picker's
     * upper bound, so after the first picker opens it no longer holds "now".
     */
    private Calendar calendar;
    /**
     * The same "yyyy-MM-dd HH:mm" pattern is used to parse the displayed times back in upLoadData,
     * so the two must change together.
     */
    private SimpleDateFormat format;
    private Community3DateTimePicker datePicker;
    /**
     * The last picked start and end dates. initDatePicker sets both to the picker's lower bound,
     * and each picker reopens at them.
     */
    private Date start_date, end_date;
    private Dialog uploadingDialog;
    private int buttonColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_send_topic_layout);
        forum_id = bundle.getString("id");
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        calendar = Calendar.getInstance();
        upLoadHandler = new UpLoadHandler(this);
        initActionBarProgressBar();
        assignView();
        setListener();
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        // Reads the button colour from this module's configuration and falls back to the given hex
        // value. The same colour tints the publish text.
        buttonColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#1FADE5");
        actionBar.setBackgroundColor(Color.WHITE);
        actionBar.setTitle("发话题");
        actionBar.setTitleColor(Color.parseColor("#333333"));
        TextView view = new TextView(mContext);
        view.setText("发布");
        view.setPadding(0, 0, Util.toDip(15), 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(buttonColor);
        view.setTextSize(15.0F);
        // Menu id 105 is the publish button; onMenuClick matches on this id.
        actionBar.addMenu(105, view, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    @Override
    public void onMenuClick(int sign, View view) {
        super.onMenuClick(sign, view);
        if (sign == 105) {
            //发布,判断是否登录
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, "请先登录", 0);
                LoginUtil.getInstance(mContext).goLogin(ModCommunityStyle3SendTopicActivity.this.sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        // The flag is checked again here because an upload may have started while
                        // the login screen was open.
                        if (!isUploading) {
                            upLoadData();
                        }
                    }
                });
                return;
            }
            if (!isUploading) {
                upLoadData();
            }
        }
    }

    private void assignView() {
        // Each cast must match the view type in community3_send_topic_layout, or the lookup throws
        // ClassCastException at startup.
        topic_title = (EditText) findViewById(R.id.topic_title);
        topic_content = (EditText) findViewById(R.id.topic_content);
        time_start_layout = (RelativeLayout) findViewById(R.id.time_start_layout);
        time_begain_tv = (TextView) findViewById(R.id.time_begain_tv);
        time_end_layout = (RelativeLayout) findViewById(R.id.time_end_layout);
        time_end_tv = (TextView) findViewById(R.id.time_end_tv);
        topic_tag_layout = (LinearLayout) findViewById(R.id.topic_tag_layout);
        topic_tag = (TextView) findViewById(R.id.topic_tag);
        topic_rate_layout = (LinearLayout) findViewById(R.id.topic_rate_layout);
        topic_rate = (TextView) findViewById(R.id.topic_rate);
        topic_program_layout = (LinearLayout) findViewById(R.id.topic_program_layout);
        topic_program = (TextView) findViewById(R.id.topic_program);
        divider = findViewById(R.id.divider);
        topic_pic_indexpic = (ImageView) findViewById(R.id.topic_pic_indexpic);
        topic_pic_del = (ImageView) findViewById(R.id.topic_pic_del);
        topic_trends_checkBox = (CheckBox) findViewById(R.id.topic_trends_checkBox);

        // The start time is prefilled with the current minute, so only the end time has to be
        // picked before publishing.
        time_begain_tv.setText(format.format(calendar.getTime()));
        // In broadcast mode "1" the channel row and divider are shown, and a channel becomes
        // required in upLoadData. The program row shows once a channel is chosen.
        if (TextUtils.equals("1", Variable.SUBSCRIBE_IS_BROADCAST)) {
            topic_rate_layout.setVisibility(View.VISIBLE);
            topic_program_layout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        } else {
            topic_rate_layout.setVisibility(View.GONE);
            topic_program_layout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Both time rows share one picker. The first click builds it through initDatePicker, and
        // later clicks reshow it for the chosen side at that side's last date.
        time_start_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (datePicker != null) {
                    datePicker.show(true, start_date);
                } else {
                    initDatePicker(true);
                }
            }
        });

        time_end_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (datePicker != null) {
                    // Until an end date is picked, end_date equals the initial start date, so the
                    // picker opens at the start time.
                    datePicker.show(false, end_date);
                } else {
                    initDatePicker(false);
                }
            }
        });

        topic_pic_indexpic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //选择图片
                if (topic_pic_del.getVisibility() == View.GONE) {
                    showChoice();
                }
            }
        });

        topic_pic_del.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clearing the path makes upLoadData reject publishing until a new image is
                // chosen, and the placeholder icon is restored.
                imgPath = "";
                ThemeUtil.setImageResource(topic_pic_indexpic, R.drawable.community3_pick_pic_icon);
                v.setVisibility(View.GONE);
            }
        });


        topic_rate_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The chosen channel comes back as a "get_channel" event handled in
                // onEventMainThread.
                Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle3ChannelList", null, null);
            }
        });

        topic_program_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The program list needs the channel id, so it refuses to open before a channel is
                // chosen. Its result arrives as a "get_program" event.
                if (channelBean == null) {
                    showToast("请先选择频率");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("id", channelBean.getId());
                params.put("program", "1");
                Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle3ChannelList", params, null);
            }
        });

        topic_tag_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The chosen tag comes back as a "get_tag" event.
                Go2Util.startDetailActivity(mContext, sign, "ModCommunityStyle3TagList", null, null);
            }
        });

    }

    protected void showChoice() {
        // Index 0 starts the camera and index 1 the gallery. These indices must follow the order
        // of the items in R.array.select_img_item.
        MMAlert.showAlert(mContext, "选择图片",
                getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0://拍照
                                takePhotoes();
                                break;
                            case 1://相册
                                pickImageFromGallery();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void takePhotoes() {
        // The target file is named from the capture time to the second, placed under Util.getPath,
        // and stored in imgPath before the camera starts. On a RESULT_OK, onActivityResult only
        // needs to load that path. A denied permission does nothing.
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imgPath = Util.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                    File outputImg = new File(imgPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, outputImg.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImg));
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

    private void pickImageFromGallery() {
        // The selector is rebuilt if it is missing. Its result arrives in onActivityResult and is
        // read by handleChooseImageResult.
        if (null == mediaSelectorUtil) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        mediaSelectorUtil.pickOnePhtot();
    }

    /**
     * Builds the shared picker, with a range from the calendar's current time to ten years later.
     * For example, opened in year Y, the upper bound is the same day and time in Y+10. start_date
     * and end_date both start at the lower bound. The result handler's isStart shadows this
     * method's parameter, so each pick updates the side the picker was shown for.
     */
    private void initDatePicker(boolean isStart) {
        int currentYear = calendar.get(Calendar.YEAR);
        Date startDate = calendar.getTime();
        start_date = calendar.getTime();
        end_date = start_date;
        calendar.set(Calendar.YEAR, currentYear + 10);
        Date endDate = calendar.getTime();
        // keepLastSelected and loopScroll are picker options passed through the builder; the
        // picker itself interprets them.
        Community3DateTimePicker.Builder builder = new Community3DateTimePicker.Builder(this).setKeepLastSelected(true)
                .setLoopScroll(true);
        datePicker = new Community3DateTimePicker(mContext, new Community3DateTimePicker.ResultHandler() {
            @Override
            public void handle(boolean isStart, Date date) {
                if (isStart) {
                    start_date = date;
                    time_begain_tv.setText(format.format(date));
                } else {
                    end_date = date;
                    time_end_tv.setText(format.format(date));
                }
            }
        }, startDate, endDate, builder);
        // start_date is used even when opening for the end side, since both dates are equal at
        // this point.
        datePicker.show(isStart, start_date);
    }

    private void handleChooseImageResult(Intent data) {
        // A null intent shows the image error toast. An empty result list leaves the current image
        // unchanged.
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.community3_topic_image_res_error));
        } else {
            List<MediaEntity> mediaResult = MediaSelectorUtil.getResult(data);
            if (mediaResult != null && mediaResult.size() > 0) {
                // Only the first entity is used, because pickOnePhtot asks for a single photo.
                imgPath = mediaResult.get(0).getFinalPath();
                setIndexPic();
            }
        }
    }

    private void setIndexPic() {
        // Showing the delete icon also disables the chooser on the preview, as the preview's click
        // handler checks it.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, imgPath, topic_pic_indexpic);
        topic_pic_del.setVisibility(View.VISIBLE);
    }

    /**
     * Validation runs in this order: non-empty content, an end time later than the start, a
     * channel in broadcast mode, and an image. Each failure shows a toast and returns before
     * isUploading is set. The times are sent as the displayed strings; the timestamps are used
     * only for the comparison.
     */
    private void upLoadData() {
        final String title = topic_title.getText().toString().trim();
        final String content = topic_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(mContext, "请输入内容", 0);
            return;
        }
        // The start time is prefilled in assignView, so 0 is only a fallback for an empty start
        // field.
        long startTimestamp = 0;
        String start_time = time_begain_tv.getText().toString();
        if (!TextUtils.isEmpty(start_time)) {
            startTimestamp = DataConvertUtil.stringToTimestamp(start_time, "yyyy-MM-dd HH:mm");
        }
        String end_time = time_end_tv.getText().toString();
        if (TextUtils.isEmpty(end_time)) {
            showToast("请选择结束时间");
            return;
        } else {
            long endTimestamp = 0;
            if (!TextUtils.isEmpty(end_time)) {
                endTimestamp = DataConvertUtil.stringToTimestamp(end_time, "yyyy-MM-dd HH:mm");
            }
            // Example: start 10:00 and end 09:30 on the same day gives endTimestamp below
            // startTimestamp and the "must be later" toast. Both at 10:00 give equal strings and
            // the "cannot be the same" toast.
            if (endTimestamp < startTimestamp || endTimestamp == startTimestamp || TextUtils.equals(start_time, end_time)) {
                if (TextUtils.equals(start_time, end_time)) {
                    showToast("开始时间和结束时间不能相同");
                } else {
                    showToast("结束时间需大于开始时间");
                }
                return;
            }
        }

        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create");
        HashMap<String, Object> params = new HashMap<>();
        // In broadcast mode the channel is required. The program stays optional even in that mode.
        if (TextUtils.equals("1", Variable.SUBSCRIBE_IS_BROADCAST)) {
            if (channelBean != null) {
                params.put("channel_id", channelBean.getId());
                params.put("channel_name", channelBean.getName());
            } else {
                showToast("请选择频率");
                return;
            }
        }
        if (TextUtils.isEmpty(imgPath)) {
            showToast("请选择图片");
            return;
        } else {
            // Reaching this point means every check passed, so the upload is marked as started
            // here. complete_status is sent only on this path.
            isUploading = true;
            params.put("complete_status", "0");
        }
        params.put("content", content);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("forum_id", forum_id);
        // The title is optional and is sent under "keywords" only when non-empty.
        if (!TextUtils.isEmpty(title)) {
            params.put("keywords", title);
        }
        if (tagBean != null) {
            params.put("tag_id", tagBean.getId());
        }
        if (programBean != null) {
            params.put("program_id", programBean.getId());
            params.put("program_name", programBean.getName());
        }
        // If the response is valid, the post id is read from "order_id" and requestUpdate uploads
        // the image. If parsing fails, postId stays empty and the update is sent without a
        // post_id.
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response only clears the flag, so the user can tap publish again.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    isUploading = false;
                    return;
                }
                String postId = "";
                try {
                    JSONObject data = new JSONObject(response);
                    postId = JsonUtil.parseJsonBykey(data, "order_id");
                } catch (Exception e) {
                }
                requestUpdate(postId);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                isUploading = false;
                // A toast appears only when the device is offline; other errors clear the flag
                // silently.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, params);
    }

    /**
     * Sends the image as multipart field photos[0], with post_id when known. Every callback posts
     * a message to upLoadHandler: what 2 carries progress in arg1, what 0 success with the notice
     * text, and what 1 failure with its text. The handler is bound to the thread that created it
     * in onCreate, so the UI updates run there.
     */
    private void requestUpdate(String postId) {
        HashMap<String, Object> mulInfo = new HashMap<>();
        if (!TextUtils.isEmpty(postId)) {
            mulInfo.put("post_id", postId);
        }
        mulInfo.put("photos[" + 0 + "]", new File(imgPath));
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_update");
        mDataRequestUtil.postWithProgress(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The flag is cleared first, so each outcome below leaves publishing possible
                // again.
                isUploading = false;
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    currentCount = 0;
                    actionBar.hideProgress(false);
                    isUploading = false;
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (response.contains("{")) {
                        // An empty "notice" field falls back to "发布成功".
                        String notic = TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "notice")) ? "发布成功"
                                : JsonUtil.parseJsonBykey(object, "notice");
                        Message message = new Message();
                        message.what = 0;
                        message.obj = notic;
                        upLoadHandler.sendMessage(message);
                    } else {
                        // This failure toast is shown directly rather than through the handler.
                        CustomToast.showToast(mContext, "发布失败", 101);
                    }

                } catch (Exception e) {
                    // A response that is not valid JSON is reported as failure message 1.
                    Message message = new Message();
                    message.obj = "发布失败";
                    message.what = 1;
                    upLoadHandler.sendMessage(message);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Message message = new Message();
                message.obj = error;
                message.what = 1;
                upLoadHandler.sendMessage(message);
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                Message message = new Message();
                message.what = 2;
                message.arg1 = progress;
                upLoadHandler.sendMessage(message);
            }
        }, mulInfo);
    }

    /**
     * Runs only from handler success when the trend checkbox is ticked. It posts the same title
     * and content with is_activity "3", then sendTrendUpdate attaches the same image. Unlike the
     * main post, the title is sent as "title". A modal dialog stays up until the chain ends.
     */
    private void sendTrend2M2O() {
        uploadingDialog = MMProgress.showProgress(mContext, "正在同步动态...", true);
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create");
        HashMap<String, Object> params = new HashMap<>();
        String title = topic_title.getText().toString().trim();
        String content = topic_content.getText().toString().trim();
        params.put("title", title);
        params.put("content", content);
        params.put("forum_id", forum_id);
        params.put("is_activity", "3");
        params.put("complete_status", "0");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The topic itself is already published, so an invalid response closes the screen
                // without the image step.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    if (uploadingDialog != null && uploadingDialog.isShowing()) {
                        uploadingDialog.dismiss();
                    }
                    goBack();
                    return;
                }
                String postId = "";
                try {
                    JSONObject data = new JSONObject(response);
                    postId = JsonUtil.parseJsonBykey(data, "order_id");
                } catch (Exception e) {
                }
                sendTrendUpdate(postId);
            }
        }, new HGLNet.ErrorResponseListener() {
            // On a network error the dialog is dismissed and the screen closed before the failure
            // is shown.
            @Override
            public void errorResponse(String error) {
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                goBack();
                ValidateHelper.showFailureError(mActivity, error);
            }
        }, params);
    }

    /**
     * Same image upload as requestUpdate but without progress reporting. Only a valid response
     * broadcasts "community3_send_post" and closes the screen. An invalid one just dismisses the
     * dialog.
     */
    private void sendTrendUpdate(String postId) {
        HashMap<String, Object> mulInfo = new HashMap<>();
        if (!TextUtils.isEmpty(postId)) {
            mulInfo.put("post_id", postId);
        }
        mulInfo.put("photos[" + 0 + "]", new File(imgPath));
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_update");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    EventUtil.getInstance().post(sign, "community3_send_post", "");
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                goBack();
                ValidateHelper.showFailureError(mActivity, error);
            }
        }, mulInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera capture clears the path prepared for it. Other cancelled or
        // failed results are ignored, leaving the current image as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    setIndexPic();
                    break;
                case 77:
                    handleChooseImageResult(data);
                    break;
            }
        } else if (requestCode == IMAGE_CAPTURE_CODE) {
            imgPath = "";
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, sign, "get_tag")) {
            Community3TagBean tag = (Community3TagBean) eventBean.object;
            if (tag != null) {
                tagBean = tag;
                topic_tag.setText(tag.getTitle());
            }
        } else if (EventUtil.isEvent(eventBean, sign, "get_channel")) {
            CommunityColumnBean channel = (CommunityColumnBean) eventBean.object;
            if (channel != null) {
                channelBean = channel;
                topic_rate.setText(channel.getName());
                // Choosing a channel reveals the program row, which assignView keeps hidden until
                // then.
                topic_program_layout.setVisibility(View.VISIBLE);
            }
        } else if (EventUtil.isEvent(eventBean, sign, "get_program")) {
            CommunityColumnBean program = (CommunityColumnBean) eventBean.object;
            if (program != null) {
                programBean = program;
                topic_program.setText(program.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaSelectorUtil.cleanTakePhotoTmpFile();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Turns upload callbacks into UI work: what 0 is success with a notice string, what 1 is
     * failure with a message string, and what 2 is progress in arg1.
     */
    private static class UpLoadHandler extends Handler {
        /*持有弱引用（WeakReference）
         *GCRoot不可达，生命周期自然和Activity脱钩
         */
        private final WeakReference<ModCommunityStyle3SendTopicActivity> activityWeakReference;

        public UpLoadHandler(ModCommunityStyle3SendTopicActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            if (activityWeakReference.get() == null) return;
            ModCommunityStyle3SendTopicActivity activity = activityWeakReference.get();

            switch (msg.what) {
                case 0://成功
                    // This success path clears the flag and progress bar, broadcasts
                    // "community3_send_topic" for listeners on this sign, and then either syncs
                    // the trend or closes the screen.
                    CustomToast.showToast(activity.mContext, (String) msg.obj, 102);
                    activity.isUploading = false;
                    activity.actionBar.hideProgress();
                    EventUtil.getInstance().post(activity.sign, "community3_send_topic", "");
                    // The checkbox is read when the upload succeeds, not when publish was tapped.
                    if (activity.topic_trends_checkBox.isChecked()) {
                        activity.sendTrend2M2O();
                    } else {
                        activity.goBack();
                    }
                    break;
                case 1://失败
                    // Resetting the count and hiding the progress bar lets a retry start again
                    // from zero.
                    activity.currentCount = 0;
                    CustomToast.showToast(activity.mContext, (String) msg.obj, 101);
                    activity.actionBar.hideProgress(false);
                    activity.isUploading = false;
                    break;
                case 2://更新进度
                    activity.currentCount = msg.arg1;
                    activity.actionBar.setProgress(activity.currentCount);
                    break;
                default:
                    break;
            }
        }
    }

}
