package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.actionbar.CustomActionBar;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

/**
 * A column (tab) bar over a ViewPager: a MagicIndicator whose tabs come from a TagBean list. The
 * look is left to the subclasses (setCompBar); the bar settings are read from the module data
 * under attrs/CompColumnBar/.
 */
public abstract class CompColumnBarBaseOfTabLayout extends FrameLayout {
    private static final String ATTRS = "attrs/CompColumnBar/";

    protected Context mContext;
    protected CustomActionBar actionBar;
    protected Map<String, String> module_data;
    protected MagicIndicator mTabLayout;
    protected ViewPager mViewPager;
    protected List<TagBean> tagBeanList;

    /** Tabs size themselves to their content (no equal widths). */
    protected boolean isAutoLayout;
    /** Tabs share the bar width equally. */
    protected boolean columnAverage;
    /** 1 when column sorting is on. */
    protected int openColumnSort;
    protected String columnBarRightOutlink;
    /** Space between tab contents, px. */
    protected float tagPading;
    /** Tab padding top and bottom, tab margins left and top, px. */
    protected int paddingTop, marginLeft, marginTop;
    /** Bar height, dp. */
    protected int columnHeight;
    protected int cursorLineColor;

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
        mContext = context;
        mTabLayout = new MagicIndicator(context);
        addView(mTabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setModuleData(null);
    }

    public void setActionBar(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Takes the module data and reads the bar settings from it (defaults when absent). */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        isAutoLayout = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ATTRS + "isAutoLayout", "0"));
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ATTRS + "columnAverage", "0"));
        openColumnSort = ConfigureUtils.getMultiNum(module_data, ATTRS + "openColumnSort", 0);
        columnBarRightOutlink = ConfigureUtils.getMultiValue(module_data, ATTRS + "columnBarRightOutlink", "");
        tagPading = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, ATTRS + "tagPading", 25));
        paddingTop = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, ATTRS + "paddingTop", 0));
        marginLeft = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, ATTRS + "marginLeft", 0));
        marginTop = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, ATTRS + "marginTop", 0));
        columnHeight = ConfigureUtils.getMultiNum(module_data, ATTRS + "columnHeight", 40);
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, ATTRS + "cursorLineColor",
                String.format("#%08X", Variable.MAIN_COLOR));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = getColumnBarHeight();
            setLayoutParams(lp);
        }
    }

    /** Height of the bar in px. */
    public int getColumnBarHeight() {
        return SizeUtils.dp2px(columnHeight);
    }

    /** Whether the action bar set with setActionBar is shown. */
    public boolean getActionBarVisibility() {
        return actionBar != null && actionBar.getVisibility() == View.VISIBLE;
    }

    public void setTagBeanList(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
    }

    /** The indicator the pager's moves are sent to. */
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    /**
     * Loads the module's columns from the address its api map gives for key and hands the answer
     * on as text (no navigator of its own); a failed or empty answer reports an error.
     */
    public void initNavigatorData(final Context context, String key, final IColumnNavigatorListener listener) {
        Map<String, String> api = ConfigureUtils.toMap(module_data == null ? null : module_data.get("api"));
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(api, key), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isValidData(context, result, false)) {
                    listener.success(null, result);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /** Answer of {@link #initNavigatorData}. */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String columnString);

        void error();
    }

    /** Builds the tabs for the current tag list over viewPager. */
    public abstract void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener listener);
}
