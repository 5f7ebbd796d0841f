/*
 * Shows one forum post as a scrolling page: a header with author, time, tagged text, an optional
 * video and pictures, then a paged list of comments, with praise and comment actions in a bottom
 * bar. onCreate wires views, builds the header, attaches listeners and fetches the post detail;
 * once that response fills topicBean, the comment list refresh starts and onLoadMore pages
 * comments from the network, using a local cache for the first page. A VideoPlayerOfRecyclerView
 * is created on the first video tap and receives the list's scroll and lifecycle events from then
 * on. An event-bus subscription registered in onCreate and removed in onDestroy refreshes counts
 * and comments after a new comment is posted.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Community3PostPicGridAdapter;
import com.zenbefen.android.factory.adapter.ModCommunity3PostCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.Community3VideoBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 论坛：帖子详情页
 */

public class ModCommunityStyle3PostDetail1Activity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    /**
     * Holds both the header view and the comment RecyclerView, and serves as the
     * SmartRecyclerListener passed to onLoadMore when a refresh is forced from an event.
     */
    private SmartRecyclerViewLayout mSartRecyclerViewLayout;
    private RelativeLayout topic_detail_bottom;
    private ViewGroup parent;

    private ModCommunity3PostCommentAdapter commentAdapter;

    private CircleImageView detail_avatar;
    private TextView detail_username;
    private TextView detail_time;
    private TextView detail_content;

    private TextView detail_commentnum;
    private TextView detail_favornum;
    private RelativeLayout video_layout;
    private RoundedImageView video_indexpic;
    private NoScrollGridView mPic_noScrollgridview;
    private ImageView detail_back;
    private TextView detail_sendbtn;
    private LinearLayout detail_praise;
    private ImageView praise_img;

    /**
     * Post id read from the launch bundle and appended to both the detail URL and the comment list
     * URL.
     */
    private String postId;
    /**
     * Stays null until the detail response is parsed, so the send and praise buttons do nothing
     * until then.
     */
    private Community3TopicBean topicBean;
    /**
     * Index of this post in the list that opened the page, or -1 when the bundle has none; only
     * values of 0 or more are echoed back in the praise event.
     */
    private int position;

    /**
     * Created lazily on the first video tap; every lifecycle, scroll and configuration hook checks
     * it for null first.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener headerMoveListener;
    /**
     * Built in setData2View from the first video of the post and handed to the player when the
     * video is tapped.
     */
    private ListVideoBean videobean;

    /**
     * Size of a vertical single picture, computed once in initHeader, so showVerticalPic must not
     * run before initHeader.
     */
    private int sPicWidth;
    private int sPicHeight;
    private ImageView ivPicVertical;
    private Community3PostPicGridAdapter picGridAdapter;
    /**
     * Default only; onCreate replaces it with the module's configured button color before any view
     * uses it.
     */
    private int buttonColor = -16486404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_post_detail_layout);
        // The page draws its own back button in the header, so the shared action bar is hidden.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
        postId = bundle.getString("id");
        position = bundle.getInt("position", -1);
        // Order matters: initHeader uses the list layout bound in bindViews, setListens uses views
        // from the header, and the fetch fills those header views.
        bindViews();
        initHeader();
        setListens();
        getDataFormNet(true);
        // Registers for onEventMainThread; the matching unregister is in onDestroy.
        EventUtil.getInstance().register(this);
    }

    private void bindViews() {
        mSartRecyclerViewLayout = (SmartRecyclerViewLayout) findViewById(R.id.topic_detail_list);
        mSartRecyclerViewLayout.getRecyclerView().setBackgroundColor(Color.WHITE);
        parent = (ViewGroup) findViewById(R.id.video_frame);
        topic_detail_bottom = (RelativeLayout) findViewById(R.id.topic_detail_bottom);

        detail_back = (ImageView) findViewById(R.id.topic_detail_back);
        detail_sendbtn = (TextView) findViewById(R.id.topic_detail_sendbtn);
        detail_praise = (LinearLayout) findViewById(R.id.topic_detail_praise);
        praise_img = (ImageView) findViewById(R.id.praise_img);

        // Pull-to-load stays off at first and is switched on by onLoadMore only after a full page
        // of comments arrives.
        mSartRecyclerViewLayout.setPullRefreshEnable(true);
        mSartRecyclerViewLayout.setPullLoadEnable(false);
        mSartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        commentAdapter = new ModCommunity3PostCommentAdapter(mContext, sign);
        mSartRecyclerViewLayout.setAdapter(commentAdapter);
    }

    private void initHeader() {
        // Inflated with a null parent because the view is handed to the list layout as its header
        // below.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.community3_post_detail_header, null);
        LinearLayout top_layout = (LinearLayout) headerView.findViewById(R.id.top_layout);
        //顶部留出状态栏高度
        top_layout.setPadding(Util.toDip(10), barHeight + Util.toDip(10), Util.toDip(10), Util.toDip(10));

        detail_avatar = (CircleImageView) headerView.findViewById(R.id.topic_detail_avatar);
        detail_username = (TextView) headerView.findViewById(R.id.topic_detail_username);
        detail_time = (TextView) headerView.findViewById(R.id.topic_detail_time);
        detail_content = (TextView) headerView.findViewById(R.id.topic_detail_content);
        video_layout = (RelativeLayout) headerView.findViewById(R.id.topic_detail_video_layout);
        video_indexpic = (RoundedImageView) headerView.findViewById(R.id.topic_detail_video_indexpic);
        mPic_noScrollgridview = (NoScrollGridView) headerView.findViewById(R.id.pic_noScrollgridview);
        detail_commentnum = (TextView) headerView.findViewById(R.id.topic_detail_commentnum);
        detail_favornum = (TextView) headerView.findViewById(R.id.topic_detail_favornum);
        picGridAdapter = new Community3PostPicGridAdapter(mContext, sign);
        mPic_noScrollgridview.setAdapter(picGridAdapter);


        mSartRecyclerViewLayout.setHeaderView(headerView);

        // Taking touch focus from the picture grid and requesting focus on it keeps the grid from
        // grabbing focus when the header is laid out.
        mPic_noScrollgridview.setFocusableInTouchMode(false);
        mPic_noScrollgridview.requestFocus();

        ivPicVertical = (ImageView) headerView.findViewById(R.id.topic_detail_pic_vertical);
        // Three picture columns with 34dp of total margin and gaps: with a WIDTH of 1080 and a
        // toDip(34) result of 102, the width is 326 and the height 652.
        sPicWidth = (Variable.WIDTH - Util.toDip(34)) / 3;
        sPicHeight = sPicWidth * 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //改变状态栏字体颜色为黑色
        SystemBarTintUtil.StatusBarLightMode(mActivity);
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    private void setListens() {
        video_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                try {
                    // The first tap creates the player; later taps tear the old playback down
                    // before reinitialising it at this view's measured size.
                    if (listVideoPlayer == null) {
                        listVideoPlayer = new VideoPlayerOfRecyclerView();
                    } else {
                        listVideoPlayer.onDestroy();
                    }
                    listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                    // The player needs the float container and the LinearLayoutManager to follow
                    // the video cell as the list scrolls.
                    listVideoPlayer.setParams(parent, (LinearLayoutManager) mSartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                    listScrollListener = listVideoPlayer.getScrollListener();
                    headerMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                    // Replaces the list layout's move listener so header pulls also move the
                    // floating video.
                    mSartRecyclerViewLayout.setSmartRecycleMoveListener(headerMoveListener);
                    listVideoPlayer.setPlayInfo(videobean, sign);
                    // Starts playback by moving the float container over the tapped view; any
                    // failure during setup is only printed.
                    listVideoPlayer.startMoveFloatContainer(v, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events are forwarded only after a video tap has created the player and
                // its listener.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });


        detail_sendbtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the comment editor for this post with empty reply fields, so the comment
                // goes to the post itself; a successful post comes back as the
                // community3_comment_success event.
                if (topicBean != null) {
                    ModCommunity3GoUtil.goCreateComment(mContext, sign, postId, "", "");
                }
            }
        });

        detail_praise.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (topicBean == null) {
                    return;
                }

                // The current praised flag decides whether the call praises or un-praises; the
                // callback receives the new state.
                ModCommunity3CommonUtil.clickPraisePostAction(mContext, sign, api_data, ConvertUtils.toBoolean(topicBean.getIs_praised()), postId,
                        new ModCommunity3CommonUtil.TopicPaiseListenter() {
                            @Override
                            public void success(boolean isPraised) {
                                CustomToast.showToast(mContext, isPraised ? "点赞成功" : "取消点赞成功", 0);
                                if (isPraised) {//点赞成功
                                    // Counts are kept as strings, so they are converted to int,
                                    // adjusted and turned back into text.
                                    topicBean.setPraise_num(ConvertUtils.toInt(topicBean.getPraise_num()) + 1 + "");
                                } else {//取消点赞
                                    // Un-praising never goes below zero: "5" becomes "4", while
                                    // "0" would give -1 and is stored as "0".
                                    topicBean.setPraise_num(ConvertUtils.toInt(topicBean.getPraise_num()) - 1 >= 0 ? ConvertUtils.toInt(topicBean.getPraise_num()) - 1 + "" : "0");
                                }
                                topicBean.setIs_praised(isPraised ? "1" : "0");
                                // Redraws the count and the icon from the updated topicBean.
                                setPraiseData();
                                // Only a page opened from a list position posts
                                // home_praise_success, carrying that position and the new state so
                                // the list can update its own item.
                                if (position >= 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", position);
                                    bundle.putBoolean("isPraise", isPraised);
                                    EventUtil.getInstance().post(sign, "home_praise_success", bundle);
                                }
                            }

                            @Override
                            public void error(boolean isPraised) {
                                // On failure topicBean is left untouched, so the count and icon
                                // keep their previous state.
                                CustomToast.showToast(mContext, isPraised ? "点赞失败" : "取消点赞失败", 0);
                            }
                        });

            }
        });

    }


    private void getDataFormNet(final boolean isLoad) {
        // The post id is appended to the configured detail endpoint as a query parameter.
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_detail") + "&post_id=" + postId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid detail response leaves the page through goBack; the error listener is
                // null, so network failures get no handling here.
                if (!ValidateHelper.isValidData(mActivity, response)) {
                    goBack();
                    return;
                }
                topicBean = ModCommunity3JsonUtil.getTopicDetailBean(response);
                setData2View();
                // The comment refresh is started only after the header data is set, and only when
                // the caller asks for it.
                if (isLoad) {
                    mSartRecyclerViewLayout.startRefresh();
                }
            }
        }, null);
    }

    private void setData2View() {
        if (topicBean != null) {
            // A post_fid of "0" marks a user post: the avatar falls back to the forum picture and
            // the name line shows the forum title; any other value shows the avatar and the user
            // name.
            if (TextUtils.equals("0", topicBean.getPost_fid())) {//如果是用户发表的
                if (!TextUtils.isEmpty(topicBean.getAvatar())) {//优先取用户头像
                    ImageLoaderUtil.loadingImg(mContext, topicBean.getAvatar(), detail_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
                } else {//没有用户头像再取属于哪个圈子的头像
                    ImageLoaderUtil.loadingImg(mContext, topicBean.getForum_info_indexpic(), detail_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
                }
                detail_username.setText(topicBean.getForum_title());
            } else {//官方发表的
                ImageLoaderUtil.loadingImg(mContext, topicBean.getAvatar(), detail_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
                detail_username.setText(topicBean.getUser_name());
            }
            // The creation time is turned into display text by MXUTimeFormatUtil before it is
            // shown.
            detail_time.setText(MXUTimeFormatUtil.getChangeChengTime(topicBean.getCreate_time()));

            String tag = topicBean.getTag();
            String content = topicBean.getContent_text();
            SpannableString ss = null;
            if (!TextUtils.isEmpty(tag)) {
                // The tag is placed before the body text so that spans from 0 to tag length cover
                // exactly the tag.
                ss = new SpannableString(tag + content);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        ModCommunity3GoUtil.goTopicDetail(mContext, sign, topicBean.getId());
                    }
                }, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(buttonColor), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The body part, from the tag's end to the string's end, gets its own fixed color
                // so it does not take the link color.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), tag.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                detail_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no tag the text is shown as-is with no spans, and the movement method is
                // left unchanged.
                ss = new SpannableString(content);
            }
            detail_content.setText(ss);

            // Only the first video of the list is shown; further entries are ignored.
            if (topicBean.getVideoList() != null && topicBean.getVideoList().size() > 0) {
                Community3VideoBean video = topicBean.getVideoList().get(0);
                video_layout.setVisibility(View.VISIBLE);
                videobean = new ListVideoBean();
                // Position -1 marks the video as belonging to the header rather than to a list
                // row.
                videobean.setPosition(-1);
                // A null first entry still shows the video area, but with no URL and no cover
                // image.
                if (video != null) {
                    videobean.setUrl(topicBean.getVideoList().get(0).getSource());
                    ModCommunity3CommonUtil.loadImage(mContext, video.getVideoImg(), video_indexpic, Variable.WIDTH, Variable.WIDTH * 1 / 2, 0);
                }
                // The cover height is set to half the screen width whether or not a cover was
                // loaded, giving a 2:1 frame.
                video_indexpic.getLayoutParams().height = Variable.WIDTH * 1 / 2;
            } else {
                video_layout.setVisibility(View.GONE);
            }

            if (topicBean.getImages() != null && topicBean.getImages().size() > 0) {
                ArrayList<IndexPicBean> list = topicBean.getImages();
                // A lone vertical picture gets its own image view sized by its aspect ratio; any
                // other single picture, or a lone null entry, goes to the grid.
                if (list.size() == 1 && list.get(0) != null && list.get(0).isVerticalPic()) {//只有一张，且是竖图
                    showVerticalPic(list.get(0));
                    ivPicVertical.setVisibility(View.VISIBLE);
                    mPic_noScrollgridview.setVisibility(View.GONE);
                } else {
                    ivPicVertical.setVisibility(View.GONE);
                    mPic_noScrollgridview.setVisibility(View.VISIBLE);
                    // Column count by picture count: 1 gives 1 column, 2 and 4 give 2 so four
                    // pictures form a square, and 3 or 5 and more give 3.
                    switch (list.size()) {
                        case 1:
                            mPic_noScrollgridview.setNumColumns(1);
                            break;
                        case 2:
                            mPic_noScrollgridview.setNumColumns(2);
                            break;
                        case 4:
                            mPic_noScrollgridview.setNumColumns(2);
                            break;
                        default:
                            mPic_noScrollgridview.setNumColumns(3);
                            break;
                    }
                    // Appends rather than replaces; the detail is fetched once per page, so the
                    // grid starts empty.
                    picGridAdapter.appendData(list);
                }


            } else {
                mPic_noScrollgridview.setVisibility(View.GONE);
            }

            setCommentData();
            setPraiseData();
        }
    }

    private void showVerticalPic(IndexPicBean picBean) {
        // Falls back to a one-column width if the size fields are missing, not numeric or have
        // zero height, since the exception is swallowed.
        int realWidth = sPicWidth;
        try {
            int rW = Integer.parseInt(picBean.getImgwidth());
            int rH = Integer.parseInt(picBean.getImgheight());
            // Keeps the picture's ratio at the fixed height: with sPicHeight 652 and a 600 by 900
            // image, the width is 652 * 600 / 900 = 434.
            realWidth = sPicHeight * rW / rH;
        } catch (Exception e) {

        }
        // Sizes are set on the existing layout params before loading, so the loader receives the
        // same width and height the view uses.
        if (ivPicVertical.getLayoutParams() != null) {
            ivPicVertical.getLayoutParams().width = realWidth;
            ivPicVertical.getLayoutParams().height = sPicHeight;
        }
        ModCommunity3CommonUtil.loadImage(mContext, picBean, ivPicVertical, realWidth, sPicHeight, 0);
    }

    private void setCommentData() {
        StringBuilder sb = new StringBuilder();
        sb.append("评论 ");
        // User posts and official posts keep their comment counts in different fields;
        // onEventMainThread increments whichever field is read here.
        if (TextUtils.equals("0", topicBean.getPost_fid())) {//用户自己发布的
            // A count of zero or one that does not parse leaves only the label, so no "0" is
            // shown.
            if (ConvertUtils.toInt(topicBean.getComment_count()) > 0) {
                sb.append(topicBean.getComment_count());
            }
        } else {//官方发布的
            if (ConvertUtils.toInt(topicBean.getComment_num()) > 0) {
                sb.append(topicBean.getComment_num());
            }
        }
        detail_commentnum.setText(sb);
    }

    private void setPraiseData() {
        StringBuilder sb = new StringBuilder();
        // Same rule as the comment label: the number follows the label only when it is positive.
        sb.append("赞 ");
        if (ConvertUtils.toInt(topicBean.getPraise_num()) > 0) {
            sb.append(topicBean.getPraise_num());
            detail_favornum.setText(topicBean.getPraise_num());
        } else {
            detail_favornum.setText("");
        }
        detail_favornum.setText(sb);
        // The icon follows the praised flag, so it matches the state after each successful toggle.
        if (ConvertUtils.toBoolean(topicBean.getIs_praised())) {
            ThemeUtil.setImageResource(praise_img, R.drawable.community3_post_favored_icon);
        } else {
            ThemeUtil.setImageResource(praise_img, R.drawable.community3_post_favor_icon);
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always starts at offset 0; loading more continues from the number of comments
        // already shown, for example offset 20 after 20 rows.
        final int offset = isRefresh ? 0 : commentAdapter.getAdapterItemCount();
        // The full URL doubles as the cache key below, so the first page of each post is cached
        // separately.
        final String url = ConfigureUtils.getUrl(api_data, "bbs_get_commentlist") + "&count=" + Variable.DEFAULT_COUNT + "&offset=" + offset + "&post_id=" + postId;

        // The cache is read only for a refresh into an empty list, so cached comments appear at
        // once and are replaced when the network answers.
        if (isRefresh && commentAdapter.getAdapterItemCount() == 0) {
            DBListBean temp = Util.find(fdb, DBListBean.class, url);
            if (temp != null && temp != null) {
                ArrayList<Community3CommentBean> data = ModCommunity3JsonUtil.getCommentList(temp.getData());
                if (data != null && data.size() > 0) {
                    commentAdapter.clearData();
                    commentAdapter.appendData(data);
                    smartRecycleListener.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {

                    // Valid responses with comments replace the list on refresh or extend it on
                    // load-more; an empty page on refresh just clears the list.
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            // Only refresh responses are stored, and under the offset-0 URL, so
                            // the cache holds just the first page.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<Community3CommentBean> data = ModCommunity3JsonUtil.getCommentList(response);
                        if (data.size() == 0) {
                            if (isRefresh) {
                                commentAdapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (isRefresh) {
                                commentAdapter.clearData();
                            }
                            commentAdapter.appendData(data);
                        }
                        // Load-more stays on only while a page returns at least 10 comments; a
                        // shorter page is taken as the last one.
                        smartRecycleListener.setPullLoadEnable(data.size() >= 10);
                    } else {
                        // An invalid response on refresh empties the list and, unless it is an
                        // error answer, still overwrites the cache. On load-more it shows "no more
                        // data" and turns paging off.
                        if (isRefresh) {
                            commentAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh && ValidateHelper.getErrorText(response).isEmpty()) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after both valid and invalid responses and after exceptions, so the
                    // list always leaves its loading state.
                    smartRecycleListener.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String ex) {
                // A network failure only stops the refresh indicator and shows the error; the list
                // contents are kept.
                smartRecycleListener.stopRefresh();
                ValidateHelper.showFailureError(mActivity, ex);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (listVideoPlayer != null) {
            listVideoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    @Override
    public void goBack() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE: in landscape, back first rotates the page to
        // portrait and the page stays open.
        if (mContext.getResources().getConfiguration().orientation == 2) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//结束当前页面
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by the Activity: landscape rotates to portrait and
        // portrait goes through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
            // Both paths return false without calling super, so the base class's key handling
            // never runs from this method.
            return false;
        }

        return false;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The event is ignored until topicBean exists, because the counts live in it.
        if (EventUtil.isEvent(eventBean, sign, "community3_comment_success") && topicBean != null) {
            if (TextUtils.equals("0", topicBean.getPost_fid())) {
                // The same post_fid rule as setCommentData picks which count to increment, so the
                // label shows the new value.
                topicBean.setComment_count((ConvertUtils.toInt(topicBean.getComment_count()) + 1) + "");
            } else {
                topicBean.setComment_num((ConvertUtils.toInt(topicBean.getComment_num()) + 1) + "");
            }
            setCommentData();
            // Reloads the comments from offset 0 so the new comment appears, with the list layout
            // acting as the listener.
            onLoadMore(mSartRecyclerViewLayout, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player only receives the change once a video has been set up.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // In landscape the list and bottom bar are hidden so only the video container stays on
        // screen; portrait shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mSartRecyclerViewLayout, View.VISIBLE);
            Util.setVisibility(topic_detail_bottom, View.VISIBLE);
        } else {
            Util.setVisibility(mSartRecyclerViewLayout, View.GONE);
            Util.setVisibility(topic_detail_bottom, View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        // Balances the register in onCreate so events stop reaching this page once it is gone.
        EventUtil.getInstance().unregister(this);
    }
}
