/*
 * Expandable list adapter that shows the groups of an AuthGroupListBean as headers and their
 * MediaInfoGroupsBean entries as children, and lets the user pick children into a multi-selection
 * list. Rows are bound through holders stored in each view's tag. Child rows compare ids against
 * selectedGroups to set the check mark, and a tap goes to onChildItemClick, which edits that list
 * and flips the mark. Header indicators are remembered by position so updateGroupIndicator can
 * swap the arrow.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.modle_media_certification.R;

import java.util.ArrayList;

import util.DensityUtil;

public class GroupExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Read on every count and bind and never copied here, so changes need notifyDataSetChanged.
     */
    public AuthGroupListBean authGroups;
    /**
     * Maps a group position to the indicator last bound for it; a recycled header overwrites its
     * entry for the new position, and nothing removes entries.
     */
    public SparseArray<ImageView> indicators;
    /**
     * Current selection, matched by getId() rather than object identity, so beans from another
     * source still mark the matching child.
     */
    public ArrayList<MediaInfoGroupsBean> selectedGroups = new ArrayList<>();

    public ArrayList<MediaInfoGroupsBean> getSelectedGroups() {
        return selectedGroups;
    }

    public GroupExpandableAdapter(AuthGroupListBean authGroups) {
        this.authGroups = authGroups;
        indicators = new SparseArray<>();
    }

    @Override
    public int getGroupCount() {
        return authGroups.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return authGroups.getList().get(groupPosition).getGroups().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return authGroups.getList().get(groupPosition).getName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return authGroups.getList().get(groupPosition).getGroups().get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_indicator, parent, false);
            holder = new GroupViewHolder();
            holder.title = convertView.findViewById(R.id.label_group_indicator);
            holder.indicator = convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(authGroups.getList().get(groupPosition).getName());

        // Recorded on every bind so updateGroupIndicator finds the view now showing this position;
        // the arrow is then set from isExpanded.
        indicators.put(groupPosition, holder.indicator);
        updateGroupIndicator(groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            holder = new ChildViewHolder();
            holder.label = convertView.findViewById(R.id.label_expand_child);
            holder.container = convertView.findViewById(R.id.child_item);
            holder.selectedIcon = convertView.findViewById(R.id.iv_selected);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The first child's divider spans the full width; later children get a 23dp left and 15dp
        // right inset. Both branches set margins because rows are recycled between positions.
        if (childPosition == 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            holder.divider.setLayoutParams(lp);

        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.leftMargin = DensityUtil.dp2px(23);
            lp.rightMargin = DensityUtil.dp2px(15);
            holder.divider.setLayoutParams(lp);
        }
        // Cleared first because a recycled row may still show another child's mark; the loop sets
        // it again if any selected bean shares this child's id.
        holder.selectedIcon.setSelected(false);
        for (MediaInfoGroupsBean bean : selectedGroups) {
            if (bean.getId().equals(authGroups.getList().get(groupPosition).getGroups().get(childPosition).getId())) {
                holder.selectedIcon.setSelected(true);
                break;
            }
        }
        // Set on each bind so the lambda captures this row's current positions, not those of the
        // row it was recycled from.
        holder.container.setOnClickListener(v -> onChildItemClick(holder, groupPosition, childPosition, v));
        holder.label.setText(authGroups.getList().get(groupPosition).getGroups().get(childPosition).getName());
        return convertView;
    }

    /**
     * Toggles the selection of a child group and keeps the selected list in sync.
     */
    public final void onChildItemClick(ChildViewHolder holder, int groupPosition, int childPosition, View view) {
        // The icon's selected state picks the branch, so it must agree with selectedGroups, which
        // getChildView ensures on each bind. Deselecting removes the first bean with a matching
        // id; selecting adds the child unless its id is already present, so no duplicates.
        // Example: with selection [id 7], tapping child 7 removes it and clears the mark; tapping
        // again adds it back.
        if (holder.selectedIcon.isSelected()) {
            for (MediaInfoGroupsBean bean : selectedGroups) {
                if (bean.getId().equals(authGroups.getList().get(groupPosition).getGroups().get(childPosition).getId())) {
                    selectedGroups.remove(bean);
                    break;
                }
            }
        } else {
            boolean find = false;
            for (MediaInfoGroupsBean bean : selectedGroups) {
                if (bean.getId().equals(authGroups.getList().get(groupPosition).getGroups().get(childPosition).getId())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                selectedGroups.add(authGroups.getList().get(groupPosition).getGroups().get(childPosition));
            }
        }
        holder.selectedIcon.setSelected(!holder.selectedIcon.isSelected());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupViewHolder {
        public TextView title;
        public ImageView indicator;
    }

    public static class ChildViewHolder {
        public TextView label;
        public View container;
        public View selectedIcon;
        public View divider;
    }

    /**
     * Expects getGroupView to have run for this position, since a missing entry in indicators
     * yields null.
     */
    public final void updateGroupIndicator(int groupPosition, boolean isExpand) {
        if (isExpand) {
            indicators.get(groupPosition).setImageResource(R.drawable.ic_expand_less);
        } else {
            indicators.get(groupPosition).setImageResource(R.drawable.ic_expand_more);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * A null argument becomes an empty list. The list is kept by reference, so later taps add to
     * and remove from the caller's own list.
     */
    public void setSelectedGroups(ArrayList<MediaInfoGroupsBean> selectedGroups) {
        if (selectedGroups == null) {
            selectedGroups = new ArrayList<>();
        }
        this.selectedGroups = selectedGroups;
        // Redraws all rows so each child's mark is recomputed from the new selection.
        notifyDataSetChanged();
    }
}
