/*
 * Builds a two-page community screen: a custom action bar holds a tab strip and a send button, and
 * a view pager below it hosts an anchor page and an interaction page. getContentView wires the
 * pager, the tab strip and the pager listener that keeps them in step, then requests the user's
 * info. That info's manager flag decides whether the send button shows, and its forum ids feed the
 * send popup. The pager's current position is shared with onResume and onPause so the visible
 * child gets those calls, and video-play events switch the screen in and out of a full-screen
 * layout.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Community3UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModCommunityStyle3AnchorFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModCommunityStyle3Fragment extends BaseSimpleFragment{

    private ImageView searchIv;
    private PopupWindow itemOperatePop;
    /**
     * Menu id under which the send icon is registered and by which onMenuClick recognises its
     * clicks.
     */
    private static final int SEND_MENU=0x79;
    /**
     * Tab titles, one per pager page, in the order initViewPager adds the fragments; the tab
     * adapter's count comes from this list.
     */
    private ArrayList<String> columnContent = new ArrayList<String>(){
        {
            add("主播");
            add("互动");
        }
    };

    /**
     * Used as both the normal and the selected title color, so tabs differ only by scale.
     */
    private int columnSelectedColor = Color.WHITE;
    private int columnFontSize = 15;
    /**
     * Divided by columnFontSize to get maxScale: 17 / 15 gives about 1.13.
     */
    private float selectedColumnFontSize = 17;

    /**
     * User info from the latest successful request; it stays null until then or when parsing
     * fails, and the popup entries then do nothing but close.
     */
    private Community3UserBean bean;
    private MyViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private float maxScale;
    private MagicIndicator titleView;
    /**
     * Bottom pager padding in dp, kept so the full-screen toggle can restore it.
     */
    private int menuHight;
    /**
     * Written only by onPageSelected. The lifecycle forwarding in onResume and onPause reads it.
     */
    private int index;//当前viewpager显示位置

    /**
     * Fixes the setup order: the pager is found before initTabLayout attaches its listener to it,
     * and titleView, which initCusActionBar places in the action bar, is created here.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.community3_main_layout, null);
        viewPager = (MyViewPager) mContentView.findViewById(R.id.view_pager);
        // Expects the fragment arguments to be set; a missing MENU_HEIGHT reads as 0.
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        // A zero height, unless ConfigureUtils.isMoreModule(sign) holds, falls back to the
        // configured menuActualHeight, then menuHeight, then 0.
        if(menuHight == 0 && !ConfigureUtils.isMoreModule(sign)){
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        viewPager.setPadding(0, 0, 0, Util.toDip(menuHight));
        initTabLayout();
        initViewPager();
        getBBsUserInfo();
        // Paired with the unregister in onDestroy; the video_play_action handler depends on it.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Replaces the default title with the tab strip built in initTabLayout.
        actionBar.removeTitleViews();
        initCusActionBar();
        searchIv = new ImageView(mContext);
        searchIv.setPadding(SizeUtils.dp2px(12.0F),SizeUtils.dp2px(12.0F),SizeUtils.dp2px(12.0F),SizeUtils.dp2px(12.0F));
        ThemeUtil.setImageResource(searchIv,R.drawable.community3_send_icon);
        // Its visibility is set by getBBsUserInfo from the manager flag.
        actionBar.addMenu(SEND_MENU,searchIv,true);
    }

    @Override
    public void setDynamicBundle(Bundle dynamicBundle) {
        super.setDynamicBundle(dynamicBundle);
        // Re-requests user info so the send button and forum id follow the new bundle.
        getBBsUserInfo();
    }

    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);
        // The first click builds and shows the popup via initPop; later clicks toggle it, reusing
        // the screen position captured then.
        if(id ==SEND_MENU){
            if(itemOperatePop != null){
                if (itemOperatePop.isShowing()) {
                    itemOperatePop.dismiss();
                } else {
                    // The popup's left edge is the icon centre minus 80 dp; with the 90 dp popup
                    // width its right edge lands 10 dp past that centre, and its top sits just
                    // below the icon.
                    itemOperatePop.showAtLocation(actionBar, Gravity.NO_GRAVITY, location[0] - Util.toDip(80.0F) + searchIv.getWidth()/2, location[1] + searchIv.getHeight());
                }
            }else{
                initPop();
            }
        }
    }

    private int []location;
    private void initPop(){
        // Captured once; later showings reuse these coordinates even if the icon has moved.
        location = new int[2];
        searchIv.getLocationOnScreen(location);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.community3_send_action_pop, null);
        TextView trendsView = (TextView) popView.findViewById(R.id.community3_send_trends);
        TextView topicView = (TextView) popView.findViewById(R.id.community3_send_topic);
        trendsView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both entries act only when the bean has at least one forum id and always use the
                // first one; the popup closes either way.
                if(bean != null && bean.getForum_ids() != null && bean.getForum_ids().size()>0) {
                    ModCommunity3GoUtil.goSendPostDetail(mContext, sign, bean.getForum_ids().get(0), "",true);
                }
                itemOperatePop.dismiss();
            }
        });

        topicView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(bean != null && bean.getForum_ids() != null && bean.getForum_ids().size()>0) {
                    ModCommunity3GoUtil.goSendTopicDetail(mContext,sign,bean.getForum_ids().get(0));
                }
                itemOperatePop.dismiss();
            }
        });

        itemOperatePop = new PopupWindow(popView, Util.toDip(90.0F), Util.toDip(78.0F));
        itemOperatePop.setContentView(popView);
        // Outside-touchable plus focusable lets a tap outside the popup dismiss it.
        itemOperatePop.setOutsideTouchable(true);
        itemOperatePop.setFocusable(true);
        itemOperatePop.showAtLocation(actionBar, Gravity.NO_GRAVITY, location[0] - Util.toDip(80.0F) + searchIv.getWidth()/2, location[1] + searchIv.getHeight());

    }
    /**
     * 头部选择
     */
    private void initTabLayout() {
        // Computed before the adapter builds titles so every title view gets the same scale.
        maxScale = selectedColumnFontSize / columnFontSize;
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setTabItemPadding(Util.toDip(30.0F), 0);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
                ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(maxScale);
                simplePagerTitleView.setNormalColor(columnSelectedColor);
                simplePagerTitleView.setSelectedColor(columnSelectedColor);
                simplePagerTitleView.setTextSize(columnFontSize);
                simplePagerTitleView.setText(columnContent.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab taps only move the pager; the pager listener then updates the strip.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so only the title views mark the selection.
                return null;
            }
        });

        //设置标题样式
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(frameLayoutParams);
        titleView.setNavigator(commonNavigator);

        // The listener is attached here, before initViewPager sets the adapter and the start page.
        setViewPagerListener();
    }

    /*加载自定义的的actionBar*/
    private void initCusActionBar() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        actionBar.setTitleView(titleView);
    }

    private void setViewPagerListener() {

        // Forwards all three pager callbacks to the tab strip so it follows drags as well as
        // selections.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    private void initViewPager() {

        Bundle bundle = new Bundle();
        // Both children receive this same Bundle instance carrying sign.
        bundle.putString("sign",sign);
        fragments = new ArrayList<>();

        ModCommunityStyle3AnchorFragment modCommunityStyle3AnchorFragment = new ModCommunityStyle3AnchorFragment();
        modCommunityStyle3AnchorFragment.setArguments(bundle);
        fragments.add(modCommunityStyle3AnchorFragment);

        ModCommunityStyle3InteractFragment modCommunityStyle3InteractFragment = new ModCommunityStyle3InteractFragment();
        modCommunityStyle3InteractFragment.setArguments(bundle);
        fragments.add(modCommunityStyle3InteractFragment);

        // getItem returns the pre-built instances, so the fragments list must stay in the same
        // page order as columnContent.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });

        // Opens on the second page, the interaction fragment.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape sets the hide flag; returning to portrait makes the bar visible without
        // clearing that flag.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Util.setVisibility(actionBar, View.VISIBLE);
        } else {
            actionBar.setHide_actionBar(true);
            Util.setVisibility(actionBar, View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwards the call only when index is a valid position holding a non-null fragment, so
        // the visible child resumes along with this one.
        if(fragments != null && fragments.size()>0 && fragments.size() > index && fragments.get(index) != null){
            fragments.get(index).onResume();
        }
    }
    /**
     * 获取用户信息
     */
    private void getBBsUserInfo(){
        // The same request runs on creation and on each setDynamicBundle.
        String url = ConfigureUtils.getUrl(api_data,"bbs_userinfo_index");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    bean = ModCommunity3JsonUtil.getUserBean(response);
                    // Only an is_manager value of exactly "1" shows the send icon; a null bean, a
                    // parse exception or a network error all hide it.
                    if(bean != null && TextUtils.equals("1",bean.getIs_manager())){
                        Util.setVisibility(searchIv,View.VISIBLE);
                    }else{
                        Util.setVisibility(searchIv,View.GONE);
                    }

                }catch (Exception e){
                    Util.setVisibility(searchIv,View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                Util.setVisibility(searchIv,View.GONE);
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume for the visible child.
        if(fragments != null && fragments.size()>0 && fragments.size() > index && fragments.get(index) != null){
            fragments.get(index).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            // Expects an Integer payload; anything else throws here.
            int status = (Integer) eventBean.object;
            if (status == 2) {//全屏
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                // Full screen drops the bottom padding and locks swiping so pages cannot change
                // during playback.
                viewPager.setPadding(0, 0, 0, 0);
                viewPager.setCanScroll(false);
            } else {
                // Any other status restores the bar, the menu padding and swiping.
                Util.setVisibility(actionBar, View.VISIBLE);
                viewPager.setPadding(0, 0, 0, SizeUtils.dp2px( menuHight));
                viewPager.setCanScroll(true);
            }
        }
    }
}
