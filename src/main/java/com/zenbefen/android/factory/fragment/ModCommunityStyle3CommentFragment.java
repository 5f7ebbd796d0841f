/*
 * Shows the user's comments screen. When a user token is set, it hides the login prompt and
 * fetches the user's info. It then builds one or two ModCommunityStyle3CommentInfoFragment pages
 * behind a ViewPager, with a MagicIndicator tab strip above them. Without a token it shows the
 * login button instead. The fragment registers with EventUtil when its view is built and makes the
 * same layout choice again on an AUTHORITY_LOGIN_SUCCESS event. The fragments list is shared: the
 * user-info callback refills it and the pager adapter reads it.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Community3UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listener.AppBarOnScrollListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModCommunityStyle3CommentFragment extends BaseSimpleFragment {
    private Button btnLogin;
    /**
     * Corner radius from Util.dip2px(5). It is declared before allCorner because instance fields
     * initialize in source order, so the value must already be set when that array is built.
     */
    private final int corner=Util.dip2px(5);
    /**
     * GradientDrawable.setCornerRadii takes eight values, an x and a y radius for each of the four
     * corners, so repeating one radius eight times rounds every corner evenly.
     */
    private float[] allCorner={corner,corner,corner,corner,corner,corner,corner,corner};
    private LinearLayout llCommentLayout;
    private LinearLayout llLoginLayout;
    private LinearLayout llTagContainer;
    private MagicIndicator magicIndicator;
    private AppBarOnScrollListener scrollListener;
    private CommonNavigator navigator;
    private ViewPager viewPager;
    /**
     * Title of the first tab, which is always present; TAG_NAME_2 is the second tab's title and is
     * added only for managers.
     */
    private final String TAG_NAME_1="发出的评论";
    private final String TAG_NAME_2="帖子的评论";
    /**
     * Pages for the ViewPager, refilled by checkAndShowTab and read by the adapter set in
     * initViewPager; page i matches tab title i.
     */
    private List<Fragment> fragments=new ArrayList<>();
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView=inflater.inflate(R.layout.community3_comment_layout,null);
        // initView must run first: showLayout and setListener use the views it looks up, and
        // showLayout returns early while the two layouts are null.
        initView();
        showLayout();
        setListener();
        // Registering lets onEventMainThread receive the login-success event; onDestroy undoes it.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    private void initView(){
        btnLogin = mContentView.findViewById(R.id.submit_login_btn);
        btnLogin.setBackgroundDrawable(getModuleIconSelector());
        llCommentLayout = mContentView.findViewById(R.id.ll_comment_layout);
        llLoginLayout = mContentView.findViewById(R.id.login_layout);
        llTagContainer = mContentView.findViewById(R.id.ll_comment_container);
        viewPager=mContentView.findViewById(R.id.vp_comment);
    }

    /**
     * Chooses between the comment pages and the login prompt based on Variable.SETTING_USER_TOKEN.
     * It runs once on view creation and again after login, so each branch sets the visibility of
     * both layouts.
     */
    private void showLayout(){
        if(llLoginLayout==null||llCommentLayout==null){
            return;
        }
        if(!Util.isEmpty(Variable.SETTING_USER_TOKEN)){
            llLoginLayout.setVisibility(View.GONE);
            llCommentLayout.setVisibility(View.VISIBLE);
            // Tabs are built only after the user-info request returns, so until then the comment
            // layout is visible but empty.
            checkAndShowTab();
        }else{
            llLoginLayout.setVisibility(View.VISIBLE);
            llCommentLayout.setVisibility(View.GONE);
            if(scrollListener!=null){
                // Tells the host false while the login prompt shows; nothing happens if
                // setAppBarOnScrollListener was never called.
                scrollListener.onScorll(false);
            }
        }
    }

    private void setListener(){
        btnLogin.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The success callback here is empty; this screen is refreshed after login by the
                // AUTHORITY_LOGIN_SUCCESS event instead.
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {

                    }
                });
            }
        });
    }

    /**
     * Fetches bbs_userinfo_index and decides the tabs from the parsed user: type 0 for everyone,
     * plus type 1 when is_manager is the string "1". Each page gets its type and the sign in its
     * arguments, and ModCommunityStyle3CommentInfoFragment reads the type back.
     */
    private void checkAndShowTab(){
        String url=ConfigureUtils.getUrl(api_data,"bbs_userinfo_index");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    Community3UserBean bean=ModCommunity3JsonUtil.getUserBean(response);
                    List<String> tags=new ArrayList<>();
                    tags.add(TAG_NAME_1);
                    // Cleared before refilling because this runs again after each login event;
                    // without it a second run would append duplicate pages.
                    fragments.clear();
                    ModCommunityStyle3CommentInfoFragment postCommentFragment=new ModCommunityStyle3CommentInfoFragment();
                    Bundle bundle=new Bundle();
                    bundle.putInt(Constants.Type,0);
                    bundle.putString("sign",sign);
                    postCommentFragment.setArguments(bundle);
                    fragments.add(postCommentFragment);
                    // managers also get the tab with comments on their posts
                    if(bean!=null&& TextUtils.equals("1",bean.getIs_manager())){
                        tags.add(TAG_NAME_2);
                        ModCommunityStyle3CommentInfoFragment fragment=new ModCommunityStyle3CommentInfoFragment();
                        Bundle b=new Bundle();
                        b.putInt(Constants.Type,1);
                        b.putString("sign",sign);
                        fragment.setArguments(b);
                        fragments.add(fragment);
                    }
                    // Reached only after a successful parse; tags and fragments have equal length
                    // here, one or two entries each.
                    initTabContainer(tags);
                }catch(Exception e){

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void initTabContainer(List<String> tags){
        initNavigator(tags);
        initViewPager();
    }

    /**
     * Builds a new MagicIndicator on every call; adjust mode spreads the titles across the width.
     * Tapping a title moves the ViewPager, and initViewPager feeds page changes back to this
     * indicator.
     */
    private void initNavigator(final List<String> tags){
        magicIndicator=new MagicIndicator(mContext);
        navigator=new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                String title=tags.get(index);
                SimplePagerTitleView titleView=new SimplePagerTitleView(context);
                titleView.setGravity(Gravity.CENTER);
                // The selected title colour comes from the module's button_backgroundcolor
                // attribute, falling back to #1FADE5; the indicator line uses the same colour.
                int titleColor=ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#1FADE5");
                titleView.setNormalColor(ColorUtil.getColor("#333333"));
                titleView.setSelectedColor(titleColor);
                titleView.setTextSize(15);
                titleView.setText(title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index,true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator=new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.dip2px(12));
                indicator.setMode(2);
                indicator.setColors(ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#1FADE5"));
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Old views are removed first so that a rebuild after login does not stack a second strip.
        llTagContainer.removeAllViews();
        // With a single tab the strip is hidden and the pager shows just that page; with two tabs
        // the strip is added.
        if(tags.size()>1){
            Util.setVisibility(llTagContainer,View.VISIBLE);
            llTagContainer.addView(magicIndicator);
        }else{
            Util.setVisibility(llTagContainer,View.GONE);
        }
    }

    private void initViewPager(){
        // Uses the child fragment manager because the pages are nested inside this fragment. The
        // adapter reads the fragments list directly, so its count follows whatever checkAndShowTab
        // left in it.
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
        // Drops listeners from an earlier build so page events reach only the current
        // magicIndicator, not one that initNavigator has since replaced.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Builds the login button background: rounded rectangles coloured by button_backgroundcolor
     * (fallback #FD5056) normally, and #dddddd when pressed.
     */
    private StateListDrawable getModuleIconSelector(){
        GradientDrawable normal=new GradientDrawable();
        normal.setCornerRadii(allCorner);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#FD5056"));

        GradientDrawable normal1=new GradientDrawable();
        normal1.setCornerRadii(allCorner);
        normal1.setShape(GradientDrawable.RECTANGLE);
        normal1.setColor(Color.parseColor("#dddddd"));
        //状态选择器
        StateListDrawable drawable=new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so order matters. A
        // button that is both focused and pressed matches this focused entry first, and the empty
        // state set at the end catches every other case.
        drawable.addState(new int[]{android.R.attr.state_focused},normal);//默认
        drawable.addState(new int[]{android.R.attr.state_pressed},normal1);//按下
        drawable.addState(new int[]{android.R.attr.state_selected},normal);//默认
        drawable.addState(new int[]{},normal);//默认
        return drawable;
    }

    /**
     * Setter for the host; only showLayout uses this listener, when it shows the login prompt.
     */
    public void setAppBarOnScrollListener(AppBarOnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Returns before calling super, so a null event never reaches the base handler.
        if(eventBean==null){
            return ;
        }
        super.onEventMainThread(eventBean);
        switch (eventBean.action){
            // Login success runs showLayout again, which now sees the token and loads the tabs.
            case "AUTHORITY_LOGIN_SUCCESS":
                showLayout();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
