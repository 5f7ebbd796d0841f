/*
 * A recycler adapter for a user-centre browse or favourite list whose row layout is chosen from
 * each item's cssid. In collect mode it also offers checkboxes for picking items to delete.
 * Selections live in delete_state, keyed by currentPosition (set by the caller), so each position
 * value keeps its own list of chosen beans. onBindViewHolder fills the row through the holder's
 * setImageSize, setData and setListener; then initCheckBox shows and wires the checkbox while
 * editing. checkedChange restores the check state on each bind, and setCheckState updates
 * delete_state and posts selection events through EventUtil under sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbefen.android.factory.ModUserCenterDefaultFavoriteActivity;
import com.zenbefen.android.factory.bean.User19BrowseBean;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.ui.User19BaseUI;
import com.zenbefen.android.factory.ui.UserStyle19UI1;
import com.zenbefen.android.factory.ui.UserStyle19UI2;
import com.zenbefen.android.factory.ui.UserStyle19UI3;
import com.zenbefen.android.factory.ui.UserStyle19UI4;
import com.zenbefen.android.factory.ui.UserStyle19UI5;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User19BrowseAdapter extends BaseSimpleRecycleAdapter<User19BaseUI> {

    private Context mContext;
    private String sign;
    private boolean isCollect;
    private int currentPosition = 0;
    private boolean isEdit = false;
    /**
     * Maps each currentPosition value to the beans selected for deletion under it; callers read it
     * through getDelete_state and may replace it whole with setDelete_state.
     */
    private Map<Integer, List<User19BrowseBean>> delete_state;

    public User19BrowseAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        delete_state = new HashMap<>();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Map<Integer, List<User19BrowseBean>> getDelete_state() {
        return delete_state;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Rebinds every row so the checkboxes reflect the newly supplied selection map.
     */
    public void setDelete_state(Map<Integer, List<User19BrowseBean>> stringMap) {
        this.delete_state = stringMap;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears the selections of every position, while entering it keeps existing
     * ones; both cases rebind all rows.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!isEdit) {
            delete_state.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public User19BaseUI getViewHolder(View view) {
        return new User19BaseUI(mContext, view);
    }

    /**
     * An empty cssid gives type 2 and "shortVideo" gives 1001. Any other cssid goes to
     * ConvertUtils.toInt with 2 as the second argument, so a numeric cssid such as "3" gives type
     * 3.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        String cssid = ((User19BrowseBean) items.get(position)).getCssid();
        if (Util.isEmpty(cssid)) {
            return 2;
        }
        if (TextUtils.equals(cssid, "shortVideo")) {
            return 1001;
        }

        return ConvertUtils.toInt(cssid, 2);
    }

    /**
     * Returns null instead of failing for a position outside the list, such as -1 or the item
     * count.
     */
    public User19BrowseBean getItemData(int position) {
        if (position >= 0 && getAdapterItemCount() > position) {
            return (User19BrowseBean) items.get(position);
        }
        return null;
    }

    @Override
    public User19BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean usePreLoad) {
        User19BaseUI holder = null;
        switch (viewType) {
            case 1:
                holder = new UserStyle19UI1(mContext, parent);
                break;
            case 2:
                holder = new UserStyle19UI2(mContext, parent);
                break;
            case 3:
                holder = new UserStyle19UI3(mContext, parent);
                break;
            case 4:
                holder = new UserStyle19UI4(mContext, parent);
                break;
            case 1001:
                holder = new UserStyle19UI5(mContext, parent);
                break;
            default:
                holder = new UserStyle19UI2(mContext, parent);
                break;
        }
        holder.setParams(sign, isCollect);
        holder.assignView();
        return holder;
    }

    @Override
    public void onBindViewHolder(User19BaseUI holder, int i, boolean payload) {
        super.onBindViewHolder(holder, i, payload);
        User19BrowseBean bean = (User19BrowseBean) items.get(i);
        //设置所有图片size
        holder.setImageSize();
        holder.setData(bean, i);
        holder.setListener();
        // The checkbox is handled only in collect mode and only when the row layout contains one.
        if (isCollect && holder.retrieveView(R.id.user19_favor_checkbox) != null) {
            initCheckBox(holder, bean);
        }
    }

    /**
     * In edit mode the checkbox is shown with the unchosen drawable first, which checkedChange
     * swaps for the chosen drawable if the bean is already selected; outside edit mode it is
     * hidden.
     */
    public void initCheckBox(final User19BaseUI holder, final User19BrowseBean bean) {
        if (isEdit) {
            holder.setVisibility(R.id.user19_favor_checkbox, View.VISIBLE);
            ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            checkedChange(holder, bean);
        } else {
            holder.setVisibility(R.id.user19_favor_checkbox, View.GONE);
        }
    }

    /**
     * A bean counts as chosen when it is in the current position's list. When a list exists but
     * lacks this bean, the activity's choose flag is cleared and "change_choosenot" is posted, so
     * any unselected row marks the page as not fully chosen. With no list for the position,
     * nothing is posted.
     */
    public void checkedChange(final User19BaseUI holder, final User19BrowseBean bean) {
        boolean isChoose = false;
        List<User19BrowseBean> mList = null;
        if (delete_state != null) {
            mList = delete_state.get(currentPosition);
        }
        if (mList != null) {
            if (mList != null && mList.contains(bean)) {
                isChoose = true;
                ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
            } else {
                ModUserCenterDefaultFavoriteActivity.setChoose(false);
                EventUtil.getInstance().post(sign, "change_choosenot", null);
            }
        }

        // The bean is stored as the checkbox tag so that setCheckState reads the row's current
        // item from the view, even after the holder has been recycled for another bean.
        holder.retrieveView(R.id.user19_favor_checkbox).setTag(bean);
        ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setChecked(isChoose);
        ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckState(holder, isChecked);
            }
        });
        // A tap anywhere on the row flips the checkbox, which in turn fires the check listener
        // above.
        holder.retrieveView(R.id.user19_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) holder.retrieveView(R.id.user19_favor_checkbox);
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    /**
     * Checking a box adds its bean once to the position's list, creating the list if needed. When
     * the list size reaches items.size(), "change_choose" is posted with the whole map; for
     * example, with 4 items, checking the fourth sends it. Unchecking clears the choose flag,
     * posts "change_choosenot" and removes the bean.
     */
    private void setCheckState(User19BaseUI holder, boolean isChecked) {
        User19BrowseBean bean = (User19BrowseBean) holder.retrieveView(R.id.user19_favor_checkbox).getTag();
        if (isChecked) {
            ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
            List<User19BrowseBean> mList = delete_state.get(currentPosition);
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (!mList.contains(bean)) {
                mList.add(bean);
            }
            delete_state.put(currentPosition, mList);
            if (delete_state.get(currentPosition).size() == items.size()) {
                EventUtil.getInstance().post(sign, "change_choose", delete_state);
            }
        } else {
            ModUserCenterDefaultFavoriteActivity.setChoose(false);
            EventUtil.getInstance().post(sign, "change_choosenot", null);
            ((CheckBox) holder.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            List<User19BrowseBean> mList = delete_state.get(currentPosition);
            if (mList != null) {
                mList.remove(bean);
            }
            delete_state.put(currentPosition, mList);
        }
    }
}
