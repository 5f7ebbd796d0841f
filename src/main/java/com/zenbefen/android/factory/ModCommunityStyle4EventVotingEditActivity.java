/*
 * Runs the screen where a user composes a vote post: title, description, a required cover image,
 * per-person and per-day vote limits, optional multi-select bounds, a start and end time, and
 * options of one of three kinds. The kinds are plain text rows, text rows with an image each, and
 * advanced rows filled in on another screen that comes back through the event bus.
 * currentFunctionIndex picks which of function1_list, function2_list or function3_list the row
 * views edit and submmit reads. select1 and select2 keep the picker state for start and end
 * between openings of one shared popup. Submitting checks the form and posts to the create
 * endpoint; when a cover path is set, update() sends a second post with the cover file keyed by
 * the new post id. Camera pictures are shrunk and saved off the main thread by MySavePic, whose
 * onPostExecute sends the saved path to the grid, an option row or the cover according to
 * typeOfSelector.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingDetailBean;
import com.zenbefen.android.factory.bean.CommunityStyle4OptionPropertiesBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4Utils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.weight.CustomAlert;
import com.zenbefen.android.factory.weight.DatePicker;
import com.zenbefen.android.factory.weight.TimePicker;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in the fields below; the listeners set up in setListener and the activity
 * result handlers read and write them directly, so every change happens on the main thread.
 */
public class ModCommunityStyle4EventVotingEditActivity extends BaseSimpleActivity {
    /**
     * Path of the file the camera is asked to write, set in takePhotoes just before the capture
     * intent and read again when IMAGE_CAPTURE_CODE returns.
     */
    private String imgPath;
    /**
     * For each option kind N, function_N_rl is its tab, function_N_ll holds its rows, and
     * function_N_iv is the indicator that setFunction shows for the selected tab and hides for the
     * others.
     */
    private LinearLayout function_1_ll;
    private RelativeLayout function_1_rl;
    private TextView function_1_tv;
    private ImageView function_1_iv;
    private LinearLayout function_2_ll;
    private RelativeLayout function_2_rl;
    private TextView function_2_tv;
    private ImageView function_2_iv;
    private LinearLayout function_3_ll;
    private RelativeLayout function_3_rl;
    private TextView function_3_tv;
    private ImageView function_3_iv;
    private RelativeLayout editMainRl;


    private View timeCenterView;

    private RelativeLayout time_start_layout;

    private RelativeLayout time_end_layout;
    private TextView timeBegainTv;
    private ImageView timeBegainIv;
    private TextView timeEndTv;
    private EditText editTitle;
    private EditText totalNumberPerDay;
    private EditText totalNumberPerPerson;
    private EditText mostCount;
    private EditText leastCount;

    private TextView tvTips1;
    private TextView tvTips2;
    private ScrollView editMainSv;
    private ImageView timeEndIv;
    private RelativeLayout timeRl;
    private LinearLayout supportMultiselectLl;
    private CheckBox supportMultiselectCheckBox;
    private RelativeLayout topic_layout;
    private TextView edit_topic_name;
    private LinearLayout mainLayout;
    private TextView voting_submit;
    private EditText editContentTv;
    private ImageView event_indexpic;
    private TextView funtion_add_tv;

    /**
     * True on API 19 and later; in the VIDEO_CODE result it selects ImagePathUtil path resolution
     * instead of reading the path from a cursor.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;

    private GradientDrawable selected_pre;
    private GradientDrawable selected_nor;
    /**
     * The temp_* fields hold the year, month, day, hour and minute chosen in the popup while it is
     * open; OK copies them into select1 or select2 and into the time text.
     */
    private int temp_hour;//临时时
    private int temp_mins;
    private int temp_day;
    private int temp_month;
    private int temp_year;
    /**
     * Hour and minute of the moment the picker was first set up, recorded once in initTimePicker.
     */
    private int base_hour;//开始时
    private int base_minute;
    private Calendar calendar;
    private int btColor;
    private PopupWindow pw;
    private TimePicker tp_test;
    private TextView tv_ok;
    private TextView tv_cancel;
    private DatePicker dp_test;
    private String begain_time;
    private String end_time;
    /**
     * temp1 and temp2 are the date wheel item indexes picked for start and end; they go into
     * element 0 of select1 and select2.
     */
    private int temp1;
    private int temp2;

    /**
     * Request code for a video picked from storage, as opposed to VIDEO_CAPTURE_CODE for one
     * recorded by the camera.
     */
    private static final int VIDEO_CODE = 22;


    /**
     * Index of the advanced option row that was last opened; onEventMainThread replaces the bean
     * at this position when the result comes back.
     */
    private int function3_selected_position;
    private File dir;
    /**
     * Shows drrContainer entries first and then videoList thumbnails; refreshing it goes through
     * its handler.
     */
    private GridViewAdapter gridViewAdapter;//图片适配器
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int VIDEO_CAPTURE_CODE = 12;
    /**
     * MySavePic.onPostExecute and handleChooseImageResult read this to decide where a new image
     * path goes.
     */
    private int typeOfSelector = 0; //0:表示图片活动资料  1:表示图片活动选项  3:活动封面
    /**
     * Row of function2_list whose image is being chosen; set when that row's image view is tapped.
     */
    private int function2_index = 0;


    /**
     * -1 while no attachment is held, 0 after a video is picked; the grid adapter and deleteAtt
     * also handle 1, and deleteAtt puts it back to -1.
     */
    private int currentVideoType = -1;
    private ArrayList<Bitmap> videoList = new ArrayList<Bitmap>();

    /**
     * -1 until setViews calls setFunction(0); afterwards 0, 1 or 2 for the option kind shown, and
     * submmit sends it plus one as vote_type.
     */
    private int currentFunctionIndex = -1;

    private boolean location_is_add = false;

    private boolean isFirstIn = true;
    /**
     * True from the moment a create request is sent; the submit click does nothing while it is
     * set.
     */
    private boolean isUploading = false;
    private String savaType;
    /**
     * Number of grid attachments as counted by checkCurrentCount; submmit sends complete_status
     * "0" when it is above zero and "1" otherwise.
     */
    private int currentCount = 0;

    /**
     * Empty until a location fix succeeds; submmit adds the coordinates to the request only when
     * they are non-empty.
     */
    private String latitude = "";
    private String longitude = "";
    private String videoUrl = "";
    private String audioUrl = "";
    private Dialog locationDialog, uploadingDialog;
    /**
     * Per-person total and per-day vote counts, both parsed from their fields at submit time and
     * checked so the daily count is not larger.
     */
    private int totalCountPer = 1;
    private int daily_times = 1;
    private boolean isSupportMultiSelect;
    /**
     * Multi-select bounds; they start at 2 and are overwritten and sent only when multi-select is
     * on at submit time.
     */
    private int max = 2;
    private int min = 2;

    /**
     * One string per plain option row; list index i always matches child i of function_1_ll,
     * because every add appends to both and every delete rebuilds both.
     */
    private List<String> function1_list = new ArrayList<>();
    /**
     * One bean per image option row, carrying the typed title and, once chosen, an ImageData whose
     * url is a local file path.
     */
    private List<CommunityStyle4OptionPropertiesBean> function2_list = new ArrayList<>();
    /**
     * One bean per advanced option row as returned by the advanced screen; only beans with a
     * non-empty id count as filled.
     */
    private List<CommunityStyle4OptionPropertiesBean> function3_list = new ArrayList<>();
    /**
     * Local paths of saved images shown at the front of the grid.
     */
    private ArrayList<String> drrContainer = new ArrayList<String>();
    private String video_file, current_plate_id;
    private String post_type;


    /**
     * Parsed create response; its id keys the cover upload in requestUpdate.
     */
    private CommunityStyle4EventVotingDetailBean detailBean;
    /**
     * Local path of the cover image, set from the gallery or from a saved camera picture; submmit
     * refuses to continue while it is empty.
     */
    private String imgIndexPath;


    private boolean hasAudioPermission = false;
    /**
     * Time snapshot taken by getCurrentTime; these defaults hold until it runs.
     */
    private int current_year = 1990;
    private int current_month = 1;
    private int current_day = 1;
    private int current_hour = 0;
    private int current_minute = 0;
    /**
     * Date wheel index of the day the screen opened; the start date cannot be scrolled before it.
     */
    private int cur_index1_base;
    /**
     * -1 tells initTimePicker to record the starting positions; later it holds the committed start
     * date index, which is the earliest index the end date can take.
     */
    private int cur_index1 = -1;
    private int cur_index2 = -1;
    /**
     * Wheel item positions for hour and minute, kept apart from temp_hour and temp_mins which hold
     * the hour and minute values.
     */
    private int cur_hour = -1;
    private int cur_mins = -1;
    /**
     * Both arrays use the same layout: [0] date wheel index, [1] year, [2] month, [3] day, [4]
     * hour wheel index, [5] hour, [6] minute wheel index, [7] minute; select1 is the start and
     * select2 the end.
     */
    private int[] select1 = new int[8];
    private int[] select2 = new int[8];
    private MediaSelectorUtil mediaSelectorUtil;
    /**
     * Folder MySavePic writes into, taken from Variable.FILE_PATH and created in createDir; the
     * file name is appended directly, so the value is expected to end with a separator.
     */
    protected String fileDir;
    /**
     * selectDate is "yyyy-MM-dd " with a trailing space and selectTime is "HH:mm", each part
     * padded to two digits, so together they match the pattern parsed at submit; month 3 and
     * minute 5 become "03" and "05".
     */
    private String selectDate;
    private String selectTime;
    private String duration;


    /**
     * Clears the selector's temporary photo file and drops the event bus registration made at the
     * end of onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaSelectorUtil.cleanTakePhotoTmpFile();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Handles two events. An advanced voting result counts only while the advanced tab is current:
     * the bean at function3_selected_position is taken out and replaced by the returned bean, or
     * for type "0" by an empty bean when fewer than three rows are shown, otherwise the row is
     * simply removed. For example, clearing a row among two keeps two rows, while clearing one
     * among four leaves three. The rows are then rebuilt. A topic search result sets the topic id
     * and title.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (currentFunctionIndex == 2 && EventUtil.isEvent(eventBean, "eventvoting", "EVENTBUS_ACTION_ADVANCEVOTING")) {
            Bundle bundle = (Bundle) eventBean.object;
            String type = bundle.getString("type");
            // The position is checked against the list size before removing so a stale position
            // cannot throw.
            if (function3_list.size() > function3_selected_position) {
                function3_list.remove(function3_selected_position);
                if (TextUtils.equals("0", type)) {
                    if (function_3_ll.getChildCount() < 3) {
                        function3_list.add(function3_selected_position, new CommunityStyle4OptionPropertiesBean());
                    }
                } else {
                    CommunityStyle4OptionPropertiesBean advanceVotingBean = bundle.getParcelable("advanceVotingData");
                    function3_list.add(function3_selected_position, advanceVotingBean);
                }
                addViews2Function3(function3_list);
            }
        }
        if (EventUtil.isEvent(eventBean, "topic", "search_success")) {
            Bundle bundle = (Bundle) eventBean.object;
            setTitle(bundle.getString("id"), bundle.getString("title"));
        }
    }

    /**
     * The order matters: initGradientDrawable sets btColor and calendar before assignViews tints
     * views with that color and initTimePicker reads the calendar; views must exist before
     * setViews builds rows and getBundleData fills the time text; listeners and the event bus come
     * last, once state is ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_voting_edit_layout);
        actionBar.setTitle("创建投票");
        initGradientDrawable();
        assignViews();
        createDir();
        setViews();
        initTimePicker();
        getBundleData();
        setListener();
        EventUtil.getInstance().register(this);
    }

    /**
     * Wires every control on the form; each handler writes shared fields that submmit reads later.
     */
    private void setListener() {

        // Tab clicks hide the keyboard and switch kind; setFunction does nothing when the tapped
        // tab is already current.
        function_1_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.hideSoftInput(v);
                setFunction(0);
            }
        });


        function_2_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.hideSoftInput(v);
                setFunction(1);
            }
        });

        function_3_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.hideSoftInput(v);
                setFunction(2);
            }
        });


        // While a finger is down or moving on the description, the parent is told not to
        // intercept, so the multi-line field scrolls its own text instead of the page; lifting the
        // finger gives scrolling back to the parent. Returning false lets the EditText still
        // handle the touch.
        editContentTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        // Any touch on the scroll area hides the keyboard; returning false lets the scroll view
        // still scroll.
        editMainSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInput(v);
                return false;
            }
        });


        // Picker mode 1 edits the start time into timeBegainTv, mode 2 edits the end time into
        // timeEndTv.
        time_start_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDataPicker(1, timeBegainTv);
            }
        });
        time_end_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataPicker(2, timeEndTv);
            }
        });

        // Adds one blank entry to the current kind's list and one row at the matching index, with
        // isLast true so the new row takes focus; adding to both keeps list and row indexes equal.
        funtion_add_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                switch (currentFunctionIndex) {
                    case 0:
                        function1_list.add("");
                        addView2Index(function_1_ll, function_1_ll.getChildCount(), "", "", true);
                        break;
                    case 1:
                        function2_list.add(new CommunityStyle4OptionPropertiesBean());
                        addView2Index(function_2_ll, function_2_ll.getChildCount(), "", "", true);
                        break;
                    case 2:
                        function3_list.add(new CommunityStyle4OptionPropertiesBean());
                        addView2Function3(function_3_ll, function_3_ll.getChildCount(), "");
                        break;
                }
            }
        });

        // The flag is read at submit to decide whether the max and min fields are checked and
        // sent; the panel holding them is shown only while it is set.
        supportMultiselectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSupportMultiSelect = isChecked;
                if (isChecked) {
                    supportMultiselectLl.setVisibility(View.VISIBLE);
                } else {
                    supportMultiselectLl.setVisibility(View.GONE);
                }

            }
        });

        voting_submit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (isUploading) {
                    return;
                }
                submmit();
            }
        });

        // Marks the next picked or captured image as the cover before offering camera or gallery.
        event_indexpic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                typeOfSelector = 3;
                showChoice(1);
            }
        });

    }

    /**
     * Only request code 1 is handled. Each grant result that is not zero (PERMISSION_GRANTED)
     * marks the request as denied. When denied, a dialog offers to ask again with the same code,
     * which comes back here, so the user is asked until they grant or choose to quit.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == 1) {
            hasAudioPermission = true;
            for (int i : grantResults) {
                if (i != 0) {
                    hasAudioPermission = false;
                    break;
                }
            }
            if (!hasAudioPermission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示").setMessage("请打开录音和读取存储权限，不然无法使用此功能")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PermissionUtil.AudioPermission((Activity) mContext, 1);
                            }
                        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        }
    }


    /**
     * Choice 0 takes a new photo, choice 1 picks one from the gallery.
     */
    protected void showChoice(int soureType) {

        CustomAlert.showAlert(mContext, "选择图片", getResources().getStringArray(R.array.select_img_item), null, new CustomAlert.OnAlertSelectId() {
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


    /**
     * Asks for camera permission first and only builds the capture intent once it is granted.
     */
    private void takePhotoes() {
        requestPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission(),
                new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is named to the second under the storage path; onActivityResult reads
                // imgPath after the camera returns.
                imgPath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                File out = new File(imgPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                }
                startActivityForResult(intent, IMAGE_CAPTURE_CODE);
            }

            @Override
            public void permissionsDenied() {
            }
        });
    }

    /**
     * assignViews already builds the selector, so the null check only covers calls made before it
     * ran.
     */
    private void pickImageFromGallery() {
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        mediaSelectorUtil.pickOnePhtot();
    }

    /**
     * Choice 0 records with EXTRA_VIDEO_QUALITY 1, the high quality setting; any exception while
     * starting it, such as no camera app, shows a toast. Choice 1 lets the user pick any video
     * file through GET_CONTENT.
     */
    private void onUploadVideoAction() {
        CustomAlert.showAlert(mContext, "选择视频", getResources().getStringArray(R.array.select_img_item), null, new CustomAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                        } catch (Exception e) {
                            showToast("该设备没有相机", 100);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.putExtra("return-data", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, VIDEO_CODE);
                        break;
                }

            }
        });
    }


    /**
     * Loads the saved state of the start (1) or end (2) time into the temp fields and wheels, then
     * sets listeners that capture index so the shared popup knows which time it is editing.
     */
    private void showDataPicker(final int index, final TextView tv) {
        Util.hideSoftInput(tv);
        switch (index) {
            case 1:
                temp1 = select1[0];
                dp_test.setCurrentItem(select1[0]);
                temp_year = select1[1];
                temp_month = select1[2];
                temp_day = select1[3];
                temp_hour = select1[5];
                temp_mins = select1[7];
                cur_hour = select1[4];
                cur_mins = select1[6];
                break;
            case 2:
                dp_test.setCurrentItem(select2[0]);
                temp2 = select2[0];
                temp_year = select2[1];
                temp_month = select2[2];
                temp_day = select2[3];
                temp_hour = select2[5];
                temp_mins = select2[7];
                cur_hour = select2[4];
                cur_mins = select2[6];
                break;
        }
        tp_test.setHourCurrentItem(cur_hour);
        tp_test.setMinsCurrentItem(cur_mins);
        dp_test.setOnChangeListener(new DatePicker.OnChangeListener() {
            @Override
            public void onChange(int index2, int year, int month, int day, int totalDays) {

                // Lower bounds on the date wheel: the start cannot go before the opening day
                // (cur_index1_base) and the end cannot go before the committed start (cur_index1).
                // Scrolling lower snaps the wheel back and returns without changing the temp
                // values; for example, with the start committed at index 5, moving the end to 3
                // snaps it back to 5.
                if (index == 1) {
                    if (index2 != cur_index1_base && index2 < cur_index1_base) {
                        dp_test.setCurrentItem(cur_index1_base);

                        return;
                    }
                    temp1 = index2;
                } else if (index == 2) {
                    if (index2 != cur_index1 && index2 < cur_index1) {
                        dp_test.setCurrentItem(cur_index1);
                        return;
                    }
                    temp2 = index2;
                }
                temp_year = year;
                temp_month = month;
                temp_day = day;
            }
        });

        tp_test.setOnChangeListener(new TimePicker.OnChangeListener() {

            @Override
            public void onChange(int curhour, int curmins, int temphour, int tempmins) {
                checkHourMimute(index, curhour, curmins, temphour, tempmins);
            }
        });
        // Shown at the bottom of the main layout; the OK and cancel handlers are set again on each
        // opening so they capture this call's index and text view.
        pw.showAtLocation(editMainRl, Gravity.BOTTOM, 0, 0);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Built from the temp values before any setSelect call, because setSelect1 and
                // setSelect2 also overwrite the temp fields; the text written to tv below
                // therefore stays the one the user chose.
                selectDate = temp_year + "-" + (temp_month < 10 ? ("0" + temp_month) : temp_month) + "-" + (temp_day < 10 ? ("0" + temp_day) : temp_day) + " ";
                selectTime = (temp_hour < 10 ? ("0" + temp_hour) : temp_hour) + ":" + (temp_mins < 10 ? ("0" + temp_mins) : temp_mins);

                switch (index) {
                    case 1:
                        setSelect1(temp1, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins,
                                temp_mins);
                        // When an end time is already set and is not after the new start, the end
                        // is moved to one minute after the start. Start 10:30 gives end 10:31.
                        // Start 10:59 gives end 11:00 on the same day. Start 23:59 gives 00:00 on
                        // the next wheel day, or, when getCustomItem has no next day, the start is
                        // committed again and the end is left as it was.
                        if (!TextUtils.isEmpty(timeEndTv.getText().toString())) {

                            long startTimeStamp = DataConvertUtil.stringToTimestamp(selectDate + selectTime, "yyyy-MM-dd HH:mm");
                            long endTimeStamp = DataConvertUtil.stringToTimestamp(timeEndTv.getText().toString(), "yyyy-MM-dd HH:mm");
                            if (endTimeStamp < startTimeStamp || endTimeStamp == startTimeStamp) {
                                if (temp_mins == 59) {
                                    if (temp_hour == 23) {
                                        int[] customItem = dp_test.getCustomItem(temp1 + 1);
                                        if (customItem != null) {
                                            setSelect2(temp1 + 1, customItem[0], customItem[1],
                                                    customItem[2], cur_hour + 1, 0, cur_mins + 1, 0);
                                        } else {
                                            setSelect1(temp1, temp_year, temp_month, temp_day, cur_hour,
                                                    temp_hour, cur_mins,
                                                    temp_mins);
                                        }
                                    } else {
                                        setSelect2(temp1, temp_year, temp_month, temp_day, cur_hour + 1,
                                                temp_hour + 1, cur_mins + 1, 0);
                                    }
                                } else {
                                    setSelect2(temp1, temp_year, temp_month, temp_day, cur_hour,
                                            temp_hour, cur_mins + 1, temp_mins + 1);
                                }
                                // The end text is rebuilt from select2, since selectDate and
                                // selectTime describe the start.
                                timeEndTv.setText(select2[1] + "-" +
                                        (select2[2] < 10 ? ("0" + select2[2]) : select2[2]) + "-" + (select2[3] < 10 ? ("0" + select2[3]) : select2[3])
                                        + " " + (select2[5] < 10 ? ("0" + select2[5]) : select2[5])
                                        + ":" + (select2[7] < 10 ? ("0" + select2[7]) : select2[7]));
                            }
                        }
                        break;
                    // The end is stored without comparing it to the start; submmit checks the
                    // order.
                    case 2:
                        setSelect2(temp2, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins,
                                temp_mins);
                        break;
                }

                // Writes the chosen date and time into whichever field opened the popup.
                tv.setText(selectDate + selectTime);
                pw.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * Copies wheel positions and values from each time wheel change into the fields that OK later
     * commits.
     */
    protected void checkHourMimute(int index, int cur_hour, int cur_mins, int temp_hour, int temp_mins) {
        this.cur_hour = cur_hour;
        this.cur_mins = cur_mins;
        this.temp_hour = temp_hour;
        this.temp_mins = temp_mins;
    }


    /**
     * Rebuilds the plain option rows from list: null becomes a new list, and an empty list gets
     * two blank entries so at least two rows show. The list is stored back into function1_list so
     * later text changes and deletes edit the same object, and each row gets its index from the
     * current child count, starting at 0. Only this kind's container is left visible.
     */
    private void addViews2Function1(List<String> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            for (int i = 0; i < 2; i++) {
                list.add("");
            }
        }

        function1_list = list;

        if (function_1_ll.getChildCount() > 0) {
            function_1_ll.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            addView2Index(function_1_ll, function_1_ll.getChildCount(), list.get(i), "", false);
        }
        Util.setVisibility(function_1_ll, View.VISIBLE);
        Util.setVisibility(function_2_ll, View.GONE);
        Util.setVisibility(function_3_ll, View.GONE);
    }

    /**
     * Same rebuild for image option rows; a row whose bean has no index_pic gets a null image
     * path, so its image view keeps its default picture.
     */
    private void addViews2Function2(List<CommunityStyle4OptionPropertiesBean> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            for (int i = 0; i < 2; i++) {
                list.add(new CommunityStyle4OptionPropertiesBean());
            }
        }

        function2_list = list;

        if (function_2_ll.getChildCount() > 0) {
            function_2_ll.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            addView2Index(function_2_ll, function_2_ll.getChildCount(), list.get(i).getTitle(),
                    list.get(i).getIndex_pic() == null ? null : list.get(i).getIndex_pic().getUrl(), false);
        }

        Util.setVisibility(function_2_ll, View.VISIBLE);
        Util.setVisibility(function_1_ll, View.GONE);
        Util.setVisibility(function_3_ll, View.GONE);
    }

    /**
     * Same rebuild for advanced option rows, each showing the bean's title when it has one.
     */
    private void addViews2Function3(List<CommunityStyle4OptionPropertiesBean> list) {

        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            for (int i = 0; i < 2; i++) {
                list.add(new CommunityStyle4OptionPropertiesBean());
            }
        }

        function3_list = list;
        if (function_3_ll.getChildCount() > 0) {
            function_3_ll.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            addView2Function3(function_3_ll, function_3_ll.getChildCount(), list.get(i).getTitle());
        }
        Util.setVisibility(function_3_ll, View.VISIBLE);
        Util.setVisibility(function_2_ll, View.GONE);
        Util.setVisibility(function_1_ll, View.GONE);

    }

    /**
     * Inflates one option row bound to index. Delete and text handlers capture that index, so any
     * removal rebuilds the whole list to renumber the rows. The image view is shown and clickable
     * only for kind 1.
     */
    private void addView2Index(LinearLayout curObj, final int index, final String content, final String indexPic, boolean isLast) {
        View curView = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_function_item, null);
        final EditText editText = (EditText) curView.findViewById(R.id.funtion_content);
        final ImageView delete = (ImageView) curView.findViewById(R.id.function_delete_icon);
        final ImageView pic = (ImageView) curView.findViewById(R.id.function_indexPic);
        editText.setHint("选项" + (index + 1));
        if (currentFunctionIndex == 0) {
            Util.setVisibility(pic, View.GONE);
        } else if (1 == currentFunctionIndex) {
            Util.setVisibility(pic, View.VISIBLE);
            if (!TextUtils.isEmpty(indexPic)) {
                ImageLoaderUtil.loadingImg(mContext, new File(indexPic), pic, ImageLoaderUtil.loading_400);
            }
            pic.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    typeOfSelector = 1;
                    function2_index = index;
                    showChoice(1);
                }
            });
        }

        delete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {

                // Above two entries the entry is removed and the rows rebuilt; for example,
                // deleting row 1 of three leaves two rows numbered 0 and 1. At two or fewer the
                // entry is blanked in place, so a kind never drops below two rows.
                if (currentFunctionIndex == 0) {
                    if (function1_list.size() > 2) {
                        function1_list.remove(index);
                        addViews2Function1(function1_list);
                    } else {
                        function1_list.remove(index);
                        function1_list.add(index, "");
                        editText.setText("");
                    }
                } else if (currentFunctionIndex == 1) {
                    if (function2_list.size() > 2) {
                        function2_list.remove(index);
                        addViews2Function2(function2_list);
                    } else {
                        if (function2_list.size() > index) {
                            function2_list.remove(index);
                            function2_list.add(index, new CommunityStyle4OptionPropertiesBean());
                        }
                        ThemeUtil.setImageResource(pic, R.drawable.community4_voting_add_icon);
                        editText.setText("");
                    }
                }
            }
        });

        // The initial text is set before the watcher is added, so filling a rebuilt row does not
        // write back into the list.
        editText.setText(TextUtils.isEmpty(content) ? "" : content);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            // Each edit overwrites the list entry at this row's index: a string for kind 0, the
            // bean's title for kind 1.
            @Override
            public void afterTextChanged(Editable s) {
                String currentContent = s.toString();
                if (currentFunctionIndex == 0) {
                    if (function1_list.size() > index) {
                        function1_list.remove(index);
                        function1_list.add(index, currentContent);
                    }
                } else if (1 == currentFunctionIndex) {
                    function2_list.get(index).setTitle(s.toString());
                }

                // A toast warns when the text reaches exactly 15 characters.
                if (currentContent.length() == 15) {
                    CustomToast.showToast(mContext, "选项描述字数已达" + 15 + "(不能超过" + 15 + "字)", 100);
                }
            }
        });
        curObj.addView(curView);
        // Only rows created by the add button take focus, so rebuilding a list does not pull focus
        // to its rows.
        if (isLast) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    /**
     * Inflates one advanced option row labelled with index plus one. A click records the position
     * and opens the advanced voting screen with the label, the index and any bean already stored;
     * the edited bean returns through onEventMainThread.
     */
    private void addView2Function3(LinearLayout curObj, final int index, final String content) {
        View curView = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_function3_item, null);
        final TextView indexTv = (TextView) curView.findViewById(R.id.function_index);
        final TextView contentTv = (TextView) curView.findViewById(R.id.function_content);

        indexTv.setText("选项" + (index + 1));
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            Util.setVisibility(contentTv, View.VISIBLE);
        } else {
            Util.setVisibility(contentTv, View.GONE);
        }
        curView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {
                function3_selected_position = index;
                Bundle bundle = new Bundle();
                bundle.putString("optionText", indexTv.getText().toString());
                bundle.putInt("index", index);
                if (function3_list.get(index) != null) {
                    bundle.putParcelable("advanceVotingData", function3_list.get(index));
                }
                Go2Util.startDetailActivity(mContext, sign, "CommunityStyle4EventVotingStyle1AdvancedVoting", null, bundle);
            }
        });
        curObj.addView(curView);
    }


    /**
     * Reads post_type and the forum title from the bundle. The topic id starts as a fixed value
     * until setTitle replaces it. It starts a location request, fills the start field with the
     * current time and clears the end field, so the user has to pick an end before submitting.
     */
    private void getBundleData() {

        post_type = bundle.getString("post_type");
        current_plate_id = "1489";

        String forum_title1 = bundle.getString("forum_title");
        setTitle(current_plate_id, forum_title1);

        getLocation();
        // calendar was created once in initGradientDrawable, so this gives the time the screen
        // opened, not the time of this call.
        getCurrentTime();

        selectDate = current_year + "-" + (current_month < 10 ? ("0" + current_month) : current_month) + "-" + (current_day < 10 ? ("0" + current_day) : current_day) + " ";
        selectTime = (current_hour < 10 ? ("0" + current_hour) : current_hour) + ":" + (current_minute < 10 ? ("0" + current_minute) : current_minute);
        timeBegainTv.setText(selectDate + selectTime);
        timeEndTv.setText("");
    }

    /**
     * Also called when a topic search result arrives; the id stored here is sent as forum_id.
     */
    protected void setTitle(String topicId, String topicName) {
        current_plate_id = topicId;
        edit_topic_name.setText(topicName);
    }

    /**
     * With no connection a toast is shown and no request is made, so latitude and longitude stay
     * empty and are left out of the post.
     */
    private void getLocation() {
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 0);
            return;
        }

        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                isFirstIn = false;
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                // Copies the shared Variable.LNG and Variable.LAT values rather than reading the
                // location passed to the callback.
                longitude = Variable.LNG;
                latitude = Variable.LAT;
            }

            @Override
            public void onReceiveLocationFail() {
                isFirstIn = false;
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
                CustomToast.showToast(mContext, "获取定位失败", 101);
            }
        });
    }

    /**
     * Counts how many of the three kinds hold at least one filled entry; each loop stops at its
     * first hit, so each kind adds at most one. It returns true when at most one kind is filled.
     * For example, a typed plain option plus a titled image option gives 2 and returns false.
     */
    private boolean checkSelectedOptions() {

        int optionsOfSelectType = 0;
        int sizeOfFun1 = function1_list.size();
        for (int i = 0; i < sizeOfFun1; i++) {
            if (!TextUtils.isEmpty(function1_list.get(i))) {
                optionsOfSelectType += 1;
                break;
            }
        }

        int sizeOfFun2 = function2_list.size();
        for (int i = 0; i < sizeOfFun2; i++) {
            if (function2_list.get(i).getIndex_pic() != null || !TextUtils.isEmpty(function2_list.get(i).getTitle())) {
                optionsOfSelectType += 1;
                break;
            }
        }

        int sizeOfFun3 = function3_list.size();
        for (int i = 0; i < sizeOfFun3; i++) {
            if (!TextUtils.isEmpty(function3_list.get(i).getId())) {
                optionsOfSelectType += 1;
                break;
            }
        }
        return optionsOfSelectType > 1 ? false : true;
    }


    /**
     * Checks in this order: one kind only, title, description, cover, daily count not above the
     * per-person total, at least two options, multi-select bounds, then the end time after the
     * start. The first failure shows a toast and returns before anything is sent.
     */
    private void submmit() {


        if (!checkSelectedOptions()) {
            CustomToast.showToast(mContext, "只能填写一种类型的投票哦", 0);
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("forum_id", current_plate_id);

        if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
            CustomToast.showToast(mContext, "请输入投票标题", 0);
            return;
        } else {
            params.put("title", editTitle.getText().toString());
        }

        if (TextUtils.isEmpty(editContentTv.getText().toString())) {
            CustomToast.showToast(mContext, "请输入投票描述内容", 0);
            return;
        } else {
            if (TextUtils.isEmpty(imgIndexPath)) {
                showToast("请至少上传一张图片作为活动封面", 0);
                return;
            }

            params.put("content", editContentTv.getText().toString());
        }


        // Text is converted with ConvertUtils.toInt; for example, a per-person total of 3 with a
        // daily count of 5 is rejected.
        totalCountPer = ConvertUtils.toInt(totalNumberPerPerson.getText().toString());
        daily_times = ConvertUtils.toInt(totalNumberPerDay.getText().toString());
        if (daily_times > totalCountPer) {
            CustomToast.showToast(mContext, "每人每天投票总次数不可大于每人投票总次数", 0);
            return;
        }

        params.put("times", totalCountPer + "");
        params.put("daily_times", daily_times + "");

        params.put("is_multi_select", isSupportMultiSelect ? "1" : "0");
        // vote_type is the current kind plus one, falling back to 1 when no kind has been chosen.
        params.put("vote_type", "" + (currentFunctionIndex < 0 ? 1 : (currentFunctionIndex + 1)));
        int currentOptionCount = 0;
        // Empty entries are skipped and currentOptionCount numbers the sent ones, so the option
        // keys stay contiguous; plain entries "A", "" and "B" are sent as option[title][0] and
        // option[title][1].
        switch (currentFunctionIndex) {
            case 0:
                int size1 = function1_list.size();
                for (int i = 0; i < size1; i++) {
                    if (!TextUtils.isEmpty(function1_list.get(i))) {
                        params.put("option[title][" + currentOptionCount + "]", function1_list.get(i));
                        currentOptionCount++;
                    }
                }
                break;
            case 1:
                int size2 = function2_list.size();
                for (int i = 0; i < size2; i++) {
                    ImageData indexPicData = function2_list.get(i).getIndex_pic();
                    // Rows with neither title nor image are skipped; a row with only one of them
                    // stops the submit with a toast naming that row, numbered from 1.
                    if (TextUtils.isEmpty(function2_list.get(i).getTitle()) && null == indexPicData) {

                    } else {
                        if (indexPicData == null || TextUtils.isEmpty(function2_list.get(i).getTitle())) {
                            showToast("请完善选项" + (i + 1));
                            return;
                        }
                        params.put("option[title][" + currentOptionCount + "]", function2_list.get(i).getTitle());
                        String url = indexPicData.getUrl();
                        // The image goes as a File from its local path, or as an empty string when
                        // the url is empty.
                        params.put("indexpic[" + currentOptionCount + "]", TextUtils.isEmpty(url) ? "" : new File(url));
                        currentOptionCount++;
                    }
                }
                break;
            case 2:
                String ids = "";
                int size3 = function3_list.size();
                for (int i = 0; i < size3; i++) {
                    if (!TextUtils.isEmpty(function3_list.get(i).getId())) {
                        // Non-empty ids are joined with commas; empty ones are skipped.
                        ids = ids + (ids.isEmpty() ? "" : ",") + function3_list.get(i).getId();
                        currentOptionCount++;
                    }
                }
                params.put("option_ids", ids);
                break;
        }

        // Applies to every kind, so a form with one filled option is refused.
        if (currentOptionCount < 2) {
            showToast("选项数不可低于两个");
            return;
        }

        // Multi-select bounds: max at least 2 and no more than the option count, min at least 1
        // and no more than max. With 3 options, max 4 is refused and max 3 with min 2 passes.
        if (isSupportMultiSelect) {
            max = ConvertUtils.toInt(mostCount.getText().toString());
            if (max < 2) {
                CustomToast.showToast(mContext, "最多可选项数需大于1", 0);
                return;
            }

            if (max > currentOptionCount) {
                showToast("最多可选项数不可超出总选项数");
                return;
            }

            min = ConvertUtils.toInt(leastCount.getText().toString());
            if (min < 1) {
                CustomToast.showToast(mContext, "最少可选项不能为空", 0);
                return;
            }

            if (min > max) {
                CustomToast.showToast(mContext, "最少可选项数不可大于最多可选项数", 0);
                return;
            }

            params.put("max", max);
            params.put("min", min);
        }

        // Both times are parsed from the field text with the same pattern used to build it.
        long stamp1 = 0;
        begain_time = timeBegainTv.getText().toString();
        if (!TextUtils.isEmpty(begain_time)) {
            stamp1 = DataConvertUtil.stringToTimestamp(begain_time, "yyyy-MM-dd HH:mm");
        }
        long stamp2 = 0;

        end_time = timeEndTv.getText().toString();
        if (TextUtils.isEmpty(end_time)) {
            showToast("请选择投票结束时间");
            return;
        }
        if (!TextUtils.isEmpty(end_time)) {
            stamp2 = DataConvertUtil.stringToTimestamp(end_time, "yyyy-MM-dd HH:mm");
        }
        // An end before the start, or equal timestamps from different texts, is refused. Identical
        // texts are refused too, with a different message depending on whether that time is
        // already past.
        if (stamp2 < stamp1 || (stamp2 == stamp1 && !TextUtils.equals(begain_time, end_time))) {
            showToast("投票结束时间需大于投票开始时间");
            return;
        } else if (stamp2 == stamp1 && TextUtils.equals(begain_time, end_time)) {
            if (stamp2 < System.currentTimeMillis()) {
                showToast("投票结束时间不能早于当前时间");
            } else {
                showToast("投票开始时间和投票结束时间不能相同");
            }
            return;
        }
        // 时间格式为x.*(后三位要去掉)
        params.put("start_time", String.valueOf(stamp1).substring(0, 10));
        // Takes the first ten digits, which for a 13-digit millisecond value is the count in
        // seconds; 1234567890123 becomes "1234567890".
        params.put("end_time", String.valueOf(stamp2).substring(0, 10));

        // The address is added only when a shared location address exists.
        params.put("complete_status", currentCount > 0 ? "0" : "1");
        params.put("is_activity", "2");
        if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
            params.put("address", Variable.LOCATION_ADDRESS);
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("baidu_latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("baidu_longitude", longitude);
        }

        // Set before posting and cleared only when the post was not created. The submit click
        // returns early while this is true, so a second tap cannot post twice.
        isUploading = true;
        // The progress dialog is dismissed in both callbacks.
        uploadingDialog = CommunityStyle4Utils.showProgress(mContext, true);
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // On a valid response isUploading stays true, so the form cannot be submitted
                // again while the cover upload runs or after leaving.
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    isUploading = false;
                    return;
                }
                update(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Clears the flag so the user can retry; the connection error toast appears only
                // when the device reports no connection.
                isUploading = false;
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        }, params);

    }


    /**
     * Parses the create response into detailBean. With a cover path set, the cover upload runs and
     * leaves the screen on success; otherwise the server notice, or a default success text when
     * the notice is empty or nothing was parsed, is shown before leaving.
     */
    private void update(String result) {


        detailBean = CommunityStyle4JsonUtil.getCommunityDetailList(result);
        if (!TextUtils.isEmpty(imgIndexPath)) {
            requestUpdate();

        } else {
            if (detailBean == null) {
                showToast("发布成功");
                goBack();
                return;
            }
            String notice = detailBean.getNotice();
            if (TextUtils.isEmpty(notice)) {
                showToast("发布成功");
            } else {
                showToast(notice);
            }
            goBack();
        }
    }

    /**
     * Inflates the date and time popup. The -1 sentinels make the starting positions be recorded
     * only once: setTimes fills today into both select arrays and setPositions adds the hour and
     * minute wheel indexes. The popup is focusable, and a background drawable is set so touches
     * outside dismiss it on older platform versions.
     */
    private void initTimePicker() {
        getCurrentTime();

        View dataView = View.inflate(this, R.layout.community4_voting_dialog_select_time, null);
        dp_test = (DatePicker) dataView.findViewById(R.id.dp_test);

        if (cur_index1 == -1) {
            cur_index1 = dp_test.getCurrentItemIndex();
            cur_index1_base = cur_index1;
            setTimes(cur_index1, current_year, current_month, current_day, current_hour, current_minute);
        }

        tp_test = (TimePicker) dataView.findViewById(R.id.tp_test);

        if (cur_hour == -1) {
            cur_hour = tp_test.getHourCurrentItemIndex();
            base_hour = current_hour;
            cur_mins = tp_test.getMinsCurrentItemIndex();
            base_minute = current_minute;

            setPositions();
        }

        tv_ok = (TextView) dataView.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) dataView.findViewById(R.id.tv_cancel);
        pw = new PopupWindow(dataView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added to get a 1 to 12 month for the text and the
     * arrays.
     */
    private void getCurrentTime() {


        current_year = calendar.get(Calendar.YEAR);
        current_month = calendar.get(Calendar.MONTH) + 1;
        current_day = calendar.get(Calendar.DAY_OF_MONTH);
        current_hour = calendar.get(Calendar.HOUR_OF_DAY);
        current_minute = calendar.get(Calendar.MINUTE);
    }


    /**
     * 更新活动封面
     */
    private void requestUpdate() {
        // Sends the post id when the create response held one, with the cover file as photos[0].
        // On success the message is the notice, or the default success text, with
        // copywriting_credit appended after a comma when present; an invalid response keeps the
        // user on the screen.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(detailBean.getId())) {
            params.put("post_id", detailBean.getId());
        }
        params.put("photos[0]", new File(imgIndexPath));

        String type_url = ConfigureUtils.getUrl(api_data, "bbs_post_update");
        mDataRequestUtil.post(type_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isHogeValidData(mContext, result)) {
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String message = "发布成功";
                    String str_notice1 = JsonUtil.parseJsonBykey(jsonObj, "notice");
                    String str_copywriting_credit = JsonUtil.parseJsonBykey(jsonObj, "copywriting_credit");
                    String str_notice = !TextUtils.isEmpty(str_notice1) ? str_notice1 : message;
                    if (!TextUtils.isEmpty(str_copywriting_credit)) {
                        str_notice = str_notice + "，" + str_copywriting_credit;
                    }
                    CustomToast.showToast(getApplicationContext(), str_notice, 102);
                    goBack();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                ValidateHelper.showFailureError(mActivity, result);

            }
        }, params);
    }

    /**
     * Makes sure the storage path used for camera files and the fileDir folder used by MySavePic
     * both exist before anything is written to them.
     */
    private void createDir() {
        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }


        fileDir = Variable.FILE_PATH;
        File f = new File(fileDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Since currentFunctionIndex is still -1 here, setFunction(0) passes its guard and shows the
     * plain option kind with two blank rows.
     */
    private void setViews() {
        gridViewAdapter = new GridViewAdapter(this);
        gridViewAdapter.update();
        setFunction(0);
    }

    /**
     * Switches kinds by showing one indicator and rebuilding that kind's rows from its list; lists
     * of other kinds keep their contents, which is why checkSelectedOptions compares all three at
     * submit.
     */
    private void setFunction(int index) {
        if (currentFunctionIndex == index) {
            return;
        }
        currentFunctionIndex = index;

        switch (index) {
            case 0:
                Util.setVisibility(function_1_iv, View.VISIBLE);
                Util.setVisibility(function_2_iv, View.INVISIBLE);
                Util.setVisibility(function_3_iv, View.INVISIBLE);
                addViews2Function1(function1_list);
                break;
            case 1:
                Util.setVisibility(function_2_iv, View.VISIBLE);
                Util.setVisibility(function_1_iv, View.INVISIBLE);
                Util.setVisibility(function_3_iv, View.INVISIBLE);
                addViews2Function2(function2_list);
                break;
            case 2:
                Util.setVisibility(function_3_iv, View.VISIBLE);
                Util.setVisibility(function_2_iv, View.INVISIBLE);
                Util.setVisibility(function_1_iv, View.INVISIBLE);
                addViews2Function3(function3_list);
                break;
        }
    }

    /**
     * Builds two outlined backgrounds, grey and theme-colored, and takes the calendar snapshot
     * that getCurrentTime reads.
     */
    private void initGradientDrawable() {
        btColor = Variable.MAIN_COLOR;

        selected_nor = new GradientDrawable();
        selected_nor.setStroke(1, Color.parseColor("#8f8f8f"));
        selected_nor.setCornerRadius(4.0F);

        selected_pre = new GradientDrawable();
        selected_pre.setStroke(1, btColor);
        selected_pre.setCornerRadius(4.0F);

        calendar = Calendar.getInstance();
    }

    /**
     * Sets the count to the number of images when there are any, then adds the number of videos;
     * for example, 2 images and 1 video give 3.
     */
    private void checkCurrentCount() {
        if (drrContainer != null && drrContainer.size() > 0) {
            currentCount = drrContainer.size();
        }
        if (videoList != null && videoList.size() > 0) {
            currentCount += videoList.size();
        }
    }

    /**
     * Copies the same start values into both arrays, filling slots 0, 1, 2, 3, 5 and 7; slots 4
     * and 6, the wheel indexes, come from setPositions.
     */
    private void setTimes(int tempIndex, int year, int month, int day, int hour, int mins) {
        select1[0] = tempIndex;
        select1[1] = year;
        select1[2] = month;
        select1[3] = day;
        select1[5] = hour;
        select1[7] = mins;
        select2[0] = tempIndex;
        select2[1] = year;
        select2[2] = month;
        select2[3] = day;
        select2[5] = hour;
        select2[7] = mins;
    }

    private void setPositions() {
        select1[4] = cur_hour;
        select2[4] = cur_hour;
        select1[6] = cur_mins;
        select2[6] = cur_mins;
    }

    /**
     * Commits the start and mirrors every value into the temp and cur fields; cur_index1 set here
     * becomes the lowest date the end picker allows.
     */
    private void setSelect1(int tempIndex, int year, int month, int day, int hourIndex, int hour,
                            int minsIndex, int mins) {
        temp1 = tempIndex;
        cur_index1 = tempIndex;
        select1[0] = cur_index1;
        select1[1] = temp_year = year;
        select1[2] = temp_month = month;
        select1[3] = temp_day = day;
        select1[4] = cur_hour = hourIndex;
        select1[5] = temp_hour = hour;
        select1[6] = cur_mins = minsIndex;
        select1[7] = temp_mins = mins;
    }

    /**
     * Commits the end in the same way; cur_index2 is stored but the date bound uses cur_index1.
     */
    private void setSelect2(int tempIndex, int year, int month, int day, int hourIndex, int hour,
                            int minsIndex, int mins) {
        temp2 = tempIndex;
        cur_index2 = tempIndex;
        select2[0] = cur_index2;
        select2[1] = temp_year = year;
        select2[2] = temp_month = month;
        select2[3] = temp_day = day;
        select2[4] = cur_hour = hourIndex;
        select2[5] = temp_hour = hour;
        select2[6] = cur_mins = minsIndex;
        select2[7] = temp_mins = mins;
    }


    /**
     * Only RESULT_OK results are handled. A camera photo is shrunk from imgPath and saved by
     * MySavePic, which routes it by typeOfSelector. A recorded or picked video gets a thumbnail
     * that is saved as a video file and becomes the only entry of videoList. Request 77 is the
     * media selector result.
     */
    @SuppressLint("Range")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver resolver = mContext.getContentResolver();

        if (RESULT_OK == resultCode) {

            Bitmap small3 = null;
            Cursor cursor;
            String[] proj;

            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    savaType = "image";
                    small3 = Bimp.getSmallBitmap(imgPath);
                    new MySavePic().execute(small3);
                    break;
                case VIDEO_CAPTURE_CODE:
                    if (data != null) {

                        try {

                            Bitmap video_img = null;

                            proj = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            // The recorded clip's media id and file path are read from the first
                            // cursor row; the cursor is closed in finally even when reading fails,
                            // and any failure ends in the catch toast.
                            cursor = resolver.query(data.getData(), proj, null, null, null);
                            String image_id;
                            try {
                                cursor.moveToFirst();
                                image_id = cursor.getString(cursor.getColumnIndex(proj[0]));
                                videoUrl = cursor.getString(cursor.getColumnIndex(proj[1]));
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            video_img = MediaStore.Video.Thumbnails.getThumbnail(resolver, Long.parseLong(image_id),
                                    MediaStore.Images.Thumbnails.MINI_KIND, null);
                            savaType = "video";
                            new MySavePic().execute(video_img);
                            currentVideoType = 0;
                            if (videoList != null && videoList.size() > 0) {
                                videoList.clear();
                            }
                            videoList.add(video_img);
                            gridViewAdapter.update();
                        } catch (Exception e) {

                            showToast("视频资源错误，请进入媒体库选择", 0);
                        }
                    }
                    break;
                case 77:
                    // result of the media selector
                    handleChooseImageResult(data);
                    break;
                case VIDEO_CODE:

                    if (null != data) {
                        try {
                            Bitmap video_img = null;
                            proj = new String[]{MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DATA};

                            // For file URIs, the path is taken from the URI, and the thumbnail is
                            // built from the file directly.
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().getPath();
                                video_img = ThumbnailUtils.createVideoThumbnail(videoUrl,
                                        MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

                            } else {

                                cursor = resolver.query(data.getData(), proj, null, null, null);
                                String image_id = "";
                                // On KitKat and later ImagePathUtil resolves the path and id; when
                                // it has no id, the id is read from the cursor, and a null cursor
                                // stops with a toast.
                                if (mIsKitKat) {
                                    videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                    image_id = ImagePathUtil.getSelectionId();

                                    if (TextUtils.isEmpty(image_id)) {
                                        if (cursor != null) {
                                            cursor.moveToFirst();
                                            image_id = cursor.getString(cursor
                                                    .getColumnIndex(proj[0]));
                                            cursor.close();
                                        } else {
                                            showToast("视频选择不正确", 0);
                                            return;
                                        }
                                    } else if (cursor != null) {
                                        cursor.close();
                                    }
                                } else {
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                        image_id = cursor.getString(cursor.getColumnIndex(proj[0]));
                                        videoUrl = cursor.getString(cursor
                                                .getColumnIndex(proj[1]));
                                        cursor.close();
                                    } else {

                                        showToast("视频选择不正确", 0);
                                        return;
                                    }
                                }

                                // A media thumbnail is requested only when an id was found;
                                // otherwise video_img stays null and the toast below is shown.
                                if (!TextUtils.isEmpty(image_id)) {
                                    video_img = MediaStore.Video.Thumbnails.getThumbnail(resolver,
                                            Long.parseLong(image_id), MediaStore.Images.Thumbnails.MINI_KIND,
                                            null);
                                }
                            }
                            if (video_img != null) {
                                savaType = "video";
                                new MySavePic().execute(video_img);
                                currentVideoType = 0;
                                if (videoList != null && videoList.size() > 0) {
                                    videoList.clear();
                                }

                                videoList.add(video_img);
                                gridViewAdapter.update();
                            } else {

                                showToast("视频资源流错误", 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("视频资源错误", 0);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Takes the first selected item. For the cover, the preview and imgIndexPath point at the
     * picked file itself. For any other selector value, the path becomes the image of row
     * function2_index when that row exists, and the rows are rebuilt to show it. A null intent
     * shows an error toast.
     */
    private void handleChooseImageResult(Intent intent) {
        if (intent == null) {
            showToast(ResourceUtils.getString(R.string.topic_image_res_error));
            return;
        }

        List<MediaEntity> selects = MediaSelectorUtil.getResult(intent);
        if (null != selects && selects.size() > 0) {
            MediaEntity media = selects.get(0);
            if (typeOfSelector == 3) {
                ImageLoaderUtil.loadingImg(mContext, new File(media.getFinalPath()), event_indexpic, ImageLoaderUtil.loading_400);
                imgIndexPath = media.getFinalPath();
            } else {
                if (function2_index < function2_list.size()) {
                    ImageData indexPicData = new ImageData();
                    indexPicData.setUrl(media.getFinalPath());
                    function2_list.get(function2_index).setIndex_pic(indexPicData);
                    addViews2Function2(function2_list);
                }
            }
        }
    }

    /**
     * Finds every view used by the form; btColor must already be set by initGradientDrawable,
     * since the indicators and count fields are tinted with it here.
     */
    private void assignViews() {
        funtion_add_tv = (TextView) findViewById(R.id.funtion_add_tv);
        function_1_rl = (RelativeLayout) findViewById(R.id.function_1_rl);
        function_1_ll = (LinearLayout) findViewById(R.id.function_1_ll);
        function_1_tv = (TextView) findViewById(R.id.function_1_tv);
        function_1_iv = (ImageView) findViewById(R.id.function_1_iv);
        function_2_rl = (RelativeLayout) findViewById(R.id.function_2_rl);
        function_2_ll = (LinearLayout) findViewById(R.id.function_2_ll);
        function_2_tv = (TextView) findViewById(R.id.function_2_tv);
        function_2_iv = (ImageView) findViewById(R.id.function_2_iv);
        function_3_rl = (RelativeLayout) findViewById(R.id.function_3_rl);
        function_3_ll = (LinearLayout) findViewById(R.id.function_3_ll);
        function_3_tv = (TextView) findViewById(R.id.function_3_tv);
        function_3_iv = (ImageView) findViewById(R.id.function_3_iv);
        function_1_iv.setBackgroundColor(btColor);
        function_1_iv.setImageDrawable(null);
        function_2_iv.setBackgroundColor(btColor);
        function_2_iv.setImageDrawable(null);
        function_3_iv.setBackgroundColor(btColor);
        function_3_iv.setImageDrawable(null);

        editMainRl = (RelativeLayout) findViewById(R.id.edit_main_rl);
        editMainSv = (ScrollView) findViewById(R.id.edit_main_sv);
        editTitle = (EditText) findViewById(R.id.edit_title);
        editContentTv = (EditText) findViewById(R.id.edit_content_tv);
        timeRl = (RelativeLayout) findViewById(R.id.time_rl);
        event_indexpic = (ImageView) findViewById(R.id.event_indexpic);

        timeBegainTv = (TextView) findViewById(R.id.time_begain_tv);
        timeBegainIv = (ImageView) findViewById(R.id.time_begain_iv);
        timeCenterView = (View) findViewById(R.id.time_center_view);
        timeEndTv = (TextView) findViewById(R.id.time_end_tv);
        timeEndIv = (ImageView) findViewById(R.id.time_end_iv);
        totalNumberPerPerson = (EditText) findViewById(R.id.total_number_perPerson);
        totalNumberPerPerson.setTextColor(btColor);
        tvTips1 = (TextView) findViewById(R.id.tv_tips1);

        totalNumberPerDay = (EditText) findViewById(R.id.total_number_perDay);
        totalNumberPerDay.setTextColor(btColor);
        tvTips2 = (TextView) findViewById(R.id.tv_tips2);


        supportMultiselectCheckBox = (CheckBox) findViewById(R.id.support_multiselect_checkBox);
        supportMultiselectLl = (LinearLayout) findViewById(R.id.support_multiselect_ll);
        mostCount = (EditText) findViewById(R.id.most_count);
        leastCount = (EditText) findViewById(R.id.least_count);
        mostCount.setTextColor(btColor);
        leastCount.setTextColor(btColor);
        topic_layout = (RelativeLayout) findViewById(R.id.edit_select_topic_layout);
        edit_topic_name = (TextView) findViewById(R.id.edit_topic_name);
        voting_submit = (TextView) findViewById(R.id.voting_submit);
        time_start_layout = (RelativeLayout) findViewById(R.id.time_start_layout);
        time_end_layout = (RelativeLayout) findViewById(R.id.time_end_layout);
        // Built here so the cleanup call in onDestroy has a selector even when the gallery was
        // never opened.
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
    }

    /**
     * Positions below drrContainer.size() are images and the rest are videos at position minus
     * that size; getCount is the sum of both.
     */
    private class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Refreshing goes through the handler, so notifyDataSetChanged runs as a later message on
         * the handler's thread instead of inside the caller.
         */
        public void update() {
            loading();
        }

        public int getCount() {
            return (drrContainer.size() + videoList.size());
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses row views through ViewHolder. Each new row's image box is made square at 22.2% of
         * Variable.WIDTH; a width of 1080 gives 239 pixels.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.community4_voting_grid_edit_pic_item,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
                holder.delete_image = (ImageView) convertView.findViewById(R.id.grid_item_delete);
                holder.video_icon_image = (ImageView) convertView.findViewById(R.id.grid_item_video_icon);//播放按钮
                holder.video_image = (ImageView) convertView.findViewById(R.id.grid_item_video_image);
                ThemeUtil.setImageResource(holder.video_icon_image, R.drawable.video_play_icon);
                holder.images_rl = (RelativeLayout) convertView.findViewById(R.id.images_rl);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.images_rl
                        .getLayoutParams();
                params2.height = (int) (Variable.WIDTH * 0.222);
                params2.width = (int) (Variable.WIDTH * 0.222);
                holder.images_rl.setLayoutParams(params2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < drrContainer.size() && position >= 0) {

                String path = drrContainer.get(position);

                // Empty or http and https paths go to the URL loader at the box size; any other
                // path is loaded as a local file.
                if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
                    ImageLoaderUtil.loadingImgWithOutAnim(mContext, path, holder.image, (int) (Variable.WIDTH * 0.222), (int) (Variable.WIDTH * 0.222));
                } else {
                    ImageLoaderUtil.loadingImg(mContext, new File(path), holder.image, ImageLoaderUtil.loading_400);
                }

                holder.delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImage(position);
                    }
                });

                Util.setVisibility(holder.video_image, View.GONE);
                Util.setVisibility(holder.image, View.VISIBLE);
                Util.setVisibility(holder.video_icon_image, View.GONE);

            } else {
                // A delete handler is set only when currentVideoType is 0 or 1, and only type 0
                // shows the play icon.
                if (currentVideoType == 0) {
                    Util.setVisibility(holder.video_icon_image, View.VISIBLE);
                    holder.delete_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAtt(position);
                        }
                    });
                } else if (currentVideoType == 1) {
                    Util.setVisibility(holder.video_icon_image, View.GONE);
                    holder.delete_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAtt(position);
                        }
                    });
                }
                // With 2 images, position 2 shows videoList index 0.
                holder.video_image.setImageBitmap(videoList.get(position - drrContainer.size()));

                Util.setVisibility(holder.video_image, View.VISIBLE);
                Util.setVisibility(holder.image, View.GONE);

            }

            return convertView;
        }

        /**
         * The dialog text depends on the attachment type. OK removes the video at the offset
         * index, clears the type and both URLs, recounts and refreshes the grid.
         */
        protected void deleteAtt(final int position) {

            String strLeft = "删除附件？";
            if (currentVideoType == 0) {
                strLeft = "删除视频？";
            } else if (currentVideoType == 1) {
                strLeft = "删除录音？";
            }
            CustomAlert.showAlert(mContext, null, strLeft, "提示", null, null, new CustomAlert.OnDialogClick() {

                @Override
                public void onOkListener(String text) {
                    videoList.remove(position - drrContainer.size());
                    currentVideoType = -1;
                    audioUrl = "";
                    videoUrl = "";
                    checkCurrentCount();
                    gridViewAdapter.update();
                }

                public void onCancelListener(EditText editText) {

                }

                public void onClickPreListener(EditText editText) {

                }
            }, true);

        }

        /**
         * OK removes the image at that position, recounts and refreshes the grid.
         */
        protected void deleteImage(final int position) {
            CustomAlert.showAlert(mContext, null, "删除图片?", "提示", null, null, new CustomAlert.OnDialogClick() {

                @Override
                public void onOkListener(String text) {
                    drrContainer.remove(position);
                    checkCurrentCount();
                    gridViewAdapter.update();
                }

                public void onCancelListener(EditText editText) {

                }

                public void onClickPreListener(EditText editText) {

                }
            }, true);
        }

        // 得到view后刷新
        public void loading() {
            Message message = new Message();
            message.what = 1;
            picsHandler.sendMessage(message);
        }

        /**
         * Built with the no-argument Handler constructor, so it uses the looper of the thread that
         * creates the adapter, which is the main thread in setViews.
         */
        Handler picsHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        gridViewAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        private class ViewHolder {
            ImageView image;
            ImageView delete_image;
            ImageView video_icon_image;
            ImageView video_image;

            RelativeLayout images_rl;

        }



    }

    /**
     * Saves one bitmap as a JPEG in fileDir in the background and returns a marker string;
     * onPostExecute runs on the main thread and passes the path to the part of the form that asked
     * for it.
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        Bitmap bitmap = null;
        String filePath;

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            bitmap = bitmaps[0];
            // The name is the current time to the second, in a fixed locale so the digits stay
            // ASCII.
            filePath = fileDir + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";

            File file = new File(filePath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file.getPath());

                // Video thumbnails are written at quality 100 and photos at 80.
                if (TextUtils.equals(savaType, "video")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                out.flush();
                out.close();
                return "Handler Success";

            } catch (Exception e) {
                // On failure the stream is closed when open and the fail marker is returned, so
                // onPostExecute does nothing.
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
                return "Handler Fail";
            }
        }

        @Override
        protected void onPostExecute(String success_fail) {
            if (!TextUtils.equals(success_fail, "Handler Success")) {
                return;
            }

            // A video thumbnail only records its file path; the grid already shows its bitmap from
            // videoList.
            if (TextUtils.equals(savaType, "video")) {
                video_file = filePath;
            } else {
                // Photos go to the grid for 0, to image option row function2_index for 1 when that
                // row still exists, and to the cover for 3.
                if (typeOfSelector == 0) {
                    drrContainer.add(filePath);
                    gridViewAdapter.update();
                } else if (typeOfSelector == 1) {

                    if (function2_index < function2_list.size()) {
                        ImageData indexPicData = new ImageData();
                        indexPicData.setUrl(filePath);
                        function2_list.get(function2_index).setIndex_pic(indexPicData);//通过index来设置图片
                        addViews2Function2(function2_list);
                    }
                } else if (typeOfSelector == 3) {
                    // The cover is the saved copy that the preview shows.
                    imgIndexPath = filePath;
                    ImageLoaderUtil.loadingImg(mContext, new File(filePath), event_indexpic, ImageLoaderUtil.loading_400);
                }

            }
        }

    }

}
