package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.Community3VideoBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factorymodcommunitystyle3.R;

/**
 * Post row with a video: the cover at 2:1 across the row. With a play listener, tapping the cover
 * hands the listener a {@link ListVideoBean} (in the cover's tag) to play in the list; without
 * one, the tap opens the post like the rest of the row.
 */
public class ModCommunityPostItemUI3 extends ModCommunityPostItemBaseUI {

	private ImageView index_img;

	public ModCommunityPostItemUI3(Context context, ViewGroup parent) {
		super(context, LayoutInflater.from(context).inflate(R.layout.community3_post_item3, parent, false));
	}

	@Override
	public void assignView() {
		super.assignView();
		index_img = (ImageView) retrieveView(R.id.index_img);
	}

	@Override
	public void setImageSize() {
		super.setImageSize();
		picWidth = Variable.WIDTH - Util.toDip(24);
		picHeight = picWidth / 2;
		index_img.getLayoutParams().height = picHeight;
	}

	@Override
	public void setData(Community3TopicBean bean, int position) {
		super.setData(bean, position);
		IndexPicBean cover = bean.getVideoImg();
		Community3VideoBean other = firstVideo(bean);
		if (cover == null && other != null) {
			cover = other.getVideoImg();
		}
		if (cover != null) {
			ModCommunity3CommonUtil.loadImage(mContext, cover, index_img, picWidth, picHeight, 0);
		} else {
			index_img.setImageDrawable(null);
		}
	}

	@Override
	public void setVideoListener(View.OnClickListener listener, int position) {
		super.setVideoListener(listener, position);
		String url = itemBean.getM3u8();
		if (TextUtils.isEmpty(url) && firstVideo(itemBean) != null) {
			url = firstVideo(itemBean).getSource();
		}
		if (listener == null || TextUtils.isEmpty(url)) {
			index_img.setTag(null);
			index_img.setOnClickListener(null);
			index_img.setClickable(false);
			return;
		}
		ListVideoBean video = new ListVideoBean();
		video.setUrl(url);
		video.setPosition(position);
		video.setTitle(itemBean.getTitle());
		video.setId(itemBean.getId());
		video.setContent_url(itemBean.getContent_url());
		if (itemBean.getVideoImg() != null) {
			video.setImg_url(itemBean.getVideoImg().getUrl());
		}
		index_img.setTag(video);
		index_img.setOnClickListener(listener);
	}

	private static Community3VideoBean firstVideo(Community3TopicBean bean) {
		return bean.getVideoList() != null && !bean.getVideoList().isEmpty() ? bean.getVideoList().get(0) : null;
	}
}
