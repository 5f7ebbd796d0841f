/*
 * Android screen for creating or editing one advanced vote option, made of a title, a cover image,
 * a description, up to nine pictures and one video. onCreate reads the option bean from the
 * bundle. If that bean has an id, the screen loads the option's details from the server and fills
 * the fields; otherwise it starts a blank bean. Pickers and camera intents return through
 * onActivityResult, and MySavePic writes captured bitmaps to files. The fields index_pic,
 * imagePathList, videoUrl, video_file, typeOfSelector and savaType carry those results into
 * save(), which posts them as multipart params to the update or add endpoint. On success, or after
 * a delete, the screen posts an EVENTBUS_ACTION_ADVANCEVOTING event ("1" with the bean, "0" for
 * removal) and closes, while inRequesting blocks repeat clicks during a request.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingVideoBean;
import com.zenbefen.android.factory.bean.CommunityStyle4OptionPropertiesBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4Utils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.weight.CustomAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses bundle, mContext, mActivity, actionBar, api_data, mDataRequestUtil, showToast,
 * requestPermission and goBack without declaring them, so all of these come from
 * BaseSimpleActivity.
 */
public class CommunityStyle4EventVotingStyle1AdvancedVotingActivity extends BaseSimpleActivity {
    /**
     * Request codes for startActivityForResult: photo capture, video recording and video picking
     * from a gallery; the media selector's result arrives under the separate code 77 in
     * onActivityResult.
     */
    private static final int IMAGE_CAPTURE_CODE = 11, VIDEO_CAPTURE_CODE = 12, VIDEO_CODE = 22;
    private EditText advanceTitle, advanceContent;
    private ImageView advanceAdd, advance_add_pic_btn, advance_add_video_btn;
    private TextView advance_save, advance_del;
    private CommunityStyle4OptionPropertiesBean bean;
    private String optionText;
    private LinearLayout pics_layout;
    private int btColor;
    /**
     * Set once by getEditData; it chooses update() or create() in save(), local-only removal in
     * delete(), and whether deleteImage also records server picture ids.
     */
    private boolean isEdit;
    /**
     * Target file for the camera photo; onActivityResult reads it back under IMAGE_CAPTURE_CODE
     * after the camera has written to it.
     */
    private String imgPath;
    private Dialog processDialog;
    private MediaSelectorUtil mediaSelectorUtil;// 选图

    /**
     * Set by the click listener before a picker opens, then read by handleChooseImageResult and
     * MySavePic.onPostExecute to route the chosen or captured image to the cover or to the picture
     * strip.
     */
    private int typeOfSelector = 0; // 类型: 0--添加图片 1--添加封面图片
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public final int SAVE = 8, DELETE = 9, CANCLE = 10;//保存，删除，取消
    private int index_pic_width, index_pic_height;
    protected String fileDir;
    /**
     * Cover path or URL; save() rejects an empty value, and update() uploads it only when it does
     * not start with "http", i.e. when it was newly picked rather than loaded from the server.
     */
    private String index_pic = "";
    /**
     * Empty means no new video; create() and update() attach a video file only when this is set,
     * and failed video handling resets it to empty.
     */
    private String videoUrl = "";//待上传的本地视频地址
    /**
     * Either a server thumbnail URL (edit mode) or the JPEG written by MySavePic for a new video;
     * uploaded as the screenshot when a new video is sent.
     */
    private String video_file;//视频本地缓存截图地址

    private int currentOptionIndex;//当前选项
    /**
     * Either "video" or "image", set just before each MySavePic run; it decides JPEG quality and
     * whether the saved file becomes the video thumbnail or an image.
     */
    private String savaType;
    /**
     * Server pictures of the option in edit mode; their positions line up with the entries
     * setEditData puts at the front of imagePathList, which deleteImage relies on when removing by
     * index.
     */
    private ArrayList<ImageData> netPics = new ArrayList<ImageData>();
    private ArrayList<CommunityStyle4EventVotingVideoBean> netVideos;
    /**
     * Module ids of server pictures the user removed; update() joins them into del_pics_id.
     */
    private ArrayList<String> delete_pics_ids = new ArrayList<>();//需要删除的图片id
    /**
     * When true, update() sends delete_videos=1.
     */
    private boolean is_delete_video = false;//是否删除视频
    /**
     * True from the moment save() or delete() starts a request until initRequestState runs, so the
     * save and delete buttons ignore clicks in between.
     */
    private boolean inRequesting = false;

    private void assignViews() {
        // Cover thumbnail size of 80 passed through Util.toDip.
        index_pic_width = Util.toDip(80);
        index_pic_height = Util.toDip(80);
        advanceTitle = (EditText) findViewById(R.id.advance_title);
        advanceAdd = (ImageView) findViewById(R.id.advance_add);
        advanceContent = (EditText) findViewById(R.id.advance_content);
        pics_layout = (LinearLayout) findViewById(R.id.pics_layout);
        advance_add_pic_btn = (ImageView) findViewById(R.id.advance_add_pic_btn);
        advance_add_video_btn = (ImageView) findViewById(R.id.advance_add_video_btn);
        advance_save = (TextView) findViewById(R.id.advance_save);
        advance_del = (TextView) findViewById(R.id.advance_del);

        // Built here for gallery picking; pickImageFromGallery rebuilds it if it is null, and
        // onDestroy uses it to clear its temporary photo file.
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        Util.hideSoftInput(advanceTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary photo file the media selector may have left behind.
        mediaSelectorUtil.cleanTakePhotoTmpFile();
    }

    /**
     * Records the cover in index_pic, which save() validates and create()/update() upload, and
     * shows it in the cover view.
     */
    private void setIndexPic(String path) {
        index_pic = path;
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, path, advanceAdd);
    }

    /**
     * Order matters: views must exist before getEditData can fill them, the bundle must be read
     * before getEditData inspects the bean, and the file directory must exist before MySavePic
     * writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_voting_advancedvoting_layout);
        initActionBarProgressBar();
        assignViews();
        createDir();
        getBundle();
        setListener();
        getEditData();
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("高级投票");
    }

    /**
     * A bean with a non-empty id, e.g. "12", switches to edit mode and fetches that option; a
     * missing bean or empty id gets a fresh bean so create() can set title and brief on it.
     */
    private void getEditData() {
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            isEdit = true;
            setEditData(bean.getId());
        } else {
            isEdit = false;
            bean = new CommunityStyle4OptionPropertiesBean();
        }
    }

    private void getBundle() {
        btColor = Variable.MAIN_COLOR;
        // May be null when the extra is absent; getEditData handles that case.
        bean = bundle.getParcelable("advanceVotingData");
        currentOptionIndex = bundle.getInt("index", 0);
        optionText = bundle.getString("optionText");
    }

    /**
     * Makes sure Variable.FILE_PATH exists because MySavePic writes its JPEGs directly under
     * fileDir.
     */
    private void createDir() {
        fileDir = Variable.FILE_PATH;
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Fetches the option detail by id and replaces the bean with the parsed result. The id is set
     * back on the new bean so that update() and delete() send it. A failed request only shows a
     * toast, and only when the device is offline.
     */
    private void setEditData(final String edit_id) {
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_advancedOptionDetail");
        url = url + "&id=" + edit_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                bean = CommunityStyle4JsonUtil.getEditData(response);
                bean.setId(edit_id);
                setEditData();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Fills the form from the bean. Server pictures are wrapped as image MediaEntity objects, with
     * their URL as the local path, so the thumbnail strip shows them together with new picks. Only
     * the first video's thumbnail is shown. videoUrl stays empty, so no video is uploaded again
     * unless a new one is chosen.
     */
    private void setEditData() {
        if (bean == null) return;
        advanceTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        ImageData indexData = bean.getIndex_pic();
        if (indexData != null && !TextUtils.isEmpty(indexData.getUrl())) {
            setIndexPic(indexData.getUrl());
        }
        advanceContent.setText(TextUtils.isEmpty(bean.getBrief()) ? "" : bean.getBrief());

        //加载图片
        netPics = bean.getPics();
        netVideos = bean.getVideoList();
        if (netPics != null && netPics.size() > 0) {
            imagePathList = new ArrayList<>();
            for (int i = 0; i < netPics.size(); i++) {
                MediaEntity mediaEntity = MediaEntity.newBuilder().localPath(netPics.get(i).getUrl())
                        .fileType(MimeType.ofImage()).build();
                imagePathList.add(mediaEntity);
            }
            addPic2ScrollView();
        }

        //加载视频
        if (netVideos != null && netVideos.size() > 0 && netVideos.get(0).getVideoImg() != null) {
            if(!TextUtils.isEmpty(netVideos.get(0).getVideoImg().getUrl())) {
                video_file = netVideos.get(0).getVideoImg().getUrl();
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, video_file, advance_add_video_btn);
            }
        }
    }

    /**
     * Wires all inputs. The title is capped at 15 characters. The cover button opens the chooser
     * with a limit of 1 and typeOfSelector 1, and the picture button uses a limit of 9 and
     * typeOfSelector 0. Save and delete do nothing while a request is running.
     */
    private void setListener() {
        InputFilter[] filters = {new InputFilter.LengthFilter(15)};
        advanceTitle.setFilters(filters);
        advanceTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter blocks a sixteenth character, so reaching exactly 15 is the
                // point at which the user is told the limit is hit.
                if (s.length() == 15) {
                    CustomToast.showToast(mContext, "选项描述字数已达15(不能超过15字)", 100);
                }
            }
        });
        advanceAdd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                typeOfSelector = 1;
                showChoice(1);
            }
        });

        advance_add_pic_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                typeOfSelector = 0;
                showChoice(9);
            }
        });

        advance_add_video_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onUploadVideoAction();
            }
        });

        advance_del.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(inRequesting){
                    return;
                }
                // Deletion only proceeds from the dialog's confirm callback; the other two
                // callbacks do nothing.
                CustomAlert.showAlert(mContext, null, "删除该选项", "提示", null, null, new CustomAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String msg) {
                        delete();
                    }

                    @Override
                    public void onClickPreListener(EditText nickText) {

                    }

                    @Override
                    public void onCancelListener(EditText nickText) {

                    }
                }, true);
            }
        });
        advance_save.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(inRequesting){
                    return;
                }
                save();
            }
        });
    }

    /**
     * A new, unsaved option has nothing on the server, so it just posts the type "0" event and
     * closes. An edited one shows a blocking progress dialog and asks the server to delete it by
     * id.
     */
    private void delete(){
        if (!isEdit) {
            Bundle bd = new Bundle();
            bd.putString("type", "0");
            EventUtil.getInstance().post("eventvoting", "EVENTBUS_ACTION_ADVANCEVOTING", bd);
            goBack();
            return;
        }
        if (bean == null){
            return;
        }
        inRequesting = true;
        processDialog = CommunityStyle4Utils.showProgress(mContext,false);
        delete(bean.getId());
    }
    /**
     * Clears the busy flag, hides the action-bar progress and dismisses the progress dialog; each
     * response callback of delete, update and create calls it first, so the buttons work again
     * even when the response is invalid.
     */
    private void initRequestState(){
        inRequesting = false;
        actionBar.hideProgress(false);
        if(processDialog != null&&processDialog.isShowing()){
            processDialog.dismiss();
        }
    }
    /**
     * Sends the delete request; only a response that passes isHogeValidData notifies the previous
     * screen with type "0" and closes.
     */
    private void delete(String id) {
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_deleteAdvancedOption");
        url = url + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                initRequestState();
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                showToast("删除成功");
                Bundle bd = new Bundle();
                bd.putString("type", "0");
                EventUtil.getInstance().post("eventvoting", "EVENTBUS_ACTION_ADVANCEVOTING", bd);
                goBack();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                initRequestState();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Checks title, cover and description in that order and stops at the first gap with a toast;
     * trimming means a title of only spaces counts as empty. After passing, it marks the screen
     * busy and sends update() in edit mode or create() otherwise.
     */
    private void save() {
        if (TextUtils.isEmpty(advanceTitle.getText().toString().trim())) {
            CustomToast.showToast(mContext, "请输入选项标题", 0);
            return;
        }
        if (TextUtils.isEmpty(index_pic)) {
            CustomToast.showToast(mContext, "请选择选项封面", 0);
            return;
        }
        if (TextUtils.isEmpty(advanceContent.getText().toString().trim())) {
            CustomToast.showToast(mContext, "请填写选项描述", 0);
            return;
        }
        inRequesting = true;
        processDialog = CommunityStyle4Utils.showProgress(mContext,false);
        //调保存接口
        if (isEdit) {
            update();
        } else {
            create();
        }
    }

    /**
     * Builds the multipart params for an existing option. Text fields are sent every time, while
     * files are sent only for media that is new. The bean's title and brief are updated too, so
     * the event sent on success carries the edited text.
     */
    private void update() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", bean.getId());
        bean.setTitle(advanceTitle.getText().toString());
        params.put("title", advanceTitle.getText().toString());
        // A cover loaded from the server starts with "http" and is left out; only a newly chosen
        // local cover is uploaded.
        if (!TextUtils.isEmpty(index_pic) && !index_pic.startsWith("http") ) {
            File f = new File(index_pic.toString());
            params.put("indexpic[0]", f);
        }
        bean.setBrief(advanceContent.getText().toString());
        params.put("brief", advanceContent.getText().toString());
        if (imagePathList != null && imagePathList.size() > 0) {
            ArrayList<String> filterPicList = new ArrayList<>();
            for (int j = 0; j < imagePathList.size(); j++) {
                if (imagePathList.get(j) != null && !imagePathList.get(j).getFinalPath().startsWith("http")) {
                    filterPicList.add(imagePathList.get(j).getFinalPath());
                }
            }

            if(filterPicList.size() > 0) {
                for (int i = 0; i < filterPicList.size(); i++) {
                    File f = new File(filterPicList.get(i));
                    params.put("pics[" + i + "]", f);
                }
            }
        }

        if (is_delete_video) {//是否删除了视频
            params.put("delete_videos", "1");
        }
        // If no thumbnail was produced, the video file itself is sent as the screenshot so the
        // field is still filled.
        if (!TextUtils.isEmpty(videoUrl)) {
            File vf = new File(videoUrl);
            params.put("videos[0]", vf);

            if(!TextUtils.isEmpty(video_file)) {
                File sf = new File(video_file);
                params.put("screenshot[0]", sf);
            } else {
                File sf = new File(videoUrl);
                params.put("screenshot[0]", sf);
            }
        }
        // Joins ids with commas and no trailing comma; e.g. ["5","8"] gives "5,8".
        if (delete_pics_ids.size() > 0) {
            String ids = "";
            for (int i = 0, len = delete_pics_ids.size(); i < len; i++) {
                ids += delete_pics_ids.get(i) + (i == len - 1 ? "" : ",");
            }
            params.put("del_pics_id", ids);
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_updateAdvancedOption");
        // Upload progress from this post is passed through the handler as what=2, which drives the
        // action-bar progress bar.
        mDataRequestUtil.postWithProgress(url, 1800000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                initRequestState();
                if (!ValidateHelper.isHogeValidData(mContext, response)) {

                    return;
                }
                Bundle bd = new Bundle();
                // The bean sent back carries the edited title and brief.
                bd.putParcelable("advanceVotingData", bean);
                bd.putString("type", "1");
                EventUtil.getInstance().post("eventvoting", "EVENTBUS_ACTION_ADVANCEVOTING", bd);
                goBack();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                initRequestState();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }, params);
    }

    /**
     * Builds the multipart params for a new option. The cover is always uploaded here because
     * save() has already required one. Each picture goes in under its own position in
     * imagePathList, and the video and its screenshot are sent under the "[]" keys.
     */
    private void create() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        bean.setTitle(advanceTitle.getText().toString());
        params.put("title", advanceTitle.getText().toString());
        if (!TextUtils.isEmpty(index_pic)) {
            File f = new File(index_pic.toString());
            params.put("indexpic[]", f);
        }
        bean.setBrief(advanceContent.getText().toString());
        params.put("brief", advanceContent.getText().toString());
        if (imagePathList != null && imagePathList.size() > 0) {
            for (int i = 0; i < imagePathList.size(); i++) {
                MediaEntity media = imagePathList.get(i);
                if (media != null && !TextUtils.isEmpty(media.getFinalPath())) {
                    File f = new File(media.getFinalPath());
                    params.put("pics[" + i + "]", f);
                }
            }
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            File vf = new File(videoUrl);
            params.put("videos[]", vf);

            if(!TextUtils.isEmpty(video_file)){
                File sf = new File(video_file);
                params.put("screenshot[]", sf);
            } else {
                File sf = new File(videoUrl);
                params.put("screenshot[]", sf);
            }
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_addAdvancedOptions");
        mDataRequestUtil.postWithProgress(url, 1800000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                initRequestState();
                if (!ValidateHelper.isHogeValidData(mContext, response)) {

                    return;
                }
                // 选项ID随数据传回上一页
                String optionId = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    optionId = JsonUtil.parseJsonBykey(jsonObject, "id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(optionId)) {
                    bean.setId(optionId);
                }
                Bundle bd = new Bundle();
                bd.putParcelable("advanceVotingData", bean);
                bd.putString("type", "1");
                EventUtil.getInstance().post("eventvoting", "EVENTBUS_ACTION_ADVANCEVOTING", bd);
                goBack();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                initRequestState();
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }, params);
    }

    // 处理视频
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver resolver = mContext.getContentResolver();
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (-1 == resultCode) {
            Bitmap bitmap = null;
            switch (requestCode) {
                // Looks up the recorded video's _ID and file path from the returned URI, builds a
                // MINI_KIND thumbnail from that id and saves it via MySavePic. Any exception along
                // the way, including a missing id, only shows a toast that points the user to the
                // gallery instead.
                case VIDEO_CAPTURE_CODE: {// 拍视频
                    try {
                        if (data != null) {
                            String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};

                            //获得用户录制的视频的索引值
                            Cursor cursor = resolver.query(data.getData(), proj, null, null, null);
                            String id;
                            try {
                                //将光标移至开头
                                cursor.moveToFirst();

                                //最后根据索引值获取视频路径
                                id = cursor.getString(cursor.getColumnIndex(proj[0]));
                                videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver,
                                    Long.parseLong(id), MediaStore.Video.Thumbnails.MINI_KIND,
                                    null);

                            savaType = "video";
                            MySavePic mp = new MySavePic();
                            mp.execute(bitmap);
                        }
                    } catch (Exception e) {
                        showToast("视频资源错误，请进入媒体库选择", 0);
                    }
                    break;
                }
                // The camera wrote its photo to imgPath; it is loaded through Bimp.getSmallBitmap
                // and re-saved by MySavePic as an image, after which typeOfSelector decides
                // whether it becomes the cover or a strip picture.
                case IMAGE_CAPTURE_CODE: {// 拍图片
                    savaType = "image";
                    Bitmap resizeBitmap = Bimp.getSmallBitmap(imgPath);
                    MySavePic mp = new MySavePic();
                    mp.execute(resizeBitmap);
                    break;
                }

                case VIDEO_CODE: {// 选视频
                    try {
                        if (data != null) {
                            String id = "";
                            Cursor cursor = null;
                            String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            //获得用户选择的视频的索引值
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().getPath();
                                bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                        MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                            } else {
                                cursor = resolver.query(data.getData(), proj, null, null, null);
                                if (mIsKitKat) {
                                    videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                    id = ImagePathUtil.getSelectionId();

                                    if (TextUtils.isEmpty(id)) {
                                        if (cursor == null) {
                                            showToast("视频选择不正确", 0);
                                            return;
                                        }
                                        cursor.moveToFirst();
                                        id = cursor.getString(cursor.getColumnIndex(proj[0]));
                                        cursor.close();
                                    } else if (cursor != null) {
                                        cursor.close();
                                    }
                                } else {
                                    if (cursor == null) {
                                        showToast("视频选择不正确", 0);
                                        return;
                                    }
                                    cursor.moveToFirst();
                                    id = cursor.getString(cursor.getColumnIndex(proj[0]));
                                    videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                                    cursor.close();
                                }

                                if (!TextUtils.isEmpty(id)) {
                                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver,
                                            Long.parseLong(id), MediaStore.Video.Thumbnails.MINI_KIND,
                                            null);
                                }
                            }

                            if (bitmap != null) {
                                savaType = "video";
                                MySavePic mp = new MySavePic();
                                mp.execute(bitmap);
                            } else {
                                videoUrl = "";
                                video_file = "";
                                showToast("视频资源流错误", 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("视频资源错误", 0);
                        videoUrl = "";
                        video_file = "";
                    }
                    break;
                }
                // 选图结果
                case 77:
                    handleChooseImageResult(data);
                    break;
            }
        }
    }

    /**
     * 上传视频
     */
    private void onUploadVideoAction() {
        // Choice 0 records a new video, using 1 for EXTRA_VIDEO_QUALITY, which is the high-quality
        // setting. Choice 1 opens any app that returns video content.
        CustomAlert.showAlert(mContext, "选择视频", getResources().getStringArray(R.array.select_img_item), null, new CustomAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0: {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                        } catch (Exception e) {
                            showToast("该设备没有相机", 100);
                        }
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.putExtra("return-data", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, VIDEO_CODE);
                        break;
                    }
                }
            }
        });
    }

    /**
     * maxNum only matters for the gallery route; the camera route always adds one photo.
     */
    protected void showChoice(final int maxNum) {
        CustomAlert.showAlert(mContext, "选择图片", getResources().getStringArray(R.array.select_img_item), null, new CustomAlert.OnAlertSelectId() {

            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0: // 拍照
                        takePhotoes();
                        break;

                    case 1: // 从相册选择
                        pickImageFromGallery(maxNum);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void takePhotoes() {
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 摄像头
                // imgPath is read back in onActivityResult under IMAGE_CAPTURE_CODE to load the
                // captured photo.
                imgPath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg"; // 这里是保存图片的绝对地址

                File file = new File(imgPath);
                if (Build.VERSION.SDK_INT >= 24) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                }
                startActivityForResult(i, IMAGE_CAPTURE_CODE);
            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    /**
     * Current strip of pictures, mixing server URLs from edit mode with local files; a multi-pick
     * result replaces it wholesale, while a camera photo is appended.
     */
    private List<MediaEntity> imagePathList = new ArrayList<>();

    /**
     * Any limit above 1 opens multi-select with the current list and a cap of 9; a limit of 1
     * opens single-photo picking.
     */
    private void pickImageFromGallery(int maxNum) {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        if (maxNum > 1) {
            mediaSelectorUtil.pickMultiplePhoto(9, imagePathList, false);
        } else {
            mediaSelectorUtil.pickOnePhtot();
        }
    }

    /**
     * In cover mode the first returned entry becomes the cover; in picture mode the result
     * replaces imagePathList and the strip is rebuilt, with an empty result treated as an error.
     */
    private void handleChooseImageResult(Intent data) {
        if (data == null) {
            showToast(ResourceUtils.getString(R.string.topic_image_res_error));
            return;
        }
        if (typeOfSelector == 1) {
            List<MediaEntity> mResults = MediaSelectorUtil.getResult(data);
            if (mResults != null && mResults.size() > 0) {
                setIndexPic(mResults.get(0).getFinalPath());
            }
        } else {
            List<MediaEntity> result = MediaSelectorUtil.getResult(data);
            if (result == null || result.size() == 0) {
                showToast(ResourceUtils.getString(R.string.topic_image_res_error));
            } else {
                imagePathList = result;
                addPic2ScrollView();
            }
        }
    }

    /**
     * 添加图片
     */
    private void addPic2ScrollView() {
        if (imagePathList != null) {

            if (imagePathList.size() >= 9) {
                advance_add_pic_btn.setVisibility(View.GONE);
            } else {
                advance_add_pic_btn.setVisibility(View.VISIBLE);
            }

            pics_layout.removeAllViews();
            for (int i = 0; i < imagePathList.size(); i++) {
                final MediaEntity bitmap = imagePathList.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_add_pic_item, null);
                ImageView iv = (ImageView) v.findViewById(R.id.pic);
                ImageView del = (ImageView) v.findViewById(R.id.pic_del);
                final int index = i;
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bitmap.getFinalPath(), iv);
                del.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        deleteImage(index);
                    }
                });
                pics_layout.addView(v);
            }
        } else {
            advance_add_pic_btn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 删除图片
     *
     * @param index 图片位置
     */
    private void deleteImage(final int index) {
        CustomAlert.showAlert(mContext, null, "删除图片?", "提示", null, null, new CustomAlert.OnDialogClick() {
            @Override
            public void onOkListener(String msg) {
                try {
                    if (isEdit && netPics != null && index < netPics.size()) {
                        delete_pics_ids.add(netPics.get(index).getModule_id());
                        netPics.remove(index);
                    }
                    if (index < imagePathList.size()) {// 防止越界
                        imagePathList.remove(index);
                        addPic2ScrollView();
                    }
                } catch (Exception e) { // 防止越界
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickPreListener(EditText nickText) {

            }

            @Override
            public void onCancelListener(EditText nickText) {

            }
        }, true);
    }

    /**
     * Writes a bitmap to fileDir as a timestamped JPEG in the background, at quality 100 for video
     * thumbnails and 80 for photos. It returns "Handler Success" or "Handler Fail" for
     * onPostExecute to route the file.
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        Bitmap bitmap = null;
        String filePath;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            String path = fileDir;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Names use second resolution, e.g. fileDir + "20240101120000.jpg" style, so two saves
            // within the same second write to the same file.
            filePath = path + dateFormat.format(new Date()) + ".jpg";
            File file = new File(filePath);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file.getPath());

                if(TextUtils.equals(savaType, "video")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                return "Handler Success";
            } catch (Exception e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                return "Handler Fail";
            }
        }

        /**
         * On failure a video thumbnail is cleared and a toast shown. On success a video thumbnail
         * becomes video_file and fills the video button. An image is appended to the strip when
         * typeOfSelector is 0, or becomes the cover when it is 1.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.equals(result, "Handler Success")) {
                if (TextUtils.equals(savaType, "video")) {
                    video_file = "";
                }
                showToast(ResourceUtils.getString(R.string.topic_image_res_error));
                return;
            }
            if (TextUtils.equals(savaType, "video")) {
                video_file = filePath;
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, video_file, advance_add_video_btn);
            } else {
                if (typeOfSelector == 0) { // 上传图片
                    MediaEntity mediaEntity = MediaEntity.newBuilder().localPath(filePath)
                            .fileType(MimeType.ofImage()).isChecked(true).build();
                    imagePathList.add(mediaEntity);
                    addPic2ScrollView();
                } else if (typeOfSelector == 1) { // 选封面图片
                    setIndexPic(filePath);
                }
            }
        }
    }

    /**
     * Handles progress messages with what=2 and updates the action bar only on multiples of 5;
     * e.g. 37 is skipped and 40 is shown, which limits redraws during long uploads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                int progress = msg.arg1;
                if (progress % 5 == 0) {
                    actionBar.setProgress(progress);
                }
            }
        }
    };
}
