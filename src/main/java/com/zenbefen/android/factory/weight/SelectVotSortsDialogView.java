/*
 * The same list picker as SelectEventSortsDialogView, built on CommunityStyle4SortsWheelAdapter.
 * The wheel reports each index change to onChanged, which keeps the matching list item in bean.
 * The OK button passes that item to OnItemSelectListener.confirm, while cancel calls cancle.
 * Removing the panel after either button is up to the listener.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CommunityStyle4SortsWheelAdapter;
import com.zenbefen.android.factory.bean.CommunityStyle4EventVotingColumnBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle4.R;

import java.util.ArrayList;
import java.util.List;

public class SelectVotSortsDialogView extends LinearLayout implements
		OnWXWheelChangedListener {
	private OnItemSelectListener selectListener;
	private List<CommunityStyle4EventVotingColumnBean> items = new ArrayList<CommunityStyle4EventVotingColumnBean>();
	/**
	 * The current pick, preset to the first entry so that confirming without scrolling returns it.
	 */
	private CommunityStyle4EventVotingColumnBean bean;

	public SelectVotSortsDialogView(Context context,
			List<CommunityStyle4EventVotingColumnBean> list) {
		super(context);
		init(context, list);
	}

	public SelectVotSortsDialogView(Context context,
			List<CommunityStyle4EventVotingColumnBean> list, AttributeSet attrs) {
		super(context, attrs);
		init(context, list);
	}

	private void init(Context context,
			List<CommunityStyle4EventVotingColumnBean> list) {
		// Stored by reference, so onChanged looks items up in the same list the adapter renders.
		items = list;
		View v = LayoutInflater.from(context).inflate(
				R.layout.community4_dialog_select_topic, null);
		TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
		TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancel);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		Community4WheelView topic_list = (Community4WheelView) v
				.findViewById(R.id.topic_list);
		topic_list.addChangingListener(this);
		CommunityStyle4SortsWheelAdapter dialogAdapter = new CommunityStyle4SortsWheelAdapter(
				context, list);
		// Needs at least one entry, because get(0) throws on an empty list.
		bean = list.get(0);
		topic_list.setViewAdapter(dialogAdapter);
		dialogAdapter.setTextColor(Color.BLACK);
		topic_list.setVisibleItems(5);
		tv_ok.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {

				// With no listener registered, OK does nothing.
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
		// The inflated layout was built without a parent, so it is added here as this view's only
		// child.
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

		// An out-of-range index keeps the last valid selection.
		if (newValue < items.size() ) {
			bean = items.get(newValue);
		}

	}
}
