/*
 * Binds a channel's programme schedule, one PlayBean per row, and handles taps on it for playback
 * or for calendar appointments. Each bind sets the dot, title colour and state label from isLive,
 * isCanplay and whether an appointment already exists, then restyles the row at
 * selectedPlayingPosition as the one playing and may post a sticky "action_play_program" event
 * carrying the programme. A tap on a playable row moves the selection and posts
 * "action_playing_click" with fragmentIndex; a tap on any other row asks the user to log in or
 * toggles an appointment through order. The fields selectedPlayingPosition, afterClicked and
 * isOrderClicked are shared between binding and the click handlers, and notifyDataSetChanged
 * rebinds every row so the labels follow the new state.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

public class ModMixMedia19VideoProgramInfoAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * -1 means no row is selected; while it is -1, the first live row that gets bound claims the
     * selection.
     */
    private int selectedPlayingPosition = -1;
    /**
     * Posted as the payload of the "action_playing_click" event; it stays -1 until
     * setFragmentIndex is called.
     */
    private int fragmentIndex = -1;//Adapter属于哪个Fragment，角标
    /**
     * Used as the module id of each appointment record and as the sign passed to the login flow.
     */
    private String sign;//预约时会需要
    /**
     * Set to true by a tap on a playable row, and together with isOrderClicked decides whether a
     * live selected row posts the play event.
     */
    private boolean afterClicked = false;    //是否点击了
    /**
     * True after a tap on a row that is not playable and false after a tap on a playable row;
     * while it is true, a live selected row does not post the play event.
     */
    private boolean isOrderClicked = false;//点击的是预约

    public  ModMixMedia19VideoProgramInfoAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_program_info, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        // The cast assumes every item is a PlayBean; any other type fails here with a
        // ClassCastException.
        final PlayBean playBean = (PlayBean) items.get(position);

        RelativeLayout rlProgram = (RelativeLayout)holder.retrieveView(R.id.rl_program_info);
        ImageView ivDot = (ImageView)holder.retrieveView(R.id.iv_dot);
        TextView tvProgramStartTime = (TextView) holder.retrieveView(R.id.tv_program_start_time);
        TextView tvProgramName = (TextView) holder.retrieveView(R.id.tv_program_name);
        TextView tvProgramState = (TextView) holder.retrieveView(R.id.tv_program_state);

        //* 赋初值：
        if (playBean.isLive()) {//直播中 或者 具有直播性质的节目（在开播日，可点播之时，显示：直播中）
            ThemeUtil.setImageResource(ivDot, R.drawable.mix_media_19_dot_playing);
            tvProgramName.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_program_title));
            tvProgramState.setText("直播中");
            tvProgramState.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
            tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_tip_common);

            if (selectedPlayingPosition == -1)    //实时更新默认选中位置
                selectedPlayingPosition = position;
        } else {
            // Rows that are not live share the same dot and colours; only the label text and its
            // background depend on the playback and appointment state.
            ThemeUtil.setImageResource(ivDot, R.drawable.mix_media_19_dot_not_play);
            tvProgramName.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_program_title));
            tvProgramState.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_program_state));
            tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_tip_common);

            if (playBean.isCanplay()) {//可点播 或者 已过了可点播时期（显示：回看）
                tvProgramState.setText("回看");
            } else {//未播
                // The appointment state is queried again through AppointmentUtil on every bind, so
                // a label changes as soon as the rows are rebound after order.
                if (isOrdered(playBean)) {//已预约
                    tvProgramState.setText("已预约");
                    tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_appointment);
                } else {
                    tvProgramState.setText("预约");
                    tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_tip_common);
                }
            }
        }
        // Start time and title are set for every row, whatever its state.
        tvProgramStartTime.setText(playBean.getStime());
        tvProgramName.setText(playBean.getTitle());

        //* 更新
        if (selectedPlayingPosition == position) {
            // The selected row is styled as playing only when it can be played; otherwise it keeps
            // an appointment label.
            if (playBean.isCanplay()) {
                ThemeUtil.setImageResource(ivDot, R.drawable.mix_media_19_dot_playing);
                tvProgramName.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
                tvProgramState.setText("播放中");
                tvProgramState.setTextColor(Util.getColor(mContext, R.color.white));
                tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_playing);
                // A selected row that is not live posts on every bind, so each
                // notifyDataSetChanged repeats the event. A live row posts only after a user tap.
                // Example: live row 3 claims the selection on first bind and posts nothing; a tap
                // on playable row 3 sets afterClicked and clears isOrderClicked, and the rebind
                // posts; a later tap on an unplayed row sets isOrderClicked, so row 3 no longer
                // posts.
                if (!playBean.isLive() || (playBean.isLive() && afterClicked && !isOrderClicked))
                    EventUtil.getInstance().postSticky("action_play_program", playBean);

            } else if (isOrdered(playBean)) {//已预约
                tvProgramState.setText("已预约");
                tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_appointment);
            } else {//未播,未预约
                tvProgramState.setText("预约");
                tvProgramState.setBackgroundResource(R.drawable.mix_media_19_bg_tip_common);
            }
        }

        // The listener captures this bind's position and PlayBean, so each rebind replaces it with
        // one matching the row's current content.
        rlProgram.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (playBean.isCanplay()) {//点选播放
                    // Only the position is stored; the play event itself is posted when the rows
                    // are rebound by notifyDataSetChanged below.
                    selectedPlayingPosition = position; //保存当前播放的节目
                    afterClicked = true;
                    EventUtil.getInstance().postSticky("action_playing_click", fragmentIndex);
                    isOrderClicked = false;
                } else {//未播节目，执行预约操作
                    isOrderClicked = true;
                    // With no user token, the user is sent to log in first and no appointment is
                    // made; a successful login only rebinds the rows, so the user must tap again
                    // to book.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//先登录
                        CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.login_first), 100);
                        LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                notifyDataSetChanged();     //重新定义提示信息
                            }
                        });
                    } else {
                        //点击预约，更新条目
                        order(playBean);
                    }
                }
                // Runs after every tap, so the rows are rebound even before login or the
                // permission request has finished.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 是否已预约
     */
    private boolean isOrdered(PlayBean playBean){
        // Builds the same record that order creates, without the end time, and asks
        // AppointmentUtil whether that record is already booked.
        FavorBean appointmentVodBean = new FavorBean();
        appointmentVodBean.setData_id(playBean.getId());
        appointmentVodBean.setTitle(playBean.getTitle());
        appointmentVodBean.setModule_id(sign);
        appointmentVodBean.setBrief(playBean.getChannel_name());
        appointmentVodBean.setContent_url(playBean.getM3u8());

        // The date and the start time are joined with a space so the string fits the "yyyy-MM-dd
        // HH:mm" pattern; the parsed timestamp is stored as text.
        String time = playBean.getDates() + " " + playBean.getStart_time();
        appointmentVodBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(time, "yyyy-MM-dd HH:mm")));
        return AppointmentUtil.isOrder(mContext, appointmentVodBean);
    }

    /**
     * 预约/取消预约
     */
    private void order(final PlayBean playBean) {
        // The record is final because the permission callback below reads it after this method has
        // returned.
        final FavorBean appointmentVodBean = new FavorBean();
        appointmentVodBean.setData_id(playBean.getId());
        appointmentVodBean.setTitle(playBean.getTitle());
        appointmentVodBean.setModule_id(sign);
        appointmentVodBean.setBrief(playBean.getChannel_name());
        appointmentVodBean.setContent_url(playBean.getM3u8());

        String time = playBean.getDates() + " " + playBean.getStart_time();
        appointmentVodBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(time, "yyyy-MM-dd HH:mm")));
        String endTime = playBean.getDates() + " " + playBean.getEnd_time();
        appointmentVodBean.setEndTime(String.valueOf(DataConvertUtil.stringToTimestamp(endTime, "yyyy-MM-dd HH:mm")));

        ((BaseFragmentActivity) mContext).requestPermission(9, new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"},
                new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Toggles the booking: an existing appointment is cancelled and a missing
                        // one is created with both start and end times; a toast appears only when
                        // the AppointmentUtil call returns true.
                        if (AppointmentUtil.isOrder(mContext, appointmentVodBean)) {
                            if (AppointmentUtil.cancelOrder(mContext, sign, appointmentVodBean)) {
                                ToastUtil.showToast(mContext, "取消预约节目：" + playBean.getTitle());
                            }
                        } else {
                            if (AppointmentUtil.setOrderWithEndTime(mContext, sign, appointmentVodBean)) {
                                ToastUtil.showToast(mContext, "预约节目：" + playBean.getTitle());
                            }
                        }
                        // Rebinds the rows so the label switches between "预约" and "已预约" once the
                        // change has been made.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void permissionsDenied() {
                        // When permission is denied, the appointment state is left unchanged.
                        ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
                    }
                });
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    /**
     * Lets the host move or clear the selection; setting -1 lets the next live row that gets bound
     * claim it again.
     */
    public void setSelectedPlayingPosition(int selectedPlayingPosition) {
        this.selectedPlayingPosition = selectedPlayingPosition;
    }

    /**
     * Lets the host decide whether the live selected row counts as user-chosen and so posts the
     * play event on its next bind.
     */
    public void setAfterClicked(boolean afterClicked) {
        this.afterClicked = afterClicked;
    }
}
