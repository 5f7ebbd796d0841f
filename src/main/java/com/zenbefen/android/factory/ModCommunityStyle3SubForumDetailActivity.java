/*
 * Shows one forum's detail page: a collapsing header with the forum's avatar, title, brief and
 * subscribe button, above a paged list of the forum's topics. onCreate reads the forum id, builds
 * views and listeners, then requests the forum detail. When that parses, the header is filled and
 * onLoadMore runs as a refresh to fetch the first topic page. The parsed forum bean is shared
 * state: the collapsed title bar, both subscribe buttons and the event handlers read or change its
 * is_my_care flag. Subscription events from elsewhere update the buttons in place, and fall back
 * to a full reload only if that fails.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zenbefen.android.factory.adapter.ModCommunity3PostAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityPeopleBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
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
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModCommunityStyle3SubForumDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    /**
     * Id under which the subscribe text view is added to the action bar's menu.
     */
    public static final int ATTENTION_MENU = 101;
    /**
     * Expanded header height in pixels. The scroll listener compares the collapse offset against
     * it to decide when the compact title bar appears.
     */
    private int headerHeight = SizeUtils.dp2px(190);

    /**
     * Forum id from the launch bundle. It is sent as forum_id for the detail and as parent_forum
     * for topics, and it is matched against ids in subscription events.
     */
    private String id;
    private ModCommunity3PostAdapter adapter;
    private SmartRecyclerViewLayout community3_user_center_recyclerview;      //内容的主布局
    private CoordinatorLayout community3_content_layout;
    private AppBarLayout community3_user_center_appbarlayout;                 //整个头部折叠的布局
    private CircleImageView community3_user_center_civ;                       //用户头像
    private TextView community3_user_center_name_tv;                          //用户昵称
    private TextView community3_user_center_brife;                            //用户简介
    private TextView community3_user_center_attention;                        //关注
    /**
     * Stays null until the detail response parses, so the subscribe handler does nothing before
     * the header has loaded.
     */
    private CommunityBBSBean subscribeBean;
    private TextView attentionMenu;

    private View actionBarView;      //自定义的标题栏布局
    private TextView actionBarTitle;
    private CircleImageView actionBarAvatar;
    private Toolbar community3_user_center_toolbar;
    /**
     * Read from the module config in onCreate, with #1FADE5 as the fallback.
     */
    private int buttonColor;      //入会按钮的颜色

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.community3_harverst_center_layout, false);
        // The id comes from the base class's bundle field, not from the saved-state parameter of
        // onCreate.
        id = this.bundle.getString("id");
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#1FADE5");
        // Views must be looked up before setListener attaches to them and before getHarvertDetail
        // shows progress over the content layout.
        initView();
        initBaseViews();
        setListener();
        getHarvertDetail();

        // Registers for the events handled in onEventMainThread. onDestroy unregisters it.
        EventUtil.getInstance().register(this);
    }


    @Override
    protected void left2Right() {

    }

    /**
     * Hides and clears the stock bar and installs a centred custom title view with a title and a
     * small avatar. It also adds a 50x23dp subscribe button. Both start invisible and appear only
     * once the header has collapsed.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setClickable(true);
        actionBarView = getActionBarView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionBarView.setLayoutParams(layoutParams);

        actionBar.setTitleView(actionBarView);
        attentionMenu = Util.getNewTextView(mContext);
        attentionMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        attentionMenu.setTextColor(Color.WHITE);
        attentionMenu.setGravity(Gravity.CENTER);
        attentionMenu.setText(Variable.subscribe_button_title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(23));
        params.rightMargin = Util.toDip(10);
        attentionMenu.setLayoutParams(params);
        attentionMenu.setBackground(getResources().getDrawable(R.drawable.community3_harvest_attention_bg));
        actionBar.addMenu(ATTENTION_MENU, attentionMenu, false);
        // INVISIBLE rather than GONE keeps the button's slot, so the bar does not reflow when it
        // appears on scroll.
        Util.setVisibility(attentionMenu, View.INVISIBLE);
    }

    /**
     * Keeps references to the title and avatar so the scroll listener can fill them from the
     * loaded forum.
     */
    private View getActionBarView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_harvest_title_layout, null);
        actionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        actionBarAvatar = (CircleImageView) view.findViewById(R.id.title_avatar);
        return view;
    }

    private void initView() {
        community3_content_layout = findViewById(R.id.community3_content_layout);
        community3_user_center_appbarlayout = findViewById(R.id.community3_user_center_appbarlayout);
        community3_user_center_civ = findViewById(R.id.community3_user_center_civ);
        community3_user_center_name_tv = findViewById(R.id.community3_user_center_name_tv);
        community3_user_center_brife = findViewById(R.id.community3_user_center_brife);
        community3_user_center_attention = findViewById(R.id.community3_user_center_attention);
        community3_user_center_toolbar = findViewById(R.id.community3_user_center_toolbar);

        community3_user_center_recyclerview = findViewById(R.id.community3_user_center_recyclerview);
        community3_user_center_toolbar = findViewById(R.id.community3_user_center_toolbar);

        // The pinned toolbar inside the collapsing header gets the same height as the overlay
        // action bar, so the collapse stops exactly beneath it.
        community3_user_center_toolbar.getLayoutParams().height = actionBar.getActionBarHeight();

        community3_user_center_recyclerview.setSmartRecycleDataLoadListener(this);
        adapter = new ModCommunity3PostAdapter(mContext, sign);
        adapter.setShowFormnView(false, true);
        community3_user_center_recyclerview.setAdapter(adapter);
    }

    private void setListener() {
        community3_user_center_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing. For
                // example, with a 190dp header and a 48dp bar, the compact bar shows once the
                // header has scrolled 142dp.
                if (-verticalOffset >= headerHeight - actionBar.getActionBarHeight()) {
                    Util.setVisibility(attentionMenu, View.VISIBLE);
                    Util.setVisibility(actionBarView, View.VISIBLE);
                    actionBar.setBackground(getResources().getDrawable(R.drawable.community3_harvest_header_bg));
                    // The title and avatar are filled only after the detail has loaded. They are
                    // set again on every offset change while collapsed.
                    if (subscribeBean != null) {
                        actionBarTitle.setText(subscribeBean.getTitle());
                        if(subscribeBean.getPicUrl() != null){
                            ImageLoaderUtil.loadingImg(mContext, subscribeBean.getPicUrl().getUrl(), actionBarAvatar, ImageLoaderUtil.default_avatar, SizeUtils.dp2px(21), SizeUtils.dp2px(21));
                        }
                    }
                } else {
                    actionBar.setBackground(null);
                    Util.setVisibility(attentionMenu, View.INVISIBLE);
                    Util.setVisibility(actionBarView, View.INVISIBLE);
                }
                // Pull-to-refresh is allowed only when the header is fully expanded. Each offset
                // change posts its own 300ms task with its own captured offset, so the last scroll
                // position decides.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        community3_user_center_recyclerview.setPullRefreshEnable(verticalOffset == 0);
                    }
                }, 300);

            }
        });

        community3_user_center_attention.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribeAction();
            }
        });

        attentionMenu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribeAction();
            }
        });

        // Tapping the failure layout retries the whole detail request.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getHarvertDetail();
            }
        });
    }

    /**
     * Passes the current care state, converted to a boolean, and the forum id to the shared
     * subscribe action. On success only the bean's flag is updated ("1" when isSelf is true,
     * otherwise "0"). The button text is not touched here. An error leaves the flag as it was.
     */
    private void goSubscribeAction() {
        if (subscribeBean == null) {
            return;
        }

        ModCommunity3CommonUtil.clickAttentionAction(mContext, sign, module_data, ConvertUtils.toBoolean(subscribeBean.getIs_my_care()),
                subscribeBean.getId(), new ModCommunity3CommonUtil.IForumAttionListenter() {
                    @Override
                    public void success(boolean isSelf) {
                        if (isSelf) {
                            subscribeBean.setIs_my_care("1");
                        } else {
                            subscribeBean.setIs_my_care("0");
                        }
                    }

                    @Override
                    public void error() {

                    }
                });
    }

    /**
     * Shows progress over the content area and requests the forum detail for this id.
     */
    private void getHarvertDetail() {
        showProgressView(false, community3_content_layout);
        String url = ConfigureUtils.getUrl(api_data, "bbs_forum_detail") + "&forum_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, response)) {
                        ArrayList<CommunityBBSBean> beansList = CommunityJsonParse.getModuleHeaderList(response);
                        // Only the first parsed forum is used. An empty list makes get(0) throw,
                        // which ends in the catch below.
                        subscribeBean = beansList.get(0);
                        // The header is filled first, then the topic list is loaded from offset 0
                        // as a refresh. Any exception while parsing is printed and the failure
                        // container is shown.
                        setDataToView(subscribeBean);
                        //请求内容的话题列表
                        onLoadMore(community3_user_center_recyclerview, true);
                    } else {
                        // A response that fails validation shows the retry layout instead of the
                        // header.
                        showLoadingFailureContainer(false, community3_content_layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFailureContainer(false, community3_content_layout);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // The failure container appears for network errors as well as invalid
                // responses.
                showLoadingFailureContainer(false, community3_content_layout);
            }
        });
    }


    /**
     * Switches from progress to content and fills the header. The avatar prefers the first
     * manager's avatar when its URL is non-empty. Otherwise it uses the forum picture, if there is
     * one.
     */
    private void setDataToView(CommunityBBSBean dataBean) {
        if (dataBean == null) {
            return;
        }
        showContentView(false, community3_content_layout);
        // Records whether the manager avatar was used, so the forum picture is loaded only as a
        // fallback.
        boolean isLoadSuccess = false;
        if (dataBean.getManagerinfo() != null && dataBean.getManagerinfo().size() > 0) {
            CommunityPeopleBean managerBean = (CommunityPeopleBean) dataBean.getManagerinfo().get(0);
            if (managerBean != null && managerBean.getAvatar() != null) {
                String avatarUrl = managerBean.getAvatar().getUrl();
                if (!Util.isEmpty(avatarUrl)) {
                    isLoadSuccess = true;
                    ImageLoaderUtil.loadingImg(mContext, avatarUrl, community3_user_center_civ, ImageLoaderUtil.default_avatar, SizeUtils.dp2px(70), SizeUtils.dp2px(70));
                }

            }
        }

        if (!isLoadSuccess && dataBean.getPicUrl() != null) {
            ImageLoaderUtil.loadingImg(mContext, dataBean.getPicUrl().getUrl(), community3_user_center_civ, ImageLoaderUtil.default_avatar, SizeUtils.dp2px(70), SizeUtils.dp2px(70));
        }

        Util.setTextView(community3_user_center_name_tv, dataBean.getTitle());
        Util.setTextView(community3_user_center_brife, dataBean.getBrief());
        showSubscribeView(dataBean);
    }

    /**
     * Any non-empty value other than "0" counts as subscribed, for example "1". Null, "" and "0"
     * show the subscribe title. Both the header button and the bar button are set together so they
     * always agree.
     */
    private void showSubscribeView(CommunityBBSBean dataBean) {
        //已经关注，未关注显示
        if (!TextUtils.equals("0", dataBean.getIs_my_care()) && !Util.isEmpty(dataBean.getIs_my_care())) {
            Util.setTextView(community3_user_center_attention, Variable.subscribed_button_title);
            Util.setTextView(attentionMenu, Variable.subscribed_button_title);

        } else {
            Util.setTextView(community3_user_center_attention, Variable.subscribe_button_title);
            Util.setTextView(attentionMenu, Variable.subscribe_button_title);

        }
    }

    /**
     * Offset is 0 on refresh, otherwise the number of items already shown. For example, with 20
     * topics loaded the next request asks for offset=20. A cached page stored under this exact URL
     * is shown first, replacing the list, and then the network request runs.
     */
    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        //请求服务端
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "bbs_topic_list") + "&count=" + Variable.DEFAULT_COUNT + "&offset="
                + offset + "&is_activity=3&parent_forum=" + id;

        //读缓存
        DBListBean cacheDbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (cacheDbBean != null) {
            ArrayList<Community3TopicBean> cacheList = ModCommunity3JsonUtil.getTopicList(cacheDbBean.getData());
            if (cacheList != null && cacheList.size() > 0) {
                // Clearing before appending makes the cached page replace the list instead of
                // adding to it.
                adapter.clearData();
                adapter.appendData(cacheList);
                smartRecycleListener.showData(false);
            }
        }
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // Responses are cached only on refresh, that is under the offset-0
                            // URL. Load-more URLs are therefore never found in the cache by this
                            // method.
                            if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                                if (isRefresh) {
                                    //保存缓存
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                                ArrayList<Community3TopicBean> list = ModCommunity3JsonUtil.getTopicList(response);
                                // An empty page clears the list on refresh. On load-more it keeps
                                // the existing items and shows a no-more-data toast.
                                if (list.size() == 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }

                                    //没有更多数据
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    }
                                } else {
                                    if (isRefresh) {
                                        adapter.clearData();
                                    }
                                    adapter.appendData(list);
                                }
                                // Load-more stays enabled after any valid response, except an
                                // empty load-more page.
                                smartRecycleListener.setPullLoadEnable(isRefresh || list.size() > 0);
                            } else {
                                // An invalid response on refresh empties the list and, unless it
                                // is an error answer, is still saved under the refresh URL. On
                                // load-more, the existing items stay and paging stops.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                //没有更多数据
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    smartRecycleListener.setPullLoadEnable(false);
                                }
                                if (isRefresh && ValidateHelper.getErrorText(response).isEmpty()) {
                                    //保存缓存
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every success callback, including one whose parsing threw
                            // and was caught above.
                            smartRecycleListener.showData(false);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The failure view appears only when nothing is on screen, so cached or
                        // earlier items stay visible after a network error. The refresh indicator
                        // is stopped in either case.
                        if (adapter.getAdapterItemCount() == 0) {
                            smartRecycleListener.showFailure();
                        }
                        smartRecycleListener.stopRefresh();
                        // The connection toast is shown only when the device reports no
                        // connectivity.
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                        }
                    }
                });
    }

    /**
     * A subscription event carries a Bundle with the forum id and is_care. When the id matches,
     * the flag and both buttons are updated. A mismatched payload, or a bean that has not loaded
     * yet, throws and is only printed. Care-success and permission-failure events go through
     * refreshAllData instead.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);

        //关注或取关
        if (EventUtil.isEvent(event, "community3_attention_sign", "community3_attention_action")) {
            try {
                Bundle bundle = (Bundle) event.object;
                String forumId = bundle.getString("id", "");
                boolean isCare = bundle.getBoolean("is_care");
                if (TextUtils.equals(forumId, id)) {
                    subscribeBean.setIs_my_care(isCare ? "1" : "0");
                    showSubscribeView(subscribeBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//关注成功或权限失效，需要刷新数据
        else if (TextUtils.equals("community_care_success", event.action)
                || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            refreshAllData();
        }
    }

    /**
     * The shared refresh time seen on the last refreshAllData run. It starts at 0.
     */
    private long lastLoadTimestamp;

    /**
     * Skips work when the shared refresh time has not changed since the last run, so several
     * events from one refresh are handled once. The care state comes from the shared careMap for
     * this id, and a missing entry counts as "0". If that step throws, for example because the
     * bean is still null, the detail is requested again instead.
     */
    private void refreshAllData() {
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;

        try {
            Boolean isAttent = SubscribeActionUtil.careMap.get(id);
            subscribeBean.setIs_my_care(isAttent != null && isAttent ? "1" : "0");
            showSubscribeView(subscribeBean);
        } catch (Exception e) {
            getHarvertDetail();
        }

    }


    /**
     * Unregisters from the event bus registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

}
