/*
 * Shows a channel's chat room messages in a pull-to-refresh list and opens a post screen for
 * logged-in users. The channel comes from the "id" argument or setChannelId; the first load
 * resolves it to a chat room ID, which is cached and reused until the channel changes. onLoadMore
 * derives one paging cursor from the adapter's items, the first item's ID for a refresh or the
 * last item's ID for loading more, and getChatInfo sends it with the room ID, inserting refreshed
 * messages at the top and appending loaded ones at the bottom. A RESULT_OK from the post screen
 * triggers a load-more.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenbefen.android.factory.PostChatActivity;
import com.zenbefen.android.factory.adapter.ModMIxMedia19ChatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.model.ChatInfo;
import com.zenbefen.android.factory.model.ChatRoomInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

public class ModMixMediaStyle19ChatFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private static final String TAG = "ModMixMediaStyle19ChatFragment";

    /**
     * onActivityResult checks only resultCode, never this request code.
     */
    private static final int START_ACTIVITY_REQUEST_CODE = 10000; //跳转到发评论页面对应的requestCode
    private RecyclerViewLayout recyclerViewLayout; //下拉刷新控件
    private String chatRoomId; //聊天室ID
    private MixMediaChannelBean channelBean;
    private ModMIxMedia19ChatAdapter adapter; //适配器
    private String channelId; //电台ID，用于获取聊天室ID

    /**
     * onLoadMore sets one of these two and clears the other, so each request carries at most one
     * cursor.
     */
    private String lastMessageId;//最后一条聊天消息ID（列表最底部）-->用于加载更多
    private String oldMessageId;//第一条聊天消息ID（列表最顶部）-->用于下拉刷新
    private RelativeLayout rlChatContainer; //聊天室最外层 layout
    private TextView tvChatPost; //发言按钮

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.mix_media_style_19_chat_fragment, null);
        // Runs first so channelId is set before any load. initView must run before initListener
        // because the listener is attached to tvChatPost, which initView looks up.
        getCurrentChannelId();
        initView();
        initListener();
        initBaseViews(mContentView);
        // The adapter is created here; onResume and onLoadMore call adapter.getItems() without a
        // null check, so this must have run before them.
        initRecyclerView();
        return mContentView;
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次进入页面，列表没有数据，网络请求获取数据
        if (ListUtils.isEmpty(adapter.getItems())) {
            refresh();
        }
    }

    private void initView() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        rlChatContainer = (RelativeLayout) mContentView.findViewById(R.id.rl_chat_container);
        recyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rvl_chat);
        tvChatPost = (TextView) mContentView.findViewById(R.id.tv_chat_post);
    }

    private void initListener() {
        tvChatPost.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // An empty user token means not logged in: a toast is shown, then the login screen
                // opens after a 500 ms delay, and comment() runs only when login succeeds.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.login_first), 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    comment();
                                }
                            });
                        }
                    }, 500);
                } else {
                    comment();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new ModMIxMedia19ChatAdapter(mContext, sign, api_data);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.setPullLoadEnable(true);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setAdapter(adapter);
    }

    /**
     * 获取当前请求的直播间ID
     */
    private void getCurrentChannelId() {
        // Without arguments, channelId keeps whatever setChannelId stored, or null.
        if (getArguments() == null) return;
        channelId = getArguments().getString("id");
    }

    /**
     * 获取聊天室ID，再用聊天室ID请求聊天内容
     */
    private void getChatRoomId(String channelId, final boolean isRefresh) {
        if (!TextUtils.isEmpty(chatRoomId)) { //聊天室ID不为空，直接获取聊天内容数据
            getChatInfo(chatRoomId, isRefresh);
            return;
        }
        // With neither a cached room nor a channel, no request is sent and the layout is left as
        // it is.
        if (TextUtils.isEmpty(channelId)) return;
        String url = ConfigureUtils.getUrl(api_data, "channel_curr_topic");
        url += "&channel_id=" + channelId;
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mContext, json)) {
                    recyclerViewLayout.showFailure();
                    return;
                }
                ChatRoomInfo chatRoomInfo = JSON.parseObject(json, ChatRoomInfo.class);
                ChatRoomInfo.RoomInfo roomInfo = chatRoomInfo.getInfo();
                if (roomInfo != null) {
                    chatRoomId = roomInfo.getChatroomId();
                }
                // The first load after the room is resolved is always handled as a refresh. If the
                // response has no room info, chatRoomId stays empty and the empty view is shown.
                if (TextUtils.isEmpty(chatRoomId)) {
                    recyclerViewLayout.showEmpty();
                    recyclerViewLayout.stopRefresh();
                    return;
                }
                getChatInfo(chatRoomId, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                recyclerViewLayout.showFailure();
            }
        });
    }

    /**
     * 获取聊天内容
     */
    private void getChatInfo(String chatroomId, final boolean isRefresh) {
        if (TextUtils.isEmpty(chatroomId)) return;
        String url = ConfigureUtils.getUrl(api_data, "get_chatroom_messages_new");
        url += "&chatroom_id=" + chatroomId;
        // Example: with items whose IDs are a, b, c, a refresh sends old_message_id=a and a
        // load-more sends last_message_id=c; with an empty list the request carries only
        // chatroom_id.
        if (!TextUtils.isEmpty(lastMessageId)) {//最后一条评论ID
            url += "&last_message_id=" + lastMessageId;
        }
        if (!TextUtils.isEmpty(oldMessageId)) {//第一条评论ID
            url += "&old_message_id=" + oldMessageId;
        }
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mContext, json)) { //无评论数据的情况
                    if (isRefresh) { //下拉刷新
                        // Bodies that are empty or equal to [], "", null (any case) or {} count as
                        // a room with no messages, so the list is cleared and the empty view
                        // shown; any other invalid body shows the retry view.
                        if (TextUtils.isEmpty(json) || json.equals("[]") || json.equals("\"\"") ||
                                json.equalsIgnoreCase("null") || json.equals("{}")) {
                            if (adapter != null) { //没有评论数据，清空列表
                                adapter.clearData();
                            }
                            recyclerViewLayout.showEmpty();
                        } else {
                            recyclerViewLayout.showFailure(); //显示点击重试
                        }
                    } else { //加载更多
                        // On a load-more, any invalid body is reported as no more data and the
                        // items already shown are kept.
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                    recyclerViewLayout.stopRefresh();
                    return;
                }
                // A JSONException is logged and leaves chatInfo null, which is then handled like
                // an empty message list.
                ChatInfo chatInfo = null;
                try {
                    chatInfo = JSON.parseObject(json, ChatInfo.class);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "parseObject ChatInfo throw JSONException");
                }
                if (chatInfo == null) { //返回的数据不是ChatInfo格式
                    if (isRefresh) { //下拉刷新
                        recyclerViewLayout.showData(true);
                    } else { //加载更多
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                } else {
                    ArrayList<ChatInfo.ChatMessage> messages = chatInfo.getMessages();
                    if (ListUtils.isEmpty(messages)) { //无评论
                        if (isRefresh) { //下拉刷新
                            recyclerViewLayout.showData(true);
                        } else { //加载更多
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else { //有数据
                        if (isRefresh) { //下拉刷新的情况，显示在列表第一条
                            // Index 0 places the refreshed batch above existing items, so the next
                            // refresh's cursor comes from this batch's first message.
                            adapter.appendDataWithIndex(messages, 0);
                        } else { //加载更多，显示在列表最后
                            adapter.appendData(messages);
                        }
                        recyclerViewLayout.showData(true);
                    }
                }
                // Reached on every parsed path; invalid bodies already stopped the indicator
                // before their early return.
                recyclerViewLayout.stopRefresh();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (isRefresh) {
                    recyclerViewLayout.showFailure(); //下拉刷新失败，显示点击重试
                } else { //加载更多
                    // A network error during load-more only shows the no-more-data toast, and the
                    // list is kept.
                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                }
                recyclerViewLayout.stopRefresh();
            }
        });
    }

    /**
     * 跳转到发布评论的页面
     */
    private void comment() {
        // Without a resolved room the post screen is not opened, including right after login if no
        // load has resolved the room yet.
        if (TextUtils.isEmpty(chatRoomId)) return;
        Intent intent = new Intent(mContext, PostChatActivity.class);
        Bundle bundle = new Bundle();
        // Every api_data entry is copied as a string, plus the room ID under chatroom_id, and all
        // of it is sent inside the "extra" bundle.
        for (String key : api_data.keySet()) {
            bundle.putString(key, api_data.get(key));
        }
        bundle.putString("chatroom_id", chatRoomId);
        intent.putExtra("extra", bundle);
        startActivityForResult(intent, START_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads. Passing false makes it a load-more, so the
        // request carries the bottom item's ID as last_message_id and the results are appended.
        if (resultCode == Activity.RESULT_OK) {
            //发表评论成功，加载评论列表
            onLoadMore(recyclerViewLayout, false);
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        // Cursors are read from the adapter's current items rather than stored, so after
        // clearDatas both cursors become empty.
        ArrayList<ChatInfo.ChatMessage> beans = adapter.getItems();
        if (isRefresh) {
            if (ListUtils.isEmpty(beans)) {
                oldMessageId = "";
            } else {
                oldMessageId = beans.get(0).getId();
            }
            lastMessageId = "";
        } else {
            if (ListUtils.isEmpty(beans)) {
                lastMessageId = "";
            } else {
                lastMessageId = beans.get(beans.size() - 1).getId();
            }
            oldMessageId = "";
        }
        // Goes through getChatRoomId so the room is looked up first when it is not cached yet.
        getChatRoomId(channelId, isRefresh);
    }

    public void setChannelBean(MixMediaChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    /**
     * Empties only the adapter; the cached chatRoomId is kept, and the next onResume refreshes
     * because the list is then empty.
     */
    public void clearDatas() {
        if (adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * The chat room is resolved again for the new channel on the next load.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        // Clearing the cached room makes getChatRoomId look it up again; items already in the
        // adapter are not removed here.
        this.chatRoomId = null;
    }

    public void refresh() {
        // Does nothing until getContentView has created the layout; otherwise it starts the
        // layout's refresh.
        if (recyclerViewLayout == null) return;
        recyclerViewLayout.startRefresh();
    }
}
