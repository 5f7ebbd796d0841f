/*
 * Feeds a refreshable recycler list of LifeModuleBean sections, each shown as a title over a
 * NoScrollGridView that gets its own Apps13ServiceGridAdapter of modules. When appListType is set,
 * row 0 is instead a strip of RadioButton tabs built from that bean's MenuBean list. Checking a
 * tab passes the tab's stored offset to the OnCompletionListener. appListType must be set through
 * setExtraParams before rows are created, because onCreateViewHolder reads it to pick row 0's
 * layout. The tab state (the radio group and currentTab) lives in fields shared by
 * onBindViewHolder, initTab and the checked-change listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.MenuBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modappsstyle13.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class Apps13ServiceAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {
    private List<String> scrollTab = new ArrayList<>();
    /**
     * Text of the tab now checked. It is set to the first tab's name before any tab is checked, so
     * the listener ignores the initial check.
     */
    private String currentTab;
    /**
     * When true, position 0 is the tab strip rather than a module section.
     */
    private boolean appListType;
    private Context mContext;
    private OnCompletionListener onCompletionListener;
    private FinalDb fdb;
    /**
     * Radio group of row 0, assigned in onBindViewHolder just before initTab fills it; initTab
     * needs it set first.
     */
    private RadioGroup mTabRadioGroup_inner;

    public Apps13ServiceAdapter(Context context, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.fdb = fdb;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Sets both values together. Call it before the list creates its rows, because appListType
     * decides row 0's layout.
     */
    public void setExtraParams(boolean appListType, OnCompletionListener onCompletionListener) {
        this.appListType = appListType;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Only view type 0 with appListType gets the horizontal tab layout. Since
        // getAdapterItemViewType returns the position as the type, that type belongs to row 0.
        int layout = viewType == 0 && appListType ? R.layout.apps13_item_layout_hor : R.layout.apps13_item_layout;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        LifeModuleBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        // In tab mode, row 0 rebuilds the whole tab strip on every bind. The cast requires
        // getMenuBeanList to return an ArrayList.
        if (appListType && position == 0) {
            mTabRadioGroup_inner = (RadioGroup) holder.retrieveView(R.id.rg_tab);
            initTab((ArrayList<MenuBean>) bean.getMenuBeanList());
        } else {
            NoScrollGridView gridView = (NoScrollGridView) holder.retrieveView(R.id.apps13_item_gv);
            gridView.setFocusableInTouchMode(false);
            gridView.requestFocus();

            holder.setTextView(R.id.apps13_item_title_tv, bean.getName());
            List<ModuleBean> modules = bean.getModules();
            // A section with no modules keeps its title but hides the grid.
            if (modules == null || modules.size() <= 0) {
                Util.setVisibility(gridView, View.GONE);
                return;
            }
            Util.setVisibility(gridView, View.VISIBLE);
            // A fresh grid adapter is made on each bind, so a reused row never keeps another
            // section's modules.
            Apps13ServiceGridAdapter serviceGridAdapter = new Apps13ServiceGridAdapter(mContext, fdb);
            serviceGridAdapter.appendData(modules);
            gridView.setAdapter(serviceGridAdapter);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Using the position as the view type gives every row a distinct type, and only row 0 can
        // match type 0.
        return position;
    }

    private void initTab(List<MenuBean> groupsBeanList) {
        try {
            // A missing or empty menu list returns early and leaves any earlier tabs in place.
            if (groupsBeanList == null || groupsBeanList.size() <= 0) {
                return;
            }
            mTabRadioGroup_inner.removeAllViews();
            // Setting currentTab to the first name before checking tab 0 turns that first check
            // into a no-op in the listener, so no callback fires while the strip is built.
            currentTab = groupsBeanList.get(0).getName();

            int padding33 = SizeUtils.dp2px(4.5f);
            int padding5 = SizeUtils.dp2px(6);

            // Each tab's tag is a running sum that adds one per group plus that group's child
            // count. With child counts 2, 0 and 3, the tags are 0, 3 and 4.
            int tagTemp = 0;
            for (int i = 0, count = groupsBeanList.size(); i < count; i++) {
                MenuBean groupBean = groupsBeanList.get(i);
                scrollTab.add(groupBean.getTitle());
                RadioButton mTabRadioButton = new RadioButton(mContext);
                mTabRadioButton.setTag(tagTemp);
                mTabRadioButton.setButtonDrawable(null);
                mTabRadioButton.setPadding(padding5, 0, padding5, padding33);
                // getLmsz must be a color string that Color.parseColor accepts. Otherwise the
                // exception leaves the loop for the outer catch, so the later tabs are not built
                // and no tab is checked.
                mTabRadioButton.setBackgroundDrawable(getStateListDrawable(groupBean.getLmsz()));
                mTabRadioButton.setGravity(Gravity.CENTER);
                mTabRadioButton.setText(groupBean.getName());
                mTabRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tagTemp += groupBean.getChildCount() + 1;
                // A failed color lookup only leaves the default text color; the tab is still
                // added.
                try {
                    mTabRadioButton.setTextColor(mContext.getResources().getColorStateList(R.color.app13_text_menu_tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTabRadioButton.setOnCheckedChangeListener(onCheckedChangeListener);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(Util.dip2px(58), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = SizeUtils.dp2px(12);
                layoutParams.topMargin = SizeUtils.dp2px(10);
                layoutParams.bottomMargin = SizeUtils.dp2px(10);
                mTabRadioGroup_inner.addView(mTabRadioButton, layoutParams);
            }
            ((RadioButton) mTabRadioGroup_inner.getChildAt(0)).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // initTab set the tag to an Integer, so the unboxing cast holds for these buttons.
                int tempTag = (Integer) buttonView.getTag();
                String newTab = buttonView.getText().toString();
                // Unchecked events are ignored, and so is a check of a tab whose text equals
                // currentTab. Tabs are matched by their text, not by their tag.
                if (currentTab.equals(newTab) || !isChecked) {// 取消选中状态不处理
                    return;
                }
                currentTab = newTab;
                // If no OnCompletionListener was set, this call throws, and the catch below only
                // prints the exception.
                moveToPosition(tempTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void moveToPosition(int n) {
        onCompletionListener.onComplement(n);
    }

    private Drawable getStateListDrawable(String bgColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The checked state must be added before the empty state set. StateListDrawable uses the
        // first matching entry, and an empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, mContext.getDrawable(R.drawable.app13_bg_menu_sel));
        stateListDrawable.addState(new int[]{}, getLayerDrawable(bgColor));
        return stateListDrawable;
    }

    /**
     * Stacks a white rectangle over a bgColor rectangle and insets the white one dip2px(3) from
     * the top. Only a thin band of bgColor then shows along the top edge of an unchecked tab.
     */
    private Drawable getLayerDrawable(String bgColor) {
        RectShape rectShape1 = new RectShape();
        RectShape rectShape2 = new RectShape();

        ShapeDrawable color = new ShapeDrawable();
        color.setPadding(0, 0, 0, 0);
        color.setShape(rectShape1);
        color.getPaint().setStyle(Paint.Style.FILL);
        color.getPaint().setColor(Color.parseColor(bgColor));

        ShapeDrawable white = new ShapeDrawable();
        white.setPadding(0, 0, 0, 0);
        white.setShape(rectShape2);
        white.getPaint().setStyle(Paint.Style.FILL);
        white.getPaint().setColor(Color.parseColor("#ffffff"));

        Drawable[] layers = new Drawable[]{color, white};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, 0, Util.dip2px(3), 0, 0);
        return layerDrawable;
    }

    /**
     * Receives the tag of the newly checked tab, which is the running offset computed in initTab.
     */
    public interface OnCompletionListener {
        void onComplement(int n);
    }
}
