/*
 * A picker panel for choosing one item from a list. init inflates a layout that holds a title, a
 * Community4WheelView and OK and cancel buttons, and it registers this view as the wheel's change
 * listener. Each wheel move stores the item at the new index in bean. OK hands that bean to the
 * OnItemSelectListener, while cancel only calls cancle; showing and closing the panel is left to
 * the listener.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityStyle4EventSortsWheelAdapter;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;

import java.util.ArrayList;
import java.util.List;

public class SelectEventSortsDialogView extends LinearLayout implements
		OnWXWheelChangedListener {
	private OnItemSelectListener selectListener;
	private List<CommunityStyle4EventVotingColumnBean> items = new ArrayList<CommunityStyle4EventVotingColumnBean>();
	/**
	 * The currently selected item; it starts at the first list entry, so OK works before the wheel
	 * is moved.
	 */
	private CommunityStyle4EventVotingColumnBean bean;

	public SelectEventSortsDialogView(Context context, String title,
			List<CommunityStyle4EventVotingColumnBean> list) {
		super(context);
		init(context, title, list);
	}

	public SelectEventSortsDialogView(Context context, String title,
			List<CommunityStyle4EventVotingColumnBean> list, AttributeSet attrs) {
		super(context, attrs);
		init(context, title, list);
	}

	private void init(Context context, String title,
			List<CommunityStyle4EventVotingColumnBean> list) {
		// Keeps the caller's list instead of the empty initial ArrayList, so onChanged indexes the
		// same list the adapter shows.
		items = list;
		View v = LayoutInflater.from(context).inflate(
				R.layout.community4_dialog_select_topic, null);
		TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
		TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancel);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(title);
		Community4WheelView topic_list = (Community4WheelView) v
				.findViewById(R.id.topic_list);
		topic_list.addChangingListener(this);
		CommunityStyle4EventSortsWheelAdapter dialogAdapter = new CommunityStyle4EventSortsWheelAdapter(
				context, list);
		// The list must hold at least one item, because get(0) on an empty list throws.
		bean = list.get(0);
		topic_list.setViewAdapter(dialogAdapter);
		dialogAdapter.setTextColor(Color.BLACK);
		topic_list.setVisibleItems(5);
		tv_ok.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {

				if (selectListener != null) {
					selectListener.confirm(bean);
				}
			}
		});
		tv_cancle.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				if (selectListener != null) {
					selectListener.cancle();
				}
			}
		});
		// The layout was inflated with a null root, so it is attached here as this LinearLayout's
		// only child.
		addView(v);
	}

	public void setOnAvatarSelectListener(OnItemSelectListener listener) {
		this.selectListener = listener;
	}

	public interface OnItemSelectListener {
		void confirm(CommunityStyle4EventVotingColumnBean bean);

		void cancle();
	}

	@Override
	public void onChanged(Community4WheelView wheel, int oldValue, int newValue) {

		// An index past the end of the list leaves the previous selection in place.
		if (newValue < items.size() ) {
			bean = items.get(newValue);
		}

	}
}
