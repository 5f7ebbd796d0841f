/*
 * Shows the detail page of a community voting post: a header with the author, cover, text and vote
 * options, above a pull-to-refresh comment list. onCreate requests the post detail; its success
 * handler fills the header through setDataToView, which starts the options request in getOptions,
 * and that request's handlers all end in showOptions2View, which renders the options as text rows
 * or as a picture or video grid according to the response's type and vote status. Text rows and
 * grid cells share the optionsIds selection list through setSelectedIds. The asc flag sets the
 * requested order and whether medal badges show. Vote limits (supportMuilt, max, min) are read in
 * showOptions2View, so the options must load before the vote button can check a selection against
 * them.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.PostCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingVideoBean;
import com.zenbefen.android.factory.bean.CommunityStyle4OptionPropertiesBean;
import com.zenbefen.android.factory.bean.CommunityStyle4TopicBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ModOptionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4DateFormatUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SmartRecyclerDataLoadListener, so a pull-to-refresh on the comment list calls
 * onLoadMore, which requests the post detail again without starting another refresh.
 */
public class ModCommunityStyle4EventVotingDetail1Activity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    private ImageView detail_back;
    private LinearLayout detail_share;
    private TextView detail_sendbtn,detail_attention;
    private TextView praise_num;
    private FrameLayout favor_list_layout;
    private ImageView praise_img;
    private PostCommentAdapter commentAdapter;
    protected CommunityStyle4TopicBean detailBean;
    protected String postId;
    protected SmartRecyclerViewLayout mListView;
    protected RelativeLayout detailOptionMenuRl;
    protected ImageView detailOptionMenuLeftIv;
    protected LinearLayout detailOptionMenuRightLl;
    protected TextView detailOptionMenuTv;
    protected LinearLayout detailOptionTopLl;
    protected LinearLayout detailOptionsTextLl;
    protected NoScrollGridView detailOptionVideoGridview;
    protected TextView detailOptionVoteTime;
    protected TextView detailOptionStateIv;
    protected TextView detailOptionTotalCount;
    protected TextView detailOptionTotalCountTip;
    /**
     * Display mode parsed from the options response: 1 renders text rows, 2 and 3 render a picture
     * grid, and 4 renders a video grid. Grid taps also read it: for a picture cell, type 3 opens
     * an advanced voting page and any other type opens the image viewer.
     */
    protected int type;
    protected String start_time;
    /**
     * Set from the same total_num field of the options response as total_num. The bar widths in
     * this class divide by total_num, and inside the row and cell loops a local variable with this
     * name holds one option's own count.
     */
    protected int totalNum;
    /**
     * Track color, fill color and corner radius of the progress bars on text rows, passed to
     * ViewBackGroundUtil.myCustomShape; the fill color is also used for the grid cells' bars and
     * for the percent text.
     */
    protected int progressBar_bg = 0xffffffff;
    protected int progressBar_select = Variable.MAIN_COLOR;
    protected int progressBar_radius = 25;
    /**
     * Number of grid columns. The left menu icon switches it between 3 and 2, and GridViewAdapter
     * divides the available width by it to size each square cell.
     */
    protected int column_nums = 3;
    /**
     * Ordering flag for the options request: false sends order_type=desc and lets the first three
     * options of an ended vote show gold, silver and bronze badges, while true sends asc and shows
     * plain numbered titles.
     */
    protected boolean asc = false;
    protected PopupWindow sort_pop;
    protected LinearLayout header_options_ll;
    /**
     * Set on each options load from is_multi_select being "1". It makes setSelectedIds either cap
     * the selection at max or keep only one checked option.
     */
    protected boolean supportMuilt = false;
    /**
     * Ids of the options the user has checked, shared by the text rows and the grid cells. Rebuilt
     * rows and cells check themselves from it, so choices survive a re-render; createVote swaps in
     * a new empty list after a valid response, so the reloaded options appear unchecked.
     */
    protected ArrayList<String> optionsIds = new ArrayList<>();
    protected ModOptionBean optionBean;
    /**
     * Total votes across all options, the denominator of each option's bar share; when it is 0
     * every bar gets a share of 0 instead of a division by zero.
     */
    protected int total_num;
    protected String end_time;
    /**
     * Selection limits, updated only when the vote allows multiple choices; a missing or
     * unparsable value falls back to 2 in showOptions2View.
     */
    protected int max;
    protected int min;
    protected TextView headerUserName;
    protected TextView headerTime;
    protected TextView headerContent;
    protected LinearLayout header_pic_ll;
    protected CircleImageView headerUserPhoto;
    /**
     * Set from show_progress being "1" before the options render; it decides whether text rows
     * show the vote count, percent and bar, and it is passed to the grid as its showBottomLl flag.
     */
    protected boolean show_progress;
    protected GridViewAdapter videoGridView;
    private int position;
    private TextView topic_mark, topic_detail_commentnum, topic_detail_favornum;
    private boolean isFavor;
    private ImageView topic_certification;
    private TextView header_title;
    private ImageView img_voting_covers;
    /**
     * The checkbox checked last in single-choice mode, kept so that checking another option can
     * uncheck it.
     */
    private CompoundButton oldCKB;

    /**
     * Reads the post id before anything else because every request URL carries it. bindViews must
     * run before initHeaderViews, since the header is attached to the list that bindViews looks
     * up. The event bus is registered before the first request, and the request passes true so the
     * first successful load also starts the comment list refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_voting_detail1_main_layout, false);
        postId = this.bundle.getString("id");
        position = bundle.getInt("position", -1);
        bindViews();
        initHeaderViews();
        initSortPop();
        EventUtil.getInstance().register(this);
        setLisetents();
        getDataFormNet(true);
    }

    /**
     * Finds the page views and sets up the comment list: pull-to-refresh is on and load-more is
     * off, and this activity is the data-load listener, so each refresh lands in onLoadMore. The
     * adapter is attached here, before initHeaderViews adds the header.
     */
    private void bindViews() {
        mListView = (SmartRecyclerViewLayout) findViewById(R.id.listView);
        mListView.getRecyclerView().setBackgroundColor(0xffffffff);
        detail_back = (ImageView) findViewById(R.id.voting_detail_back);
        detail_sendbtn = (TextView) findViewById(R.id.voting_detail_sendbtn);
        praise_num = (TextView) findViewById(R.id.voting_praise_num);
        detail_share = (LinearLayout) findViewById(R.id.voting_detail_share);
        favor_list_layout = (FrameLayout) findViewById(R.id.voting_favor_list_layout);
        praise_img = (ImageView) findViewById(R.id.voting_praise_img);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setSmartRecycleDataLoadListener(this);
        commentAdapter = new PostCommentAdapter(mContext);
        mListView.setAdapter(commentAdapter);
    }
    /**
     * Hides the base action bar and makes it transparent with no divider or title, then adds an
     * image menu with id 3; a tap on it reaches onMenuClick, which opens the share page.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
        actionBar.removeTitleViews();
        ImageView rightMenu = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, rightMenu,R.drawable.community4_icon_more);
        rightMenu.setPadding(Util.dip2px(8), 0, Util.dip2px(14), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(45), Util.dip2px(45));
        rightMenu.setLayoutParams(params);
        actionBar.addMenu(3, rightMenu, true);
    }

    /**
     * Menu 3 opens the share page with the same bundle as the share button in setLisetents. It
     * does nothing until detailBean has loaded. Delete is offered only when the logged-in user id
     * equals the post's user id, and pic_url is added only when the index picture has a url.
     */
    @Override
    public void onMenuClick(int menuId, View view) {
        switch (menuId) {
            case 3:
                if (detailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showCollection", true);
                    bundle.putBoolean("showCopyLink", false);
                    bundle.putBoolean("showNewReport", true);
                    bundle.putBoolean("showDelete", TextUtils.equals(Variable.SETTING_USER_ID, detailBean.getUser_id()));
                    bundle.putString("title", detailBean.getTitle());
                    bundle.putString("share_collect_state", isFavor ? "1" : "0");
                    bundle.putString("content", detailBean.getContent());
                    bundle.putString("content_url", detailBean.getContent_url());
                    bundle.putString("id", postId);
                    if (detailBean.getIndexpic() != null && detailBean.getIndexpic().getUrl() != null) {
                        bundle.putString("pic_url", detailBean.getIndexpic().getUrl());
                    }
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
                break;
            default:
                super.onMenuClick(menuId, view);
                break;
        }
    }

    /**
     * Inflates the header once, keeps references to its views for setDataToView and the option
     * renderers, and hands it to the list as its header. The sort label starts from the current
     * asc value, so it matches the order of the first options request.
     */
    private void initHeaderViews() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_detail1_header_layout, null);
        LinearLayout votingLayout = headerView.findViewById(R.id.voting_layout);
        header_options_ll = headerView.findViewById(R.id.header_options_ll);

        detailOptionTopLl = (LinearLayout) headerView.findViewById(R.id.detail_option_top_ll);
        detailOptionMenuRl = (RelativeLayout) headerView.findViewById(R.id.detail_option_menu_rl);
        detailOptionMenuLeftIv = (ImageView) headerView.findViewById(R.id.detail_option_menu_left_iv);
        detailOptionMenuRightLl = (LinearLayout) headerView.findViewById(R.id.detail_option_menu_right_ll);
        detailOptionMenuTv = (TextView) headerView.findViewById(R.id.detail_option_menu_tv);
        header_title = (TextView) headerView.findViewById(R.id.header_title);
        if (asc) {
            detailOptionMenuTv.setText("投票票数正序");
        } else {
            detailOptionMenuTv.setText("投票票数倒序");
        }
        detailOptionsTextLl = (LinearLayout) headerView.findViewById(R.id.detail_options_text_ll);
        detailOptionVideoGridview = (NoScrollGridView) headerView.findViewById(R.id.detail_option_video_gridview);
        detailOptionVoteTime = (TextView) headerView.findViewById(R.id.detail_option_vote_time);
        detailOptionStateIv = (TextView) headerView.findViewById(R.id.detail_option_state_iv);
        detailOptionTotalCount = (TextView) headerView.findViewById(R.id.detail_option_total_count);
        detailOptionTotalCountTip = (TextView) headerView.findViewById(R.id.detail_option_total_count_tip);

        // Gives the options block a rounded, bordered background through
        // ViewBackGroundUtil.myCustomShape.
        detailOptionTopLl.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, Color.parseColor("#f4f4f4"), 1.0, 1, Color.parseColor("#f5f7f9")));

        // One grid adapter is created here and reused; later renders only swap its data through
        // showData.
        videoGridView = new GridViewAdapter(mContext);
        detailOptionVideoGridview.setAdapter(videoGridView);

        img_voting_covers = headerView.findViewById(R.id.img_voting_covers);
        header_pic_ll = headerView.findViewById(R.id.header_pic_ll);
        topic_mark = headerView.findViewById(R.id.topic_mark);
        topic_detail_commentnum = headerView.findViewById(R.id.topic_detail_commentnum);
        topic_detail_favornum = headerView.findViewById(R.id.topic_detail_favornum);
        headerUserPhoto = headerView.findViewById(R.id.header_user_photo);
        headerUserName = headerView.findViewById(R.id.header_user_name);
        headerTime = headerView.findViewById(R.id.header_time);
        headerContent = headerView.findViewById(R.id.header_content);
        detail_attention = headerView.findViewById(R.id.topic_detail_attention);
        topic_certification = headerView.findViewById(R.id.topic_certification);
        mListView.setHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back arrow goes through goBack, so in landscape it first returns to portrait. The share
     * button builds the same bundle as menu 3 and is also inert until detailBean is loaded.
     */
    protected void setLisetents() {
        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goBack();
            }
        });
        detail_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (detailBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showCollection", true);
                    bundle.putBoolean("showCopyLink", false);
                    bundle.putBoolean("showNewReport", true);
                    bundle.putBoolean("showDelete", TextUtils.equals(Variable.SETTING_USER_ID, detailBean.getUser_id()));
                    bundle.putString("title", detailBean.getTitle());
                    bundle.putString("share_collect_state", isFavor ? "1" : "0");
                    bundle.putString("content", detailBean.getContent());
                    bundle.putString("content_url", detailBean.getContent_url());
                    bundle.putString("id", postId);
                    if (detailBean.getIndexpic() != null && detailBean.getIndexpic().getUrl() != null) {
                        bundle.putString("pic_url", detailBean.getIndexpic().getUrl());
                    }
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }

            }
        });
    }

    /**
     * Requests the post detail. If the response fails validation the page is closed. Otherwise the
     * parsed bean fills the header. With isLoad true (first load, or after a login event) it also
     * starts a list refresh; that refresh calls onLoadMore, which calls back here with false, so
     * the refresh does not trigger itself again.
     */
    private void getDataFormNet(final boolean isLoad) {
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_detail") + "&post_id=" + postId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isValidData(mActivity, response)) {
                            goBack();
                            return;
                        }
                        detailBean = CommunityStyle4JsonUtil.getTopicDetailBean(response);
                        setDataToView();
                        if (isLoad) {
                            mListView.startRefresh();
                        }
                    }
                },
                null);
    }

    /**
     * Fills the header from detailBean and does nothing if parsing gave null. getOptions is called
     * first, so the options request runs while the rest of the header is filled. The follow button
     * is hidden on the user's own post and on admin posts. Admin posts show the default avatar and
     * name. For other posts the follow button's text, background and text color depend on
     * user_care being "1".
     */
    protected void setDataToView() {
        if (detailBean == null) {
            return;
        }
        getOptions();

        if (TextUtils.equals(Variable.SETTING_USER_ID, detailBean.getUser_id())) { //本人的话题
            detail_attention.setVisibility(View.GONE);
        } else {
            detail_attention.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("1", detailBean.getIs_admin())) {//系统管理员
            detail_attention.setVisibility(View.GONE);
            headerUserPhoto.setImageResource(ImageLoaderUtil.default_avatar);
            headerUserName.setText(mContext.getResources().getString(R.string.topic_default_name));
        } else {
            ImageLoaderUtil.loadingImg(mContext, detailBean.getAvatar(), headerUserPhoto, ImageLoaderUtil.default_avatar, Util.toDip(40), Util.toDip(40));
            headerUserName.setText(detailBean.getUser_name());
            detail_attention.setText(TextUtils.equals("1", detailBean.getUser_care()) ? "已关注" : "关注");
            detail_attention.setBackgroundResource(TextUtils.equals("1", detailBean.getUser_care()) ? R.drawable.community4_subscribe_cancel_bg : R.drawable.community4_topic_attention_bg);
            detail_attention.setVisibility(TextUtils.equals(Variable.SETTING_USER_ID, detailBean.getUser_id()) ? View.GONE : View.VISIBLE);
            detail_attention.setTextColor(TextUtils.equals("1", detailBean.getUser_care()) ? Variable.MAIN_COLOR : 0xffffffff);
        }

        // The time line is the formatted create time, followed by " · " and the address only when
        // an address is present.
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(CommunityStyle4DateFormatUtil.formatStampTime(detailBean.getCreate_time()));
        if (!TextUtils.isEmpty(detailBean.getAddress())) {
            timeBuilder.append(" · ").append(detailBean.getAddress());
        }
        headerTime.setText(timeBuilder);
        headerContent.setText(detailBean.getContent());
        // The heading is act_title directly followed by title, with no separator.
        header_title.setText(detailBean.getAct_title() + detailBean.getTitle());
        // The certification badge shows only when v_certified is "3".
        if (TextUtils.equals("3", detailBean.getV_certified())) {
            topic_certification.setVisibility(View.VISIBLE);
        } else {
            topic_certification.setVisibility(View.GONE);
        }
        // The cover path is host, dir, filepath and filename joined in that order; without an
        // index picture an empty path goes to the loader with the loading_400 placeholder.
        IndexPicBean indexpic = detailBean.getIndexpic();
        String path = "";
        if (indexpic != null) {
            path = indexpic.getHost() + indexpic.getDir() + indexpic.getFilepath() + indexpic.getFilename();
        }
        ImageLoaderUtil.loadingImg(mContext, path, img_voting_covers, ImageLoaderUtil.loading_400);
        setCommentData();
        setPraiseData();
    }

    /**
     * Builds the comment label from a fixed prefix, adding the count only when it parses above 0.
     * A count of "5" gives the prefix followed by 5, while "0" or an unparsable value leaves only
     * the prefix. onEventMainThread calls this again after raising the count locally.
     */
    private void setCommentData() {
        StringBuilder sb = new StringBuilder();
        sb.append("评论 ");
        if (ConvertUtils.toInt(detailBean.getAudit_reply_post_num()) > 0) {
            sb.append(detailBean.getAudit_reply_post_num());
        }
        topic_detail_commentnum.setText(sb);
    }

    /**
     * Updates two praise displays from the same count: the header label (prefix plus count) and
     * the praise_num view on the bottom bar, which is emptied when the count is not above 0. The
     * praise icon switches to its favored form when is_praise converts to true.
     */
    private void setPraiseData() {
        StringBuilder sb = new StringBuilder();
        sb.append("赞 ");
        if (ConvertUtils.toInt(detailBean.getPraise_num()) > 0) {
            sb.append(detailBean.getPraise_num());
            praise_num.setText(detailBean.getPraise_num());
        } else {
            praise_num.setText("");
        }
        topic_detail_favornum.setText(sb);

        if (ConvertUtils.toBoolean(detailBean.getIs_praise())) {
            ThemeUtil.setImageResource(praise_img, R.drawable.community4_topic_favored_icon);
        } else {
            ThemeUtil.setImageResource(praise_img, R.drawable.community4_topic_favor_icon);
        }
    }


    /**
     * 添加 视频投票选项 数据
     *
     * @param isVideo
     * @param optionsList
     * @param vote_stutas <br>
     *                    投票状态 (1即将开始 2投票中 3已结束 4已投票)
     */
    private void addVideoOption(final boolean isVideo, final ArrayList<CommunityStyle4OptionPropertiesBean> optionsList, int vote_stutas) {
        // Renders the options as a grid and hides the text rows. The column count and zero
        // horizontal spacing are applied before the data is set, so the cell widths computed in
        // getView match the columns.
        Util.setVisibility(detailOptionsTextLl, View.GONE);
        Util.setVisibility(detailOptionVideoGridview, View.VISIBLE);
        detailOptionVideoGridview.setNumColumns(column_nums);
        detailOptionVideoGridview.setHorizontalSpacing(0);

        // The column toggle flips column_nums between 3 and 2, swaps the icon to show the other
        // layout, and calls this method again with the same list and status. That rebuild
        // reinstalls this listener and makes the adapter recompute cell widths.
        detailOptionMenuLeftIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (column_nums == 3) {
                    column_nums = 2;
                    ThemeUtil.setImageResource(detailOptionMenuLeftIv, R.drawable.community4_voting_detail_option_icon_nine);
                } else if (column_nums == 2) {
                    column_nums = 3;
                    ThemeUtil.setImageResource(detailOptionMenuLeftIv, R.drawable.community4_voting_detail_option_icon_four);
                }
                addVideoOption(isVideo, optionsList, vote_stutas);
            }
        });

        // The vote status decides what the adapter shows. Status 1 shows no checkboxes and no
        // rank. Status 2 shows checkboxes. Status 3 shows the rank badges and opens the sort menu.
        // Status 4 shows the options read-only. The remaining-votes tip appears only for statuses
        // 2 and 4, and only when a user token is present.
        switch (vote_stutas) {
            case 1: //未开始
                Util.setVisibility(detailOptionMenuRl, View.GONE);
                Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0x990390FF, Util.dip2px(5)));
                detailOptionStateIv.setText("即将开始");
                videoGridView.showData(optionsList, isVideo, false, show_progress, false);
                break;
            case 2: //投票中
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Util.setVisibility(detailOptionTotalCountTip, View.VISIBLE);
                } else {
                    Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                }
                Util.setVisibility(detailOptionMenuRl, View.GONE);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(Variable.MAIN_COLOR, Util.dip2px(5)));
                detailOptionStateIv.setText("投票");
                videoGridView.showData(optionsList, isVideo, true, show_progress, false);
                break;
            case 3: //已结束
                Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                Util.setVisibility(detailOptionMenuRl, View.VISIBLE);
                Util.setVisibility(detailOptionMenuRightLl, View.VISIBLE);
                if (!isVideo) {
                    Util.setVisibility(detailOptionMenuLeftIv, View.GONE);
                } else {
                    Util.setVisibility(detailOptionMenuLeftIv, View.GONE);
                }
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0xff999999, Util.dip2px(5)));
                detailOptionStateIv.setText("已结束");
                videoGridView.showData(optionsList, isVideo, false, show_progress, true);
                // Only the ended state binds the sort menu to the popup, because sorting by votes
                // applies once counts are final.
                detailOptionMenuRightLl.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        showSortPop();
                    }
                });
                break;
            case 4: //已投票
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Util.setVisibility(detailOptionTotalCountTip, View.VISIBLE);
                } else {
                    Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                }
                Util.setVisibility(detailOptionMenuRl, View.GONE);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0xff999999, Util.dip2px(5)));
                detailOptionStateIv.setText("已投票");
                videoGridView.showData(optionsList, isVideo, false, show_progress, false);
                break;
        }
    }

    /**
     * 添加 纯文本选项
     *
     * @param optionsList
     * @param vote_stutas
     */
    private void addTextOption(final ArrayList<CommunityStyle4OptionPropertiesBean> optionsList, int vote_stutas) {
        // Text counterpart of addVideoOption. It passes isSelectable only for status 2 (voting
        // open) and showRank only for status 3 (ended), then styles the state button. The
        // remaining-votes tip appears for statuses 2 and 4 only when a user token is present.
        switch (vote_stutas) {
            case 1: //未开始
                Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                addTextOptions(optionsList, false, false, vote_stutas);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0x990390FF, Util.dip2px(5)));
                detailOptionStateIv.setText("即将开始");
                break;
            case 2: //投票中
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Util.setVisibility(detailOptionTotalCountTip, View.VISIBLE);
                } else {
                    Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                }
                addTextOptions(optionsList, true, false, vote_stutas);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(Variable.MAIN_COLOR, Util.dip2px(5)));
                detailOptionStateIv.setText("投票");
                break;
            case 3: //已结束
                Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                addTextOptions(optionsList, false, true, vote_stutas);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0xff999999, Util.dip2px(5)));
                detailOptionStateIv.setText("已结束");
                break;
            case 4: //已投票
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Util.setVisibility(detailOptionTotalCountTip, View.VISIBLE);
                } else {
                    Util.setVisibility(detailOptionTotalCountTip, View.GONE);
                }
                addTextOptions(optionsList, false, false, vote_stutas);
                detailOptionStateIv.setBackground(Util.getDrawableOfSolide2(0xff999999, Util.dip2px(5)));
                detailOptionStateIv.setText("已投票");
                break;
        }
    }

    /**
     * 添加 纯文本选项 列表
     *
     * @param optionsList
     * @param isSelectable
     */
    private void addTextOptions(final ArrayList<CommunityStyle4OptionPropertiesBean> optionsList, boolean isSelectable, boolean
            showRank, int vote_status) {
        // Removes the rows of the previous render, so a reload after a sort change or a vote
        // replaces the list instead of appending to it.
        if (detailOptionsTextLl.getChildCount() > 0) {
            detailOptionsTextLl.removeAllViews();
        }
        // With ranking on, the sort menu appears without the column toggle, since text rows have
        // no columns.
        if (showRank) {
            Util.setVisibility(detailOptionMenuRl, View.VISIBLE);
            Util.setVisibility(detailOptionMenuLeftIv, View.GONE);
            Util.setVisibility(detailOptionMenuRightLl, View.VISIBLE);
            detailOptionMenuRightLl.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showSortPop();
                }
            });
        } else {
            Util.setVisibility(detailOptionMenuRl, View.GONE);
        }
        // Builds one inflated row per option, in the order the server returned them; that order
        // follows the asc flag sent in getOptions.
        int size = optionsList.size();
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_detail_option_text_item, null);
            final CommunityStyle4OptionPropertiesBean bean = optionsList.get(i);
            RelativeLayout option_text_item_rl = itemView.findViewById(R.id.option_text_item_rl);
            ImageView rank_iv = itemView.findViewById(R.id.option_text_rank_iv);
            TextView option_text_item_title = itemView.findViewById(R.id.option_text_item_title);
            CheckBox option_text_item_selector = itemView.findViewById(R.id.option_text_item_selector);
            // Every new row starts unchecked. The previous choice is restored below before the
            // listener is attached, so restoring a check does not run setSelectedIds and add the
            // id a second time.
            option_text_item_selector.setChecked(false);
            RelativeLayout option_text_item_bottom_rl = itemView.findViewById(R.id.option_text_item_bottom_rl);
            LinearLayout option_text_item_bottom_ll = itemView.findViewById(R.id.option_text_item_bottom_ll);
            TextView option_text_item_bottom_ll_tv = itemView.findViewById(R.id.option_text_item_bottom_ll_tv);
            TextView option_text_item_percent_tv = itemView.findViewById(R.id.option_text_item_percent_tv);
            option_text_item_percent_tv.setTextColor(progressBar_select);
            TextView option_text_item_total_tv = itemView.findViewById(R.id.option_text_item_total_tv);
            View option_text_item_line = itemView.findViewById(R.id.option_text_item_line);

            // In the selectable state a row is pre-checked when its id is already in optionsIds,
            // which keeps the user's picks across a re-render.
            if (isSelectable) {
                Util.setVisibility(option_text_item_selector, View.VISIBLE);
                if (optionsIds.size() > 0) {
                    if (optionsIds.contains(bean.getId())) {
                        option_text_item_selector.setChecked(true);
                    }
                }

                option_text_item_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setSelectedIds(buttonView, isChecked, bean.getId());
                    }
                });
            } else {
                Util.setVisibility(option_text_item_selector, View.GONE);
            }
            // Medal badges replace the number only in descending order on an ended vote, and only
            // for the first three rows. In that case row 0 shows the gold badge and the bare
            // title, while row 3, like every row in the other cases, shows "4." before the title.
            if (!asc) {
                if (vote_status == 3 && i < 3) {
                    Util.setVisibility(rank_iv, View.VISIBLE);
                    option_text_item_title.setText(bean.getTitle());
                    switch (i) {
                        case 0:
                            ThemeUtil.setImageResource(rank_iv, R.drawable.community4_voting_gold);
                            break;
                        case 1:
                            ThemeUtil.setImageResource(rank_iv, R.drawable.community4_voting_silver);
                            break;
                        case 2:
                            ThemeUtil.setImageResource(rank_iv, R.drawable.community4_voting_bronze);
                            break;
                        default:
                            Util.setVisibility(rank_iv, View.GONE);
                            break;
                    }
                } else {
                    option_text_item_title.setText(i + 1 + "." + bean.getTitle());
                    Util.setVisibility(rank_iv, View.GONE);
                }
            } else {
                option_text_item_title.setText(i + 1 + "." + bean.getTitle());
                Util.setVisibility(rank_iv, View.GONE);
            }
            // The divider is hidden under the last row only.
            Util.setVisibility(option_text_item_line, i == size - 1 ? View.GONE : View.VISIBLE);
            // The bar share is this option's count divided by total_num. The track is
            // Variable.WIDTH * 46 / 75 wide and the fill is that width times the share. With WIDTH
            // 750, total_num 200 and a count of 50, the share is 0.25, the track is 460 px and the
            // fill 115 px. The percent text comes from vote_rate as sent by the server, or "0%"
            // when it is empty.
            if (show_progress) {
                int totalNum = ConvertUtils.toInt(bean.getNum(), 0);
                float pro = total_num == 0 ? 0 : totalNum / (total_num * 1f);
                option_text_item_total_tv.setText(totalNum + "票");
                option_text_item_percent_tv.setText(TextUtils.isEmpty(bean.getVote_rate()) ? "0%" : bean.getVote_rate());
                option_text_item_bottom_ll.getLayoutParams().width = (Variable.WIDTH * 46 / 75);
                option_text_item_bottom_ll_tv.getLayoutParams().width = (int) (pro * Variable.WIDTH * 46f / 75f);

                option_text_item_bottom_ll.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(this.progressBar_radius, this.progressBar_bg, 0, this.progressBar_bg));
                option_text_item_bottom_ll_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(this.progressBar_radius, this.progressBar_select, 0, this.progressBar_select));
                Util.setVisibility(option_text_item_bottom_rl, View.VISIBLE);
            } else {
                Util.setVisibility(option_text_item_bottom_rl, View.GONE);
            }
            detailOptionsTextLl.addView(itemView);
        }
        // Shows the text list and hides the grid, the reverse of what addVideoOption does.
        Util.setVisibility(detailOptionsTextLl, View.VISIBLE);
        Util.setVisibility(detailOptionVideoGridview, View.GONE);
    }

    /**
     * Keeps optionsIds in step with checkbox changes. In multi-choice mode an id is added while
     * fewer than max are chosen. At the cap, a new id is refused with a toast and its box is
     * unchecked again; that uncheck re-enters here with false and finds nothing to remove. With
     * max 3 and three ids chosen, checking a fourth shows the toast and leaves three. In
     * single-choice mode the list is cleared before the previous checkbox is unchecked, so that
     * uncheck's callback removes nothing, and then the new id is stored.
     */
    private void setSelectedIds(CompoundButton buttonView, boolean isChecked, String bean) {
        if (isChecked) {
            if (supportMuilt) {
                if (optionsIds.size() < max) {
                    optionsIds.add(bean);
                } else {
                    if (!optionsIds.contains(bean)) {
                        showToast("最多选择" + max + "项");
                        buttonView.setChecked(false);
                    }
                }
            } else {
                if (optionsIds.size() == 0) {
                    optionsIds.add(bean);
                } else {
                    optionsIds.clear();
                    if (oldCKB != null) {
                        oldCKB.setChecked(false);
                    }
                    optionsIds.add(bean);
                }
                oldCKB = buttonView;
            }
        } else {
            // Unchecking removes the id if present; remove here takes the String as an object, not
            // an index.
            if (optionsIds.contains(bean)) {
                optionsIds.remove(bean);
            }
        }
    }

    /**
     * 显示排序窗口
     */
    private void showSortPop() {
        if (sort_pop != null) {
            if (sort_pop.isShowing()) {
                sort_pop.dismiss();
            } else {
                sort_pop.showAsDropDown(detailOptionMenuRightLl, -Util.toDip(12), -Util.toDip(10));
            }
        }
    }

    /**
     * Runs after every options request, whether the response was valid, invalid or a network
     * error, so the header's options block always gets updated. A null optionBean hides the block
     * and returns before the vote button listener is attached. An invalid response keeps the
     * earlier optionBean, so the previous options are rendered again.
     */
    protected void showOptions2View() {
        if (optionBean == null) {
            Util.setVisibility(header_options_ll, View.GONE);
            return;
        }
        ArrayList<CommunityStyle4OptionPropertiesBean> optionsList = optionBean.getOptions();
        if (optionsList == null || optionsList.size() <= 0) {
            Util.setVisibility(header_options_ll, View.GONE);
        } else {
            Util.setVisibility(header_options_ll, View.VISIBLE);
            // The multi-choice limits are read only when multi-select is on; otherwise max and min
            // keep their earlier values and single-choice logic ignores them.
            supportMuilt = TextUtils.equals("1", optionBean.getIs_multi_select());
            total_num = ConvertUtils.toInt(optionBean.getTotal_num(), 0);

            if (supportMuilt) {
                max = ConvertUtils.toInt(optionBean.getMax(), 2);
                min = ConvertUtils.toInt(optionBean.getMin(), 2);
            }
            // The start and end times are Unix seconds, multiplied by 1000 for milliseconds and
            // formatted as yyyy-MM-dd HH:mm. A value that fails to parse becomes a single space,
            // and an empty value adds nothing, so the line can end right after the range
            // separator.
            start_time = optionBean.getStart_time();
            end_time = optionBean.getEnd_time();
            String start_time_str = "投票时间：";
            if (!TextUtils.isEmpty(start_time)) {
                String str = " ";
                try {
                    str = DataConvertUtil.timestampToString(Long.parseLong(start_time) * 1000, "yyyy-MM-dd HH:mm");
                } catch (Exception ex) {
                }
                start_time_str += str;
            }
            start_time_str += "至";
            if (!TextUtils.isEmpty(end_time)) {
                String str = " ";
                try {
                    str = DataConvertUtil.timestampToString(Long.parseLong(end_time) * 1000, "yyyy-MM-dd HH:mm");
                } catch (Exception ex) {
                }
                start_time_str += str;
            }
            detailOptionVoteTime.setText(start_time_str);
            Util.setVisibility(detailOptionVoteTime, View.VISIBLE);
            // show_progress and type are set before the renderers below run, since both are read
            // while the rows or cells are built.
            show_progress = TextUtils.equals("1", optionBean.getShow_progress());
            type = ConvertUtils.toInt(optionBean.getType());
            totalNum = ConvertUtils.toInt(optionBean.getTotal_num(), 0);
            int voted_num = ConvertUtils.toInt(optionBean.getVoter_num(), 0);
            detailOptionTotalCount.setText("已有" + voted_num + "人参与投票");
            // The remaining total and daily vote counts fall back to "0" when empty; the tip that
            // shows them is made visible only by the renderers.
            String lastVoteNum = TextUtils.isEmpty(optionBean.getTimes()) ? "0" : optionBean.getTimes();
            String lastVoteNumToday = TextUtils.isEmpty(optionBean.getDaily_times()) ? "0" : optionBean.getDaily_times();
            detailOptionTotalCountTip.setText("(剩余投票总次数:" + lastVoteNum + "次;今日剩余投票总次数:" + lastVoteNumToday + "次)");

            // An unknown type renders no rows; types 2 and 3 both use the picture grid and differ
            // only in what a cell tap opens.
            switch (type) {
                case 1://只显示文本
                    addTextOption(optionsList, ConvertUtils.toInt(optionBean.getVote_status()));
                    break;
                case 2://显示图片
                    addVideoOption(false, optionsList, ConvertUtils.toInt(optionBean.getVote_status()));
                    break;
                case 3://显示列表模式
                    addVideoOption(false, optionsList, ConvertUtils.toInt(optionBean.getVote_status()));
                    break;
                case 4://显示宫格模式
                    addVideoOption(true, optionsList, ConvertUtils.toInt(optionBean.getVote_status()));
                    break;
                default:
                    break;
            }
        }
        // The vote button acts only while vote_status is "2". Without a user token it sends the
        // user to login. When the post requires a bound mobile number and none is stored, it sends
        // the user to binding. It then checks that something is chosen and, in multi-choice mode,
        // at least min options. The button is made unclickable before createVote, so a second tap
        // cannot submit twice before the response re-enables it.
        detailOptionStateIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.equals("2", optionBean.getVote_status())) { //投票中
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        CustomToast.showToast(mContext, "请先登录", 100);
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    } else {
                        if (TextUtils.isEmpty(Variable.SETTING_USER_MOBILE) && "1".equals(optionBean.getIs_bind_mobile())) {
                            CustomToast.showToast(mContext,"请先绑定手机号",100);
                            LoginUtil.getInstance(mContext).goBind(sign, null);
                        } else {

                            if (optionsIds.size() == 0) {
                                showToast("请选择投票选项");
                            } else {
                                if (supportMuilt) {
                                    if (min > optionsIds.size()) {
                                        showToast("至少选择" + min + "项");
                                        return;
                                    }
                                }
                                detailOptionStateIv.setClickable(false);
                                createVote();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取 options (投票选项)
     */
    protected void getOptions() {
        // Requests the vote options for the post in the order set by asc. setDataToView, a sort
        // change and a finished vote all call it, and every one of its handlers ends in
        // showOptions2View.
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_index") + "&post_id=" + postId;
        if (asc) {
            url += "&order_type=asc";
        } else {
            url += "&order_type=desc";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isValidData(mActivity, response, false)) {
                            showOptions2View();
                            return;
                        }
                        optionBean = CommunityStyle4JsonUtil.getOptionsData(response);
                        showOptions2View();
                    }
                },
                new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String response) {
                        showOptions2View();
                    }
                });
    }

    /**
     * Joins the chosen ids with commas, skipping empty ones; a single id is sent as it is. For
     * ["12", "", "15"] the request carries id=12,15.
     */
    private void createVote() {
        String postIds = "";
        int optionSize = optionsIds.size();
        if (optionSize == 1) {
            postIds = optionsIds.get(0);
        } else {
            int size = optionsIds.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(optionsIds.get(i))) {
                    postIds += (postIds.isEmpty() ? "" : ",") + optionsIds.get(i);
                }
            }
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_vote_create") + "&post_id=" + postId + "&id=" + postIds;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The button is re-enabled before validation, so an invalid response does not
                // leave it locked. When error is "0", the server message is shown if there is one.
                // The selection is then cleared and the options reloaded, so the counts and vote
                // status come from the server.
                detailOptionStateIv.setClickable(true);
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = JsonUtil.parseJsonBykey(jsonObject, "error");
                    String message = JsonUtil.parseJsonBykey(jsonObject, "message");
                    if (TextUtils.equals("0", error)) {
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                optionsIds = new ArrayList<>();
                getOptions();
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // On a request error the button is re-enabled, and a no-connection toast is shown
                // only when the device reports no connection.
                detailOptionStateIv.setClickable(true);
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                    return;
                }
            }
        });
    }

    /**
     * Builds the sort popup once, with a size from Util.toDip(130) by Util.toDip(90). The
     * transparent background, outside touch and focus let a tap outside the popup or the back key
     * dismiss it. Each choice dismisses the popup; picking the order already in use stops there,
     * while the other order updates asc and the label and reloads the options.
     */
    private void initSortPop() {
        View sortView = LayoutInflater.from(mContext).inflate(R.layout.community4_voting_detail_sort_pop, null);
        sort_pop = new PopupWindow(sortView, Util.toDip(130), Util.toDip(90));
        sort_pop.setContentView(sortView);
        sort_pop.setOutsideTouchable(true);
        sort_pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sort_pop.setFocusable(true);

        TextView sort_asc = (TextView) sortView.findViewById(R.id.pop_sort_asc);
        TextView sort_desc = (TextView) sortView.findViewById(R.id.pop_sort_desc);

        sort_asc.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sort_pop.dismiss();
                if (asc) {
                    return;
                } else {
                    asc = true;
                    detailOptionMenuTv.setText("投票票数正序");
                    getOptions();
                }
            }
        });
        sort_desc.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                sort_pop.dismiss();
                if (asc) {
                    asc = false;
                    detailOptionMenuTv.setText("投票票数倒序");
                    getOptions();
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Refresh callback for the comment list. It reloads the post detail with isLoad false, so no
     * new refresh starts, and ends the refresh state at once with showData(false) instead of
     * waiting for the request.
     */
    @Override
    public void onLoadMore(SmartRecyclerListener listener, boolean isRefresh) {
        getDataFormNet(false);
        listener.showData(false);
    }

    /**
     * In landscape the first back press only rotates the page to portrait; the page closes on a
     * press made in portrait.
     */
    @Override
    public void goBack() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    /**
     * Sends the hardware back key through goBack, so it follows the same landscape rule as the
     * back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Updates the page from bus events. A new comment raises the stored count by one ("4" becomes
     * "5"), relabels and refreshes the list. A praise change redraws one comment, offset by
     * getStart for the rows before the items. A child deletion removes that item and redraws the
     * rest. Login events from follow or praise reload the detail with a refresh, and a deleted
     * comment refreshes the list.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "topic", "commentSuccess")) {//评论成功之后修改 UI
            detailBean.setAudit_reply_post_num(ConvertUtils.toInt(detailBean.getAudit_reply_post_num()) + 1 + "");
            setCommentData();
            onLoadMore(mListView, true);
        } else if (EventUtil.isEvent(eventBean, "topic", "praiseSuccss")) {//点赞成功之后修改 UI
            Bundle bundle = (Bundle) eventBean.object;
            int position = bundle.getInt("position");
            boolean isPraise = bundle.getBoolean("isPraise");
            if (commentAdapter != null && position < commentAdapter.getAdapterItemCount()){
                CommunityStyle4TopicBean item = (CommunityStyle4TopicBean) commentAdapter.getItem(position);
                if (item != null) {
                    commentAdapter.notifyItemChanged(position + commentAdapter.getStart());
                }
            }
        } else if (EventUtil.isEvent(eventBean, "topic", "delete_child")) {
            int position = (int) eventBean.object;
            if (commentAdapter != null && position < commentAdapter.getAdapterItemCount() && commentAdapter.getItems() != null && commentAdapter.getItems().size() > 0) {
                commentAdapter.getItems().remove(position);
                commentAdapter.notifyItemRemoved(commentAdapter.getStart() + position);
                commentAdapter.notifyItemRangeChanged(position + commentAdapter.getStart(), commentAdapter.getItemCount());
            }

        } else if (EventUtil.isEvent(eventBean, "collect_sign", "collect_action")) {
        } else if (EventUtil.isEvent(eventBean, "report_sign", "report_action")) {
            if (detailBean == null)
                return;
        } else if (EventUtil.isEvent(eventBean, "topic", "care_login_success") || EventUtil.isEvent(eventBean, "topic", "praise_login_success")) {
            getDataFormNet(true);
        } else if (EventUtil.isEvent(eventBean, "delete_sign", "delete_action")) {
        } else if (EventUtil.isEvent(eventBean, "topic", "delete_comment")) {
            onLoadMore(mListView, true);
        }
    }

    /**
     * Unregisters from the event bus registered in onCreate, so no events reach this page after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Overrides with an empty body, so the base class's version does not run for this page.
     */
    @Override
    public void left2Right() {

    }


    /**
     * Renders options as square grid cells. It reads the activity's column_nums, optionsIds, asc,
     * type and total_num directly, so re-rendering through showData after any of these change
     * keeps the cells current.
     */
    private class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<CommunityStyle4OptionPropertiesBean> optionsList = new ArrayList<>();;
        private boolean isVideo;
        private boolean showCheckBox;
        private boolean showBottomLl;
        private boolean showRank;
        private int beforeLineIndex;

        public GridViewAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // showData can store a null list, so the count falls back to 0 instead of failing.
            if (optionsList == null) {
                return 0;
            }
            return optionsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates and caches each cell's views once, reusing them when the grid recycles the
            // cell.
            ViewHolder holder = null;
            if (view == null) {

                view = inflater.inflate(R.layout.community4_voting_detail_option_video_item, viewGroup, false);
                holder = new ViewHolder();
                holder.optionVideoItemRl = view.findViewById(R.id.option_video_item_rl);
                holder.optionVideoItemIv = view.findViewById(R.id.option_video_item_iv);
                holder.optionVideoItemRankIv = view.findViewById(R.id.option_video_item_rank_iv);
                holder.optionVideoItemSelector = view.findViewById(R.id.option_video_item_selector);
                holder.optionVideoItemVideoIcon = view.findViewById(R.id.option_video_item_video_icon);

                holder.optionVideoItemBottomRl = view.findViewById(R.id.option_video_item_bottom_rl);
                holder.optionVideoItemProgressBar = view.findViewById(R.id.option_video_item_progressBar);
                holder.optionVideoItemLefttv = view.findViewById(R.id.option_video_item_lefttv);
                holder.optionVideoItemRighttv = view.findViewById(R.id.option_video_item_righttv);
                holder.optionVideoItemTitle = view.findViewById(R.id.option_video_item_title);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The cell side is (Variable.WIDTH - Util.toDip(17)) / column_nums and is used for
            // both width and height. If WIDTH is 1080 and toDip(17) gives 51, three columns give
            // 343 px cells and two columns give 514 px cells.
            int width = (Variable.WIDTH - Util.toDip(17)) / column_nums;
            holder.optionVideoItemRl.getLayoutParams().width = width;
            holder.optionVideoItemRl.getLayoutParams().height = width;

            // The listener is removed before the check is reset, so a recycled cell's old listener
            // does not fire setSelectedIds for the option it showed before.
            holder.optionVideoItemSelector.setOnCheckedChangeListener(null);
            holder.optionVideoItemSelector.setChecked(false);
            final CommunityStyle4OptionPropertiesBean bean = optionsList.get(position);
            holder.optionVideoItemTitle.setText(position + 1 + "." + bean.getTitle());
            // Video cells show the first video's thumbnail and a play icon; with no video the
            // image loader gets a null image. Picture cells load the option's index picture.
            if (isVideo) {
                CommunityStyle4EventVotingVideoBean videoBean = null;
                if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    videoBean = (CommunityStyle4EventVotingVideoBean) bean.getVideoList().get(0);
                }
                ImageData indexPic = null;
                if (videoBean != null) {
                    indexPic = videoBean.getVideoImg();
                }
                CommunityStyle4JsonUtil.loadImage(mContext, indexPic, holder.optionVideoItemIv, width, width, 0);
                Util.setVisibility(holder.optionVideoItemVideoIcon, View.VISIBLE);
            } else {
                CommunityStyle4JsonUtil.loadImage(mContext, bean.getIndex_pic(), holder.optionVideoItemIv, width, width, 0);
                Util.setVisibility(holder.optionVideoItemVideoIcon, View.GONE);
            }
            if (showCheckBox) {
                Util.setVisibility(holder.optionVideoItemSelector, View.VISIBLE);
                // The box is re-checked from optionsIds before the new listener is attached, so
                // the restore does not record the id again.
                if (optionsIds.size() > 0) {
                    if (optionsIds.contains(bean.getId())) {
                        holder.optionVideoItemSelector.setChecked(true);
                    }
                }

                holder.optionVideoItemSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setSelectedIds(buttonView, isChecked, bean.getId());
                    }
                });
            } else {
                Util.setVisibility(holder.optionVideoItemSelector, View.GONE);
            }

            // The share is this option's count over total_num, and the fill is that share of the
            // cell width minus Util.toDip(6f). The fill is hidden when the count or share is 0.
            // The corner radii go in pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the right end is rounded.
            if (showBottomLl) {
                int totalNum = ConvertUtils.toInt(bean.getNum(), 0);
                float pro = total_num == 0 ? 0 : totalNum / (total_num * 1f);
                if (totalNum == 0 || pro <= 0) {
                    Util.setVisibility(holder.optionVideoItemProgressBar, View.GONE);
                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(progressBar_select);
                    gradientDrawable.setCornerRadii(new float[]{0f, 0f, 25f, 25f, 25f, 25f, 0f, 0f});
                    holder.optionVideoItemProgressBar.getLayoutParams().width = (int) (pro * (width - Util.toDip(6f)));
                    holder.optionVideoItemProgressBar.setBackgroundDrawable(gradientDrawable);
                    Util.setVisibility(holder.optionVideoItemProgressBar, View.VISIBLE);
                }
                holder.optionVideoItemLefttv.setText(totalNum + "票");
                holder.optionVideoItemRighttv.setText(TextUtils.isEmpty(bean.getVote_rate()) ? "0%" : bean.getVote_rate());
                Util.setVisibility(holder.optionVideoItemBottomRl, View.VISIBLE);
            } else {
                Util.setVisibility(holder.optionVideoItemBottomRl, View.GONE);
            }
            // Medals show only for ranked, descending renders, on cells 0, 1 and 2; later cells
            // hide the badge.
            if (showRank && !asc) {
                Util.setVisibility(holder.optionVideoItemRankIv, View.VISIBLE);
                switch (position) {
                    case 0:
                        ThemeUtil.setImageResource(holder.optionVideoItemRankIv, R.drawable.community4_voting_gold);
                        break;
                    case 1:
                        ThemeUtil.setImageResource(holder.optionVideoItemRankIv, R.drawable.community4_voting_silver);
                        break;
                    case 2:
                        ThemeUtil.setImageResource(holder.optionVideoItemRankIv, R.drawable.community4_voting_bronze);
                        break;
                    default:
                        Util.setVisibility(holder.optionVideoItemRankIv, View.GONE);
                        break;
                }
            } else {
                Util.setVisibility(holder.optionVideoItemRankIv, View.GONE);
            }

            // A video cell opens its first video's source when there is one. A picture cell on a
            // type 3 vote opens the advanced voting page with this option and its index. Otherwise
            // the image viewer opens on the full list of option pictures.
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if (isVideo) {
                        CommunityStyle4EventVotingVideoBean videoBean = null;
                        if (bean.getVideoList() != null && bean.getVideoList().size() > 0 && bean.getVideoList().get(0) != null) {
                            videoBean = (CommunityStyle4EventVotingVideoBean) bean.getVideoList().get(0);
                        }
                        String videoSource = videoBean != null ? videoBean.getSource() : "";
                        if (!TextUtils.isEmpty(videoSource)) {
                            Go2Util.goTo(mContext, "", videoSource, "", null);
                        }
                    } else {
                        if (type == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("advanceVotingData", bean);
                            bundle.putInt("index", position);
                            Go2Util.startDetailActivity(mContext, sign, "CommunityStyle4EventVotingStyle1AdvancedVoting", null, bundle);
                        } else {
                            //查看图片大图
                            ArrayList<String> urls = new ArrayList<>();
                            for (int i = 0; i < optionsList.size(); i++) {
                                // An option without an index picture gives an empty url. The
                                // viewer gets all pictures and opens at the tapped position.
                                urls.add(optionsList.get(i).getIndex_pic() == null ? "" : optionsList.get(i).getIndex_pic().url);
                            }
                            String[] arr = new String[urls.size()];
                            urls.toArray(arr);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("urls", arr);
                            bundle.putInt("position", position);
                            Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Replaces the list reference and the display flags, then redraws all cells. The caller's
         * list is kept by reference, not copied.
         */
        public void showData(ArrayList<CommunityStyle4OptionPropertiesBean> optionsList, boolean isVideo, boolean showCheckBox, boolean showBottomLl, boolean showRank) {
            this.optionsList = optionsList;
            this.isVideo = isVideo;
            this.showCheckBox = showCheckBox;
            this.showBottomLl = showBottomLl;
            this.showRank = showRank;
            if (optionsList != null) {
                if (optionsList.size() > column_nums) {//最后一行的起始位置
                    beforeLineIndex = optionsList.size() - optionsList.size() % column_nums;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holds the views found once per inflated cell, stored in the cell's tag.
         */
        private class ViewHolder {
            RelativeLayout optionVideoItemRl;
            ImageView optionVideoItemIv;
            CheckBox optionVideoItemSelector;
            ImageView optionVideoItemVideoIcon;
            ImageView optionVideoItemRankIv;
            RelativeLayout optionVideoItemBottomRl;
            TextView optionVideoItemProgressBar;
            TextView optionVideoItemLefttv;
            TextView optionVideoItemRighttv;
            TextView optionVideoItemTitle;
        }
    }
}
