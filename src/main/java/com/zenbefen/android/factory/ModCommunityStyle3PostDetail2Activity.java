/*
 * Shows one community comment as a header above a refreshable list of its replies, and lets the
 * user reply to that comment. onCreate binds the views, builds the header, wires the buttons and
 * starts a refresh. The refresh fetches the comment by the id from the launch bundle, and
 * setData2View fills the header and replaces the adapter's replies. The loaded commentBean is
 * shared state, and the send button does nothing until it is set. A "community3_comment_success"
 * event for this screen's sign triggers a reload so a newly posted reply appears, and the event
 * registration made in onCreate is undone in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModCommunity3PostReplyAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

/**
 * Implements SmartRecyclerDataLoadListener so the list layout can call back into onLoadMore for
 * its refreshes.
 */
public class ModCommunityStyle3PostDetail2Activity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mSartRecyclerViewLayout;
    private RelativeLayout topic_detail_bottom;
    private ImageView detail_back;
    private TextView detail_sendbtn;
    private LinearLayout detail_praise;

    private TextView topic_detail_username, topic_detail_time, topic_detail_content,topic_reply;
    private CircleImageView topic_detail_avatar;

    private ModCommunity3PostReplyAdapter adapter;
    /**
     * Last comment fetched from the server; it is null until the first valid response and is
     * replaced on each reload.
     */
    private Community3CommentBean commentBean;

    private String commentId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community3_post_detail_layout);
        // Hides the inherited action bar, and the layout's own back button takes its place.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        // bundle, sign, mContext and the other names used here but not declared in this class are
        // inherited from BaseSimpleActivity.
        commentId = bundle.getString("id");
        position = bundle.getInt("position",-1);
        // bindViews must run first, because initHeader attaches its header to the list layout it
        // sets up and setListens needs the buttons it finds.
        bindViews();
        initHeader();
        setListens();

        // Runs after bindViews has set the adapter and the data-load listener, so the refresh has
        // somewhere to put the replies.
        mSartRecyclerViewLayout.startRefresh();

        EventUtil.getInstance().register(this);
    }

    private void bindViews() {
        mSartRecyclerViewLayout = (SmartRecyclerViewLayout) findViewById(R.id.topic_detail_list);
        mSartRecyclerViewLayout.getRecyclerView().setBackgroundColor(Color.WHITE);

        topic_detail_bottom = (RelativeLayout) findViewById(R.id.topic_detail_bottom);
        detail_back = (ImageView) findViewById(R.id.topic_detail_back);
        detail_sendbtn = (TextView) findViewById(R.id.topic_detail_sendbtn);
        detail_praise = (LinearLayout) findViewById(R.id.topic_detail_praise);
        detail_praise.setVisibility(View.GONE);

        mSartRecyclerViewLayout.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled, so the reply list is never paged.
        mSartRecyclerViewLayout.setPullLoadEnable(false);
        mSartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostReplyAdapter(mContext, sign);
        mSartRecyclerViewLayout.setAdapter(adapter);
    }

    private void initHeader() {
        // Reuses the comment item layout as the header; because the screen has no action bar, its
        // top padding adds barHeight so the content starts below the status bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_post_comment_item, null);
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        // Push the header below the status bar
        leftLayout.setPadding(Util.toDip(15), barHeight + Util.toDip(15), Util.toDip(15), Util.toDip(15));

        topic_detail_avatar = (CircleImageView) view.findViewById(R.id.avatar);
        topic_detail_username = (TextView) view.findViewById(R.id.user_name);
        topic_detail_time = (TextView) view.findViewById(R.id.comment_time);
        topic_detail_content = (TextView) view.findViewById(R.id.comment_content);
        topic_reply =  (TextView) view.findViewById(R.id.reply);
        View view1 = (View)view.findViewById(R.id.view1);
        View view2 = (View)view.findViewById(R.id.view2);
        // The header hides view1 and shows view2 of the item layout, where a list row would do
        // otherwise.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);

        mSartRecyclerViewLayout.setHeaderView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so light status bar mode comes back after returning from
        // another screen.
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    private void setListens() {
        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });

        detail_sendbtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Ignores taps made before the first load finishes. It passes the comment's post
                // id, its own id and its author's name, so the new text is posted as a reply to
                // this comment.
                if (null != commentBean) {
                    ModCommunity3GoUtil.goCreateComment(mContext, sign, commentBean.getPost_id(), commentBean.getId(), commentBean.getUser_name());
                }
            }
        });
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        // Load-more is disabled in bindViews, so this runs only as a refresh and always reloads
        // the whole comment with its replies. isRefresh is ignored. If the bundle had no "id",
        // commentId is null and Java appends the text null.
        String url = ConfigureUtils.getUrl(api_data, "bbs_comment_detail") + "&comment_id=" + commentId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // An invalid response closes the screen instead of showing an empty list.
                if (!ValidateHelper.isValidData(mActivity, json)) {
                    goBack();
                    return;
                }
                commentBean = ModCommunity3JsonUtil.getCommentBean(json,true);
                setData2View();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // On a network failure the refresh indicator stops, the failure state and the
                // error message are shown, and the data already on screen is left as it was.
                smartRecycleListener.stopRefresh();
                smartRecycleListener.showFailure();
                ValidateHelper.showFailureError(mActivity, msg);
            }
        });
    }

    private void setData2View() {
        if (commentBean != null) {
            mSartRecyclerViewLayout.showData(false);
            // The avatar is loaded at 30 by 30 dp, with the default avatar as the placeholder.
            ImageLoaderUtil.loadingImg(mContext, commentBean.getAvatar(), topic_detail_avatar, ImageLoaderUtil.default_avatar, Util.toDip(30), Util.toDip(30));
            topic_detail_username.setText(commentBean.getUser_name());
            topic_detail_time.setText(MXUTimeFormatUtil.getChangeChengTime(commentBean.getCreate_time()));
            topic_detail_content.setText(commentBean.getContent());
            // Clearing first makes a reload replace the replies instead of appending duplicates.
            adapter.clearData();
            adapter.appendData(commentBean.getReply_list());
        } else {
            // If the JSON parser returned null, the empty state is shown.
            mSartRecyclerViewLayout.showEmpty();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "community3_comment_success")) {
            // The layout itself is passed as the listener, so a reload after posting a reply goes
            // through the list's own refresh callbacks.
            onLoadMore(mSartRecyclerViewLayout, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity stops receiving events.
        EventUtil.getInstance().unregister(this);
    }
}
