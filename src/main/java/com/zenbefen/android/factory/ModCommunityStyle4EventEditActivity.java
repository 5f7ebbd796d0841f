/*
 * Runs a screen where a user creates a community event. The user enters a title, details,
 * category, cover image, start and end times, an optional registration deadline, a participant
 * limit, custom sign-up fields and an address, then submits. The three time fields share one popup
 * with date and time wheels: confirmed picks for each field are kept in select1, select2 and
 * select3, and pending picks in the temp_ and cur_ fields. Child screens and the camera or gallery
 * return their data through onActivityResult, keyed by request code. Submitting validates the
 * form, sends a create request, then uploads the cover photo against the returned order_id and
 * closes the screen.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventOptionBean;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constant.CommunityStyle4Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.weight.CustomAlert;
import com.zenbefen.android.factory.weight.DatePicker;
import com.zenbefen.android.factory.weight.EventProgress;
import com.zenbefen.android.factory.weight.SelectEventSortsDialogView;
import com.zenbefen.android.factory.weight.TimePicker;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖页面
 */
public class ModCommunityStyle4EventEditActivity extends BaseSimpleActivity {
    /**
     * Outline drawables built in initGradientDrawable with a 1 px stroke and 4 px corners: grey
     * for the normal state and buttonColor for the pressed state.
     */
    private GradientDrawable selected_nor, selected_pre;
    private String post_type;
    /**
     * Forum id read from the bundle and replaced when a topic is chosen. It is sent as forum_id
     * only when non-empty.
     */
    private String current_plate_id;
    private RelativeLayout edit_main_rl;
    private ScrollView edit_main_sv;
    private EditText post_edit_title, post_edit_content_tv, post_edit_attention;
    private ImageView event_indexpic;
    private TextView event_type_tv, event_time_begain_tv, event_time_end_tv, event_options_child2_tv, event_options_child3_tv;
    private RelativeLayout event_time_startlayout, event_time_endlayout;
    private LinearLayout event_type_rl, event_select_topic;
    private TextView event_topic_tv, event_submit, event_address_tv;
    /**
     * Reset to false in getBundleData and passed to the optional-settings screen as from_edit.
     */
    private boolean edit = false;
    private int buttonColor = Variable.MAIN_COLOR;
    private File dir;
    protected String fileDir;
    private String edit_id;
    private RelativeLayout event_options_child1_rl, event_options_child2_rl, event_options_child3_rl, event_address_rl;
    /**
     * Device coordinates copied from Variable in getLocation and sent as baidu_latitude and
     * baidu_longitude. They stay empty strings, and are then left out of the request, until a
     * location arrives.
     */
    private String latitude = "", longitude = "";
    private String title;
    /**
     * Topic choices for the topic dialog. The topic row opens the dialog only while this list is
     * non-empty.
     */
    private List<CommunityStyle4EventVotingColumnBean> plate = new ArrayList<CommunityStyle4EventVotingColumnBean>();

    private ArrayList<String> selected_list = new ArrayList<String>();//所有自定义条目的id集合
    private ArrayList<String> selected_text_list = new ArrayList<String>();//所有显示在最外层的文字集合
    private ArrayList<String> list_single = new ArrayList<String>();//单行集合
    private ArrayList<String> list_muilText = new ArrayList<String>();//多行集合
    private ArrayList<String> list_attenchment = new ArrayList<String>();//附件集合文字
    private ArrayList<CommunityStyle4EventOptionBean> list_radio = new ArrayList<CommunityStyle4EventOptionBean>();//单选的bean,重要
    private ArrayList<CommunityStyle4EventOptionBean> list_multiSelect = new ArrayList<CommunityStyle4EventOptionBean>();
    /**
     * The single date-time popup shared by all three time fields. It is built once in
     * initTimePicker and shown by showDataPicker.
     */
    private PopupWindow pw;
    /**
     * Category id chosen in the type dialog. onSubmitAction refuses to submit while it is empty.
     */
    private String type_id;
    private MediaSelectorUtil mediaSelectorUtil;
    private String active_title;
    private String active_content;
    private String active_address;
    private String active_longitude;
    private String active_latitude;
    private String active_begain_time;
    private String active_end_time;
    /**
     * Participant limit text from the describe-info screen. Empty means no limit, and person_limit
     * is then left out of the request.
     */
    private String active_nums;
    private String active_registration_deadline;
    /**
     * Category choices loaded by getActiveType, either from the network or from the cached copy.
     */
    private ArrayList<CommunityStyle4EventVotingColumnBean> active_type_list;
    /**
     * Request codes 11, 23, 24 and 25 are matched in onActivityResult, along with the literal 77
     * handled there for gallery picks.
     */
    private static final int IMAGE_CAPTURE_CODE = 11;
    private static final int SET_NUMS = 23;
    private static final int GET_ACTIVE_ADDRESS = 24;
    private static final int SET_OPTIONS = 25;
    /**
     * Progress dialog shown during the create request. It is set to null after dismissal so later
     * paths skip dismissing it again.
     */
    private Dialog upLoadDialog;
    /**
     * order_id from the create response. requestUpdate sends it as post_id.
     */
    private String postId;
    /**
     * Path of the cover image. takePhotoes sets it before the camera starts, and a gallery pick
     * replaces it. Submitting requires it to be non-empty, and requestUpdate uploads this file.
     */
    private String imgPath;
    private DatePicker dp_test;
    private TimePicker tp_test;
    /**
     * Date part as "yyyy-MM-dd " with a trailing space and time part as "HH:mm". They are joined
     * to form the text of a time field.
     */
    private String selectDate;
    private String selectTime;
    private TextView tv_ok, tv_cancel;
    private String notice;
    private String copywriting_credit;
    /**
     * Created once in initGradientDrawable. A Calendar keeps the instant it was created with, so
     * every getCurrentTime call reads that same moment.
     */
    private Calendar calendar;
    /**
     * Defaults replaced by getCurrentTime. current_month is 1-based.
     */
    private int current_year = 1990;
    private int current_month = 1;
    private int current_day = 1;
    private int current_hour = 0;
    private int current_minute = 0;
    /**
     * Hour and minute values at startup, recorded in initTimePicker.
     */
    private int base_hour, base_minute;
    /**
     * Date-wheel item index picked but not yet confirmed for the start, end and deadline pickers
     * respectively.
     */
    private int temp1, temp2, temp3;
    /**
     * Confirmed date-wheel item index for each picker. cur_index1 is filled in initTimePicker;
     * cur_index2 stays -1 until an end is confirmed, which the deadline bound checks.
     */
    private int cur_index1 = -1, cur_index2 = -1, cur_index3 = -1;
    private int cur_index1_base;//最初的起始位置，作为对比
    /**
     * Wheel positions (indexes) of the hour and minute wheels for the picker being edited, -1
     * until initTimePicker reads them. temp_hour and temp_mins hold the matching hour and minute
     * values.
     */
    private int cur_hour = -1;
    private int cur_mins = -1;
    private int temp_hour;
    private int temp_mins;
    /**
     * Per-field state for start (select1), end (select2) and deadline (select3). Slot 0 is the
     * date item index, 1 to 3 are year, month and day, 4 and 5 are the hour wheel index and hour
     * value, and 6 and 7 are the minute wheel index and minute value.
     */
    private int[] select1 = new int[8];
    private int[] select2 = new int[8];
    private int[] select3 = new int[8];
    /**
     * Pending year, month and day of the picker being edited. They are written by the date wheel
     * listener and read when OK is pressed.
     */
    private int temp_year;
    private int temp_month;
    private int temp_day;
    /**
     * Set just before the create request and cleared on its failure paths. onSubmitAction refuses
     * a second submit while it is true.
     */
    private boolean isUploading = false;
    /**
     * Assigned only here. It selects the photo-upload branch of doSth.
     */
    private boolean hasAttachment = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_event_edit_layout);
        actionBar.setTitle("创建活动");
        mediaSelectorUtil = new MediaSelectorUtil.Builder().with(this).build();
        // Views must be bound first, because the steps below read or set them.
        initViewId();
        // Besides the drawables, this creates calendar. It must run before initTimePicker, whose
        // getCurrentTime call reads calendar.
        initGradientDrawable();
        createDir();
        initTimePicker();
        // Starts an asynchronous load. The category row stays inert until the list has items.
        getActiveType();
        // Reads the launch bundle, fills the start field with the current time and clears the end
        // field.
        getBundleData();
        setListener();
    }

    private void initViewId() {
        edit_main_rl = (RelativeLayout) findViewById(R.id.edit_main_rl);
        edit_main_sv = (ScrollView) findViewById(R.id.edit_main_sv);
        post_edit_title = (EditText) findViewById(R.id.post_edit_title);
        post_edit_content_tv = (EditText) findViewById(R.id.post_edit_content_tv);
        event_time_begain_tv = (TextView) findViewById(R.id.event_time_begain_tv);
        event_time_end_tv = (TextView) findViewById(R.id.event_time_end_tv);
        event_type_rl = (LinearLayout) findViewById(R.id.event_type_rl);
        event_type_tv = (TextView) findViewById(R.id.event_type_tv);

        event_address_rl = (RelativeLayout) findViewById(R.id.event_address_rl);
        event_address_tv = (TextView) findViewById(R.id.event_address_tv);

        event_options_child1_rl = (RelativeLayout) findViewById(R.id.event_options_child1_rl);
        event_options_child2_rl = (RelativeLayout) findViewById(R.id.event_options_child2_rl);
        event_options_child2_tv = (TextView) findViewById(R.id.event_options_child2_tv);
        event_options_child3_rl = (RelativeLayout) findViewById(R.id.event_options_child3_rl);
        event_options_child3_tv = (TextView) findViewById(R.id.event_options_child3_tv);

        event_time_startlayout = (RelativeLayout) findViewById(R.id.event_time_startlayout);
        event_time_endlayout = (RelativeLayout) findViewById(R.id.event_time_endlayout);
        event_indexpic = (ImageView) findViewById(R.id.event_indexpic);

        event_select_topic = (LinearLayout) findViewById(R.id.event_select_topic);
        event_topic_tv = (TextView) findViewById(R.id.event_topic_tv);
        post_edit_attention = (EditText) findViewById(R.id.post_edit_attention);
        event_submit = (TextView) findViewById(R.id.event_submit);
    }

    private void initTimePicker() {
        // Fills current_* from calendar so the wheels can be seeded with the current moment.
        getCurrentTime();
        View view = View.inflate(this, R.layout.community4_event_dialog_select_time, null);
        dp_test = (DatePicker) view.findViewById(R.id.dp_test);
        // cur_index1 starts at -1, so this block runs once. The wheel's initial item is stored as
        // cur_index1_base, the earliest item the start and deadline pickers accept.
        if (cur_index1 == -1) {
            cur_index1 = dp_test.getCurrentItemIndex();
            cur_index1_base = cur_index1;
            // Seeds the value slots of all three arrays with the startup date and time, so each
            // picker first opens on that moment.
            setTimes(cur_index1, current_year, current_month, current_day, current_hour, current_minute);
        }
        tp_test = (TimePicker) view.findViewById(R.id.tp_test);
        // Reads the initial hour and minute wheel positions and records them in slots 4 and 6 of
        // every array.
        if (cur_hour == -1) {
            cur_hour = tp_test.getHourCurrentItemIndex();
            base_hour = current_hour;
            cur_mins = tp_test.getMinsCurrentItemIndex();
            base_minute = current_minute;
            setPositions(cur_hour, cur_mins);
        }
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The final true makes the popup
        // focusable.
        pw = new PopupWindow(view, -1, -2, true);
        pw.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
    }

    private void getActiveType() {
        // Starts as an empty list, so the category click guard blocks the dialog until a response
        // is parsed.
        active_type_list = new ArrayList<>();
        final String url = ConfigureUtils.getUrl(api_data, "bbs_type_list") + "&category=2";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response,false)) {
                    // Caches the raw response under the request URL so the error path can fall
                    // back to it.
                    Util.save(fdb, DBListBean.class, response, url);
                    active_type_list =  CommunityStyle4JsonUtil.getColumnData(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // On failure, uses the cached response for the same URL when one exists. Otherwise
                // the list stays empty.
                DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (listBean != null && !TextUtils.isEmpty(listBean.getData())) {
                    active_type_list =  CommunityStyle4JsonUtil.getColumnData(listBean.getData());
                }
                // The connection toast appears only when there is no network. Other failures are
                // silent.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection,100);
                }
            }
        });
    }

    private void getCurrentTime() {
        current_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the usual month number.
        current_month = calendar.get(Calendar.MONTH) + 1;
        current_day = calendar.get(Calendar.DAY_OF_MONTH);
        current_hour = calendar.get(Calendar.HOUR_OF_DAY);
        current_minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * 最外层的文字显示点击事件
     */
    private void setListener() {
        edit_main_sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the keyboard whenever the form is touched.
                Util.hideSoftInput(view);
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
        // Opens the optional-settings screen with every custom-field list, so it can show the
        // current selections. The edited lists come back under SET_OPTIONS.
        event_options_child1_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle extra = new Bundle();
                extra.putString("sign", sign);
                extra.putBoolean("from_edit", edit);
                extra.putStringArrayList(CommunityStyle4Constants.LIST_SELECTED_IDS, selected_list);
                extra.putStringArrayList(CommunityStyle4Constants.LIST_SELECTED_TEXT, selected_text_list);
                extra.putStringArrayList(CommunityStyle4Constants.LIST_SINGLE, list_single);
                extra.putStringArrayList(CommunityStyle4Constants.LIST_MULTITEXT, list_muilText);
                extra.putStringArrayList(CommunityStyle4Constants.LIST_ATTENCHMENT, list_attenchment);
                extra.putParcelableArrayList(CommunityStyle4Constants.LIST_RADIO, list_radio);
                extra.putParcelableArrayList(CommunityStyle4Constants.LIST_MULTISELECT, list_multiSelect);
                Intent intent = new Intent(mContext, ModCommunityStyle4EventOptionalSettingsActivity.class);
                intent.putExtra("extra", extra);
                startActivityForResult(intent, SET_OPTIONS);
            }
        });
        // This row holds the registration deadline. It uses picker 3, whose state lives in
        // select3.
        event_options_child2_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataPicker(3, event_options_child2_tv);
            }
        });
        // Opens the describe-info screen with TYPE 0 and the current limit. The result returns
        // under SET_NUMS.
        event_options_child3_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt(CommunityStyle4Constants.TYPE, 0);
                bundle.putString(CommunityStyle4Constants.BRIEF, active_nums);
                Go2Util.startDetailActivityForResult(mContext, sign, "ModCommunityStyle4EventDescribeInfo", null, bundle, SET_NUMS);
            }
        });
        // The label and its surrounding row open the same start-time picker. The same holds for
        // the end-time pair below.
        event_time_begain_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataPicker(1, event_time_begain_tv);
            }
        });
        event_time_startlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataPicker(1, event_time_begain_tv);
            }
        });
        event_time_end_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataPicker(2, event_time_end_tv);
            }
        });
        event_time_endlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataPicker(2, event_time_end_tv);
            }
        });
        // Does nothing until getActiveType has loaded at least one category.
        event_type_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active_type_list != null && active_type_list.size() > 0) {
                    initTopicDiologView(1, active_type_list);
                }
            }
        });
        event_address_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The chosen address and coordinates return under GET_ACTIVE_ADDRESS.
                Go2Util.startDetailActivityForResult(mContext, sign, "CommunityStyle4EventSelectAddress", null, null, GET_ACTIVE_ADDRESS);
            }
        });
        event_indexpic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showChoice();
            }
        });
        event_select_topic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (plate != null && plate.size() > 0) {
                    initTopicDiologView(2, plate);
                }
            }
        });
        event_submit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onSubmitAction();
            }
        });

    }

    /**
     * 弹出分类select
     */
    private void initTopicDiologView(final int type, List list) {
        // type 2 is the topic dialog and any other value the category dialog. The value decides
        // both the title and what the choice updates.
        SelectEventSortsDialogView diologView = new SelectEventSortsDialogView(mContext, type == 2 ? "话题选择" : "活动分类", list);
        final PopupWindow sortPop = new PopupWindow(diologView, -1, -2, true);
        diologView.setOnAvatarSelectListener(new SelectEventSortsDialogView.OnItemSelectListener() {

            @Override
            public void confirm(CommunityStyle4EventVotingColumnBean bean) {
                // A null choice leaves the popup open.
                if (bean != null) {
                    if (type == 2) {
                        // A topic choice replaces current_plate_id, which is sent as forum_id, and
                        // shows the topic title.
                        setTitle(bean.getId(), bean.getTitle());
                    } else {
                        type_id = bean.getId();
                        // A category choice stores its id in type_id and shows its name.
                        event_type_tv.setText(bean.getName());
                    }
                    sortPop.dismiss();
                }
            }

            @Override
            public void cancle() {
                if (sortPop != null && sortPop.isShowing()) {
                    sortPop.dismiss();
                }

            }
        });
        sortPop.setOutsideTouchable(true);
        sortPop.setBackgroundDrawable(new BitmapDrawable());
        sortPop.showAtLocation(edit_main_rl, Gravity.BOTTOM, 0, 0);
    }

    protected void scrollToBottom() {
        // Posting defers the scroll until after pending layout, so the view reaches the bottom of
        // the updated content.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                edit_main_sv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Writes the value slots (0 to 3, 5, 7) of all three arrays. Slots 4 and 6 hold wheel
     * positions and are written by setPositions.
     */
    private void setTimes(int index, int year, int month, int day, int hour, int minute) {
        select1[0] = index;
        select1[1] = year;
        select1[2] = month;
        select1[3] = day;
        select1[5] = hour;
        select1[7] = minute;
        select2[0] = index;
        select2[1] = year;
        select2[2] = month;
        select2[3] = day;
        select2[5] = hour;
        select2[7] = minute;
        select3[0] = index;
        select3[1] = year;
        select3[2] = month;
        select3[3] = day;
        select3[5] = hour;
        select3[7] = minute;
    }

    /**
     * Copies the cur_hour and cur_mins fields rather than the parameters. initTimePicker sets
     * those fields just before calling, so they hold the same values at that call.
     */
    private void setPositions(int hour, int mins) {
        select1[4] = cur_hour;
        select2[4] = cur_hour;
        select3[4] = cur_hour;

        select1[6] = cur_mins;
        select2[6] = cur_mins;
        select3[6] = cur_mins;
    }

    /**
     * Confirms the start pick into select1. It also overwrites the shared temp_* and cur_* fields,
     * so any code reading them afterwards sees these values. The same holds for setSelect2 and
     * setSelect3.
     */
    private void setSelect1(int index, int year, int month, int day, int cur_hour, int temp_hour, int cur_minute, int temp_minute) {
        temp1 = index;
        cur_index1 = temp1;
        select1[0] = cur_index1;
        select1[1] = temp_year = year;
        select1[2] = temp_month = month;
        select1[3] = temp_day = day;
        select1[4] = this.cur_hour = cur_hour;
        select1[5] = this.temp_hour = temp_hour;
        select1[6] = this.cur_mins = cur_minute;
        select1[7] = this.temp_mins = temp_minute;
    }

    private void setSelect2(int index, int year, int month, int day, int cur_hour, int temp_hour, int cur_minute, int temp_minute) {
        temp2 = index;
        cur_index2 = temp2;
        select2[0] = cur_index2;
        select2[1] = temp_year = year;
        select2[2] = temp_month = month;
        select2[3] = temp_day = day;
        select2[4] = this.cur_hour = cur_hour;
        select2[5] = this.temp_hour = temp_hour;
        select2[6] = this.cur_mins = cur_minute;
        select2[7] = this.temp_mins = temp_minute;
    }

    private void setSelect3(int index, int year, int month, int day, int cur_hour, int temp_hour, int cur_minute, int temp_minute) {
        temp3 = index;
        cur_index3 = temp3;
        select3[0] = cur_index3;
        select3[1] = temp_year = year;
        select3[2] = temp_month = month;
        select3[3] = temp_day = day;
        select3[4] = this.cur_hour = cur_hour;
        select3[5] = this.temp_hour = temp_hour;
        select3[6] = this.cur_mins = cur_minute;
        select3[7] = this.temp_mins = temp_minute;
    }

    /**
     * Shows the shared popup for field index (1 start, 2 end, 3 deadline) and writes the confirmed
     * text into tv. It first restores that field's saved state from its select array into the
     * wheels and temp fields, then installs listeners bound to this field.
     */
    private void showDataPicker(final int index, final TextView tv) {
        switch (index) {
            //开始时间,特点,可以随意
            case 1:
                // Moves the date wheel to the saved item and makes it the pending item.
                dp_test.setCurrentItem(temp1 = select1[0]);
                temp_year = select1[1];
                temp_month = select1[2];
                temp_day = select1[3];
                temp_hour = select1[5];
                temp_mins = select1[7];
                cur_hour = select1[4];
                cur_mins = select1[6];
                break;
            //结束时间，不能小于开始时间
            case 2:
                dp_test.setCurrentItem(temp2 = select2[0]);
                temp_year = select2[1];
                temp_month = select2[2];
                temp_day = select2[3];
                temp_hour = select2[5];
                temp_mins = select2[7];
                cur_hour = select2[4];
                cur_mins = select2[6];
                break;
            //报名截止时间
            case 3:
                dp_test.setCurrentItem(temp3 = select3[0]);
                temp_year = select3[1];
                temp_month = select3[2];
                temp_day = select3[3];
                temp_hour = select3[5];
                temp_mins = select3[7];
                cur_hour = select3[4];
                cur_mins = select3[6];
                break;
        }
        // The wheels take positions, so the cur_ indexes are used here, not the hour and minute
        // values.
        tp_test.setHourCurrentItem(cur_hour);
        tp_test.setMinsCurrentItem(cur_mins);
        // Listeners are replaced on every open because one popup serves all three fields. Each new
        // listener captures this call's index and tv.
        dp_test.setOnChangeListener(new DatePicker.OnChangeListener() {

            @Override
            public void onChange(int item, int year, int month, int day, int days) {
                if (index == 1) {
                    // The start date may not go below the startup item. Trying to go lower moves
                    // the wheel back to cur_index1_base and keeps the earlier pending date.
                    if (item == cur_index1_base) {
                        temp1 = item;
                    } else if (item < cur_index1_base) {
                        dp_test.setCurrentItem(cur_index1_base);
                        return;
                    } else {
                        temp1 = item;
                    }
                } else if (index == 2) {
                    // The end date may not go below the confirmed start item, cur_index1.
                    if (item == cur_index1) {
                        temp2 = item;
                    } else if (item < cur_index1) {
                        dp_test.setCurrentItem(cur_index1);
                        return;
                    } else {
                        temp2 = item;
                    }
                } else if (index == 3) {
                    // The deadline item must lie between cur_index1_base and cur_index2, the
                    // confirmed end item, when one is confirmed. Below that range it snaps to the
                    // base item, and above it to the end item.
                    if (item < cur_index1_base || (cur_index2 != -1 && item > cur_index2)) {
                        if (item < cur_index1_base) {
                            dp_test.setCurrentItem(cur_index1_base);
                            return;
                        } else {
                            dp_test.setCurrentItem(cur_index2);
                            return;
                        }
                    } else {
                        temp3 = item;
                    }
                }
                // Only an accepted item reaches here, so a rejected move leaves the pending year,
                // month and day unchanged.
                temp_year = year;
                temp_month = month;
                temp_day = day;
            }
        });
        tp_test.setOnChangeListener(new TimePicker.OnChangeListener() {
            @Override
            public void onChange(int hour, int mins, int temp_hour, int temp_mins) {
                // Records the hour and minute wheel positions and values as pending.
                checkHourMimute(index, hour, mins, temp_hour, temp_mins);
            }
        });
        pw.showAtLocation(edit_main_rl, Gravity.BOTTOM, 0, 0);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads single digits with a zero. For example, month 3 and day 7 give "-03-07 ",
                // and hour 9 with minute 5 gives "09:05".
                selectDate = new StringBuilder()
                        .append(temp_year).append("-")
                        .append((temp_month < 10) ? "0" + temp_month : temp_month)
                        .append("-")
                        .append((temp_day < 10) ? "0" + temp_day : temp_day).append(" ").toString();
                selectTime = new StringBuilder()
                        .append((temp_hour < 10) ? "0" + temp_hour : temp_hour)
                        .append(":")
                        .append((temp_mins < 10) ? "0" + temp_mins : temp_mins).toString();
                // Only the start field adjusts another field here. The end and deadline are
                // checked against the start only in onSubmitAction.
                switch (index) {
                    //开始时间
                    case 1:
                        setSelect1(temp1, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins, temp_mins);
                        // The end field is checked only if it already has text. An empty end is
                        // left for the user to fill.
                        if (!TextUtils.isEmpty(event_time_end_tv.getText().toString())) {
                            //判读是否选择开始结束时间
                            long startTime = DataConvertUtil.stringToTimestamp(selectDate + selectTime, "yyyy-MM-dd HH:mm");
                            // Both texts use the "yyyy-MM-dd HH:mm" format written by this popup,
                            // so they compare as timestamps.
                            long endTime = DataConvertUtil.stringToTimestamp(event_time_end_tv.getText().toString(), "yyyy-MM-dd HH:mm");
                            // An end at or before the new start is pushed just past it. A start of
                            // 10:30 moves the end to 10:31, 10:59 moves it to 11:00, and 23:59
                            // moves it to the next date item at 00:00.
                            if (endTime < startTime || endTime == startTime) {
                                //结束时间小于等于开始时间调整结束时间
                                if (temp_mins == 59) {
                                    if (temp_hour == 23) {
                                        //跨天，结束时间调整到下一天
                                        int[] days = dp_test.getCustomItem(temp1 + 1);
                                        // getCustomItem gives year, month and day for the next
                                        // date item, or null when there is none. With null,
                                        // select2 is left as it was.
                                        if (days != null) {
                                            setSelect2(temp1 + 1, days[0], days[1], days[2], cur_hour + 1, 0, cur_mins + 1, 0);
                                        } else {
                                            setSelect1(temp1, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins, temp_mins);
                                        }
                                    } else {
                                        //不跨天，小时 +1，分钟归零
                                        setSelect2(temp1, temp_year, temp_month, temp_day, cur_hour + 1, temp_hour + 1, cur_mins + 1, 0);
                                    }
                                } else {
                                    //结束时间分钟 +1
                                    setSelect2(temp1, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins + 1, temp_mins + 1);
                                }
                                //替换当前结束时间
                                String selectDate1 = new StringBuilder().append(select2[1])
                                        .append("-")
                                        .append((select2[2] < 10) ? "0" + select2[2] : select2[2])
                                        .append("-")
                                        .append((select2[3] < 10) ? "0" + select2[3] : select2[3]).append(" ").toString();
                                // Rebuilds the end text from select2 in the same padded format and
                                // shows it in the end field.
                                String selectTime1 = new StringBuilder()
                                        .append((select2[5] < 10) ? "0" + select2[5] : select2[5])
                                        .append(":")
                                        .append((select2[7] < 10) ? "0" + select2[7] : select2[7]).toString();
                                event_time_end_tv.setText(selectDate1 + selectTime1);
                            }
                        }
                        break;
                    case 2:
                        setSelect2(temp2, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins, temp_mins);
                        break;
                    case 3:
                        setSelect3(temp3, temp_year, temp_month, temp_day, cur_hour, temp_hour, cur_mins, temp_mins);
                        break;
                }
                // selectDate and selectTime were built before the switch, so the edited field
                // shows the user's pick even after setSelect2 has changed temp_*.
                tv.setText(selectDate + selectTime);
                pw.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without OK leaves the select arrays as they were. The next open restores
                // the last confirmed values.
                pw.dismiss();
            }
        });
    }

    /**
     * 时间选择器变化时记录选中的时分
     */
    protected void checkHourMimute(int index, int mHour, int mMins, int hour, int mins) {
        // cur_hour and cur_mins receive wheel positions, and temp_hour and temp_mins receive the
        // hour and minute values. index is not read.
        cur_hour = mHour;
        cur_mins = mMins;
        temp_hour = hour;
        temp_mins = mins;
    }

    @SuppressLint("SimpleDateFormat")
    protected void showChoice() {
        CustomAlert.showAlert(mContext, "选择图片", getResources()
                .getStringArray(R.array.select_img_item), null, new CustomAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                // Choice 0 takes a photo and choice 1 picks from the gallery, following the order
                // of R.array.select_img_item.
                switch (whichButton) {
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

    private void takePhotoes() {
        // The camera starts only once the permission callback reports a grant. A denial does
        // nothing.
        requestPermission(0, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsGranted() {
                try {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is named after the current moment with the "yyyyMMdd_HHmmss"
                    // pattern in the app storage path. The path is stored in imgPath before
                    // capture so handleImageResult can find it.
                    imgPath = StorageUtils.getPath(mContext)
                            + new SimpleDateFormat("yyyyMMdd_HHmmss")
                            .format(new Date()) + ".jpg";
                    File file = new File(imgPath);
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));
                    }

                    // The capture result arrives in onActivityResult under IMAGE_CAPTURE_CODE.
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
        // Rebuilds the selector if it is null. The pick result arrives in onActivityResult and is
        // read by handleChooseImageResult.
        if (mediaSelectorUtil == null) {
            mediaSelectorUtil = new MediaSelectorUtil.Builder().with(mActivity).build();
        }
        mediaSelectorUtil.pickOnePhtot();
    }

    private void getLocation() {
        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                // Copies the coordinates from Variable rather than from location. These are the
                // poster's position, separate from the act_ coordinates of the event address.
                longitude = Variable.LNG;
                latitude = Variable.LAT;
            }

            @Override
            public void onReceiveLocationFail() {
                // A failure only shows a toast. latitude and longitude stay empty and are left out
                // of the request.
                CustomToast.showToast(mContext, "获取定位失败", 101);
            }
        });
    }

    private void initGradientDrawable() {
        selected_nor = new GradientDrawable();
        selected_nor.setStroke(1, Color.parseColor("#8f8f8f"));
        selected_nor.setCornerRadius(4);
        selected_pre = new GradientDrawable();
        selected_pre.setStroke(1, buttonColor);
        selected_pre.setCornerRadius(4);
        // calendar is created here, which is why onCreate calls this before initTimePicker.
        calendar = Calendar.getInstance();
    }

    private void createDir() {
        // Makes sure the app storage directory exists before the camera writes into it.
        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // fileDir points at the same storage path, resolved through mContext.
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void getBundleData() {
        // bundle comes from the base activity and holds the launch extras.
        post_type = bundle.getString("post_type");
        current_plate_id = bundle.getString("forum_id");
        title = bundle.getString("forum_title");
        edit_id = bundle.getString("edit_id");
        // Shows the forum title passed in as the initial topic.
        setTitle(current_plate_id, title);
        edit = false;
        // Starts the location request, which fills latitude and longitude asynchronously.
        getLocation();
        // Reads the same instant initTimePicker read, because calendar is not refreshed.
        getCurrentTime();
        selectDate = new StringBuilder().append(current_year).append("-")
                .append((current_month < 10) ? "0" + current_month : current_month).append("-")
                .append((current_day < 10) ? "0" + current_day : current_day).append(" ").toString();
        selectTime = new StringBuilder().append((current_hour < 10) ? "0" + current_hour : current_hour)
                .append(":")
                .append((current_minute < 10) ? "0" + current_minute : current_minute).toString();
        // The start field defaults to the current time, in the same format the popup writes.
        event_time_begain_tv.setText(selectDate + selectTime);
        // The end field starts empty. onSubmitAction refuses to submit until an end is chosen.
        event_time_end_tv.setText("");
    }

    protected void setTitle(String id, String title) {
        // Both the topic dialog and getBundleData route through here, so current_plate_id and the
        // shown title stay in step.
        current_plate_id = id;
        this.title = title;
        event_topic_tv.setText(this.title);
    }

    private void onSubmitAction() {
        // Checks for a network connection before any field, so nothing is read while offline.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection),100);
            return;
        }
        // Blocks a second submit while the create request is pending.
        if (isUploading) {
            showToast("正在上传,请稍后...",0);
            return;
        }
        active_title = post_edit_title.getText().toString().trim();
        active_content = post_edit_content_tv.getText().toString().trim();
        if (TextUtils.isEmpty(active_title)) {
            showToast("请输入活动标题",0);
            return;
        }
        if (TextUtils.isEmpty(active_content)) {
            showToast("请输入活动详情",0);
            return;
        }
        if (TextUtils.isEmpty(type_id)) {
            showToast("请选择活动分类",0);
            return;
        }
        // Requires a cover path. It is set by a camera launch or a gallery pick.
        if (TextUtils.isEmpty(imgPath)) {
            showToast("请至少上传一张图片作为活动封面",0);
            return;
        }
        long active_begain_time_temp = 0, active_end_time_temp = 0;
        // An empty start leaves its timestamp at 0, so any real end passes the comparison below.
        String active_begain_time = event_time_begain_tv.getText().toString();
        if (!TextUtils.isEmpty(active_begain_time)) {
            active_begain_time_temp = DataConvertUtil.stringToTimestamp(active_begain_time, "yyyy-MM-dd HH:mm");
        }
        String active_end_time = event_time_end_tv.getText().toString();
        if(TextUtils.isEmpty(active_end_time)){
            showToast("请选择活动结束时间");
            return;
        }
        if (!TextUtils.isEmpty(active_end_time)) {
            active_end_time_temp = DataConvertUtil.stringToTimestamp(active_end_time, "yyyy-MM-dd HH:mm");
        }
        // Equal texts are reported as an end in the past when that time has already gone,
        // otherwise as start and end being the same. An end earlier than the start gives the third
        // message.
        if (active_end_time_temp < active_begain_time_temp || active_end_time_temp == active_begain_time_temp || TextUtils.equals(active_begain_time, active_end_time)) {
            if(TextUtils.equals(active_begain_time,active_end_time)){
                if(active_end_time_temp<System.currentTimeMillis()) {
                    showToast("活动结束时间不能早于当前时间");
                } else {
                    showToast("活动开始时间和活动结束时间不能相同");
                }
            }else {
                showToast("活动结束时间需大于活动开始时间");
            }
            return;
        }

        // The deadline is optional and is read from the row text written by picker 3.
        active_registration_deadline = event_options_child2_tv.getText().toString();
        // When a deadline is set, it must not be in the past, must be after the start and must not
        // be the end or later.
        if (!TextUtils.isEmpty(active_registration_deadline)) {
            long active_registration_deadline_temp = DataConvertUtil.stringToTimestamp(active_registration_deadline, "yyyy-MM-dd HH:mm");
            if (active_registration_deadline_temp < System.currentTimeMillis()) {
                showToast("报名截止时间不能早于系统当前时间");
                return;
            } else if (TextUtils.equals(active_end_time, active_registration_deadline)) {
                showToast("报名截止时间和活动结束时间不能相同");
                return;
            } else if (active_registration_deadline_temp < active_begain_time_temp || active_registration_deadline_temp == active_begain_time_temp) {
                showToast("报名截止时间需大于活动开始时间");
                return;
            } else if (active_registration_deadline_temp > active_end_time_temp) {
                showToast("报名截止时间不能晚于活动结束时间");
                return;
            }
        }

        // active_address is set only by the address screen and cleared when that screen returns
        // nothing.
        if (TextUtils.isEmpty(active_address)) {
            showToast("请选择活动地点",0);
            return;
        }
        // Marks the upload as running and shows the progress dialog before the network call, so a
        // quick second tap is refused.
        isUploading = true;
        upLoadDialog = EventProgress.showProgress(mContext, true);
        requestFirst();
    }

    private void requestFirst() {
        // Builds the multipart form for the create request. Optional fields are added only when
        // non-empty.
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create");
        HashMap<String, Object> infos = new HashMap<String, Object>();
        //获取后台所需数据
        infos.put("is_activity", "1");
        infos.put("complete_status", "0");
        if (!TextUtils.isEmpty(current_plate_id)) {
            infos.put("forum_id", current_plate_id);
        }
        if (!TextUtils.isEmpty(edit_id)) {
            infos.put("post_id", edit_id);
        }
        if (!TextUtils.isEmpty(active_title)) {
            infos.put("title", active_title);
        }
        if (!TextUtils.isEmpty(active_content)) {
            infos.put("content", active_content);
        }
        // address is the global location text, while act_address below is the event address the
        // user picked.
        if (!TextUtils.isEmpty(Variable.LOCATION_ADDRESS)) {
            infos.put("address", Variable.LOCATION_ADDRESS);
        }
        if (!TextUtils.isEmpty(latitude)) {
            infos.put("baidu_latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            infos.put("baidu_longitude", longitude);
        }
        infos.put("charge_type", "1");
        active_begain_time = event_time_begain_tv.getText().toString();
        if (!TextUtils.isEmpty(active_begain_time)) {
            // The timestamp digits are cut to the first ten. A 13-digit millisecond value loses
            // its last three digits and becomes seconds.
            infos.put("start_time", ("" + DataConvertUtil.stringToTimestamp(active_begain_time, "yyyy-MM-dd HH:mm")).substring(0, 10));
        }
        active_end_time = event_time_end_tv.getText().toString();
        if (!TextUtils.isEmpty(active_end_time)) {
            infos.put("end_time", ("" + DataConvertUtil.stringToTimestamp(active_end_time, "yyyy-MM-dd HH:mm")).substring(0, 10));
        }
        if (!TextUtils.isEmpty(type_id)) {
            infos.put("type_id", type_id);
        }
        if (!TextUtils.isEmpty(active_address)) {
            infos.put("act_address", active_address);
        }
        if (!TextUtils.isEmpty(active_latitude)) {
            infos.put("act_baidu_latitude", active_latitude);
        }
        if (!TextUtils.isEmpty(active_longitude)) {
            infos.put("act_baidu_longitude", active_longitude);
        }
        if (!TextUtils.isEmpty(active_nums)) {
            infos.put("person_limit", active_nums);
        }
        if (!TextUtils.isEmpty(post_edit_attention.getText().toString().trim())) {
            infos.put("act_attention", post_edit_attention.getText().toString().trim());
        }
        // The deadline text is read again here, in the same format and with the same ten-digit
        // cut.
        active_registration_deadline = event_options_child2_tv.getText().toString();
        if (!TextUtils.isEmpty(active_registration_deadline)) {
            infos.put("enroll_deadline", ("" + DataConvertUtil.stringToTimestamp(active_registration_deadline, "yyyy-MM-dd HH:mm")).substring(0, 10));
        }
        ArrayList<String> checkbox = new ArrayList<>();
        ArrayList<String> radio = new ArrayList<>();
        if (selected_text_list != null && selected_text_list.size() > 0) {
            // Whole lists go into the form as values. How they are encoded is left to
            // mDataRequestUtil.post.
            infos.put("custom", selected_text_list);
        }
        if (list_single != null && list_single.size() > 0) {
            infos.put("single_text", list_single);
        }
        if (list_muilText != null && list_muilText.size() > 0) {
            infos.put("multiple_text", list_muilText);
        }
        if (list_radio != null && list_radio.size() > 0) {
            // Each single-choice field becomes its title followed by each option, joined with
            // "{/#?#/}". A title "Size" with options "S" and "M" gives "Size{/#?#/}S{/#?#/}M".
            for (int i = 0; i < list_radio.size(); i++) {
                CommunityStyle4EventOptionBean bean = list_radio.get(i);
                String title = bean.getTitle();
                int singleCount = bean.getSingle_options().size();
                for (int a = 0; a < singleCount; a++) {
                    title += "{/#?#/}" + bean.getSingle_options().get(a);
                }

                radio.add(title);
            }
            infos.put("radio", radio);
        }
        // Multi-choice fields use the same title-and-options joining and are sent as checkbox.
        if (list_multiSelect != null && list_multiSelect.size() > 0) {
            for (int i = 0; i < list_multiSelect.size(); i++) {
                CommunityStyle4EventOptionBean bean = list_multiSelect.get(i);
                String title = bean.getTitle();
                int muilt = bean.getMuilt_options().size();
                for (int m = 0; m < muilt; m++) {
                    title += "{/#?#/}" + bean.getMuilt_options().get(m);
                }
                checkbox.add(title);
            }
            infos.put("checkbox", checkbox);
        }
        if(list_attenchment!=null && list_attenchment.size()>0) {
            infos.put("attachment", list_attenchment);
        }
        // infos is passed as the last argument and forms the request body.
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails isHogeValidData only clears the upload state. Any message
                // is left to that check.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        // resovleData catches its own JSONException, so doSth still runs when the
                        // fields cannot be parsed. postId, notice and copywriting_credit then keep
                        // their earlier values.
                        resovleData(response);
                        doSth();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUploading = false;
                        CustomToast.showToast(getApplicationContext(), "提交失败", 101);
                    } finally {
                        if (upLoadDialog != null) {
                            upLoadDialog.dismiss();
                            upLoadDialog = null;
                        }
                    }
                } else {
                    isUploading = false;
                    if (upLoadDialog != null) {
                        upLoadDialog.dismiss();
                        upLoadDialog = null;
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // Network errors show a message, dismiss the progress dialog and allow another
                // submit.
                ValidateHelper.showFailureError(mActivity, errorMessage);
                if (upLoadDialog != null) {
                    upLoadDialog.dismiss();
                    upLoadDialog = null;
                }
                isUploading = false;
            }
        }, infos);
    }

    /**
     * Reads order_id into postId, which requestUpdate later sends as post_id, and also reads the
     * notice and credit texts shown after posting.
     */
    protected void resovleData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            postId = JsonUtil.parseJsonBykey(jsonObject, "order_id");
            notice =JsonUtil.parseJsonBykey(jsonObject, "notice");
            copywriting_credit = JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit");
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears the upload flag. doSth still runs after this returns.
            isUploading = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the selector's temporary capture file when the screen closes.
        mediaSelectorUtil.cleanTakePhotoTmpFile();
    }

    private void doSth() {
        // This branch starts the photo upload and leaves the success toast to its response.
        // isUploading stays true because the screen closes below.
        if (hasAttachment) {
            requestUpdate();//如果含有图片，需要先上传一张图片，然后在弹提示
        } else {
            String result = "";
            String res1 = "", res2 = "";
            if (!TextUtils.isEmpty(notice)) {
                res1 = notice;
            }
            if (!TextUtils.isEmpty(copywriting_credit)) {
                res2 = copywriting_credit;
            }
            // Joins the two texts with a full-width comma. A notice "A" with no credit gives "A",
            // and both give "A，B".
            if (TextUtils.isEmpty(res2)) {
                result = res1;
            } else {
                result = res1 + "，" + res2;
            }
            CustomToast.showToast(mContext, result, 102);
        }
        // The screen closes right after the upload starts, so the upload callbacks run after
        // finish().
        finish();
    }

    /**
     * 图片更新到服务器
     */
    private void requestUpdate() {
        HashMap<String, Object> infos = new HashMap<String, Object>();
        // postId comes from order_id in the create response. Without it, the photo is posted with no
        // post_id.
        if (!TextUtils.isEmpty(postId)) {
            // Without postId the photo is posted with no post_id.
            infos.put("post_id", postId);
        }
        // Uploads the cover as the first photo of the post.
        infos.put("photos[0]", new File(imgPath));
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_update");
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        // Defaults to "发布成功". A notice replaces it, and a credit text is appended
                        // after a full-width comma.
                        String result = "发布成功", res1 = "", res2 = "";
                        res1 =JsonUtil.parseJsonBykey(jsonObject, "notice");
                        res2 = JsonUtil.parseJsonBykey(jsonObject, "copywriting_credit");
                        if (!TextUtils.isEmpty(res1)) {
                            result = res1;
                        }
                        if (!TextUtils.isEmpty(res2)) {
                            result = result + "，" + res2;
                        }
                        // Uses the application context, which stays valid after finish() has
                        // closed this activity.
                        CustomToast.showToast(getApplicationContext(), result, 102);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // Upload errors only show a message. The post from the first request stays as it
                // is.
                ValidateHelper.showFailureError(mActivity, errorMessage);
            }
        }, infos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mContext.getContentResolver();
        // Cancelled or failed results are ignored, so earlier values stay as they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    handleImageResult();
                    break;
                // Results with request code 77 are read as media-selector picks by
                // handleChooseImageResult.
                case 77:
                    handleChooseImageResult(data);
                    break;
                case SET_NUMS:
                    if (data != null) {
                        Bundle res = data.getExtras();
                        // An empty or missing limit clears active_nums and shows "不限", so
                        // person_limit is left out.
                        if (res != null && !TextUtils.isEmpty(res.getString(CommunityStyle4Constants.BRIEF))) {
                            active_nums = res.getString(CommunityStyle4Constants.BRIEF);
                            event_options_child3_tv.setText(res.getString(CommunityStyle4Constants.BRIEF));
                        }else{
                            active_nums = "";
                            event_options_child3_tv.setText("不限");
                        }
                    } else {
                        active_nums = "";
                        event_options_child3_tv.setText("不限");
                    }

                    // Scrolls the form to the bottom after the limit is shown.
                    scrollToBottom();
                    break;
                case GET_ACTIVE_ADDRESS:
                    // A missing result clears the address and coordinates, so submitting asks for
                    // an address again.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            active_longitude = bundle.getString("longitude");
                            active_latitude = bundle.getString("latitude");
                            active_address = bundle.getString("address");
                            event_address_tv.setText(active_address);
                        } else {
                            active_longitude = "";
                            active_latitude = "";
                            active_address = "";
                            event_address_tv.setText("");
                        }
                    } else {
                        active_longitude = "";
                        active_latitude = "";
                        active_address = "";
                        event_address_tv.setText("");
                    }
                    break;
                case SET_OPTIONS:
                    if (data != null) {
                        Bundle res = data.getExtras();
                        // Replaces every custom-field list with the one returned, including the
                        // selected ids sent back when the settings screen is opened again.
                        selected_list = res.getStringArrayList(CommunityStyle4Constants.LIST_SELECTED_IDS);
                        selected_text_list = res.getStringArrayList(CommunityStyle4Constants.LIST_SELECTED_TEXT);
                        list_single = res.getStringArrayList(CommunityStyle4Constants.LIST_SINGLE);
                        list_muilText = res.getStringArrayList(CommunityStyle4Constants.LIST_MULTITEXT);
                        list_attenchment = res.getStringArrayList(CommunityStyle4Constants.LIST_ATTENCHMENT);
                        list_radio = res.getParcelableArrayList(CommunityStyle4Constants.LIST_RADIO);
                        list_multiSelect = res.getParcelableArrayList(CommunityStyle4Constants.LIST_MULTISELECT);
                    }
                    break;
            }
        }
    }

    private void handleChooseImageResult(Intent data) {
        //未选择图片
        if (data == null) {
            showToast("图片资源错误，请到资源库选择");
            return;
        }
        // Only the first selected item is used. An empty result keeps the previous cover.
        List<MediaEntity> mList = MediaSelectorUtil.getResult(data);
        if (mList != null && mList.size() > 0) {
            MediaEntity mediaEntity = mList.get(0);
            // The final path becomes the cover path that requestUpdate uploads.
            imgPath = mediaEntity.getFinalPath();
            ImageLoaderUtil.loadingImg(mContext, new File(mediaEntity.getFinalPath()), event_indexpic, ImageLoaderUtil.loading_400);
        }
    }

    /**
     * 二次处理图片
     */
    private void handleImageResult() {
        try {
            // Shrinks the captured image and saves it back to imgPath. The preview is shown only
            // when saving succeeds, and a failure leaves the preview unchanged.
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(imgPath);
            BitmapCompressUtil.saveBitmapToSD(imgPath, bitmap, new BitmapCompressUtil
                    .ISaveImageListener() {
                @Override
                public void success(String imgPath) {
                    ImageLoaderUtil.loadingImg(mContext, new File(imgPath), event_indexpic, ImageLoaderUtil.loading_400);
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
     * The empty body replaces the base class's handling of this callback on this screen.
     */
    @Override
    public void left2Right() {
    }

}
