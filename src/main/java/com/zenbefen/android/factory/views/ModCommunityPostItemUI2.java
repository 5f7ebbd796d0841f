/*
 * Acts as the post view holder that adds a picture area to the base card and chooses a layout from
 * the number of images. A single portrait image is shown alone, scaled to a fixed height; a single
 * landscape image spans the width at half height; two images become squares; three or more fill
 * three squares, with a count badge when pics_num is above 3. Every picture click opens the
 * ImageViewer screen with all image URLs and the tapped index. assignView must run before setData
 * and setListener, because they use the views it looks up.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ModCommunityPostItemUI2 extends ModCommunityPostItemBaseUI {

	private ImageView pic_vertical, pic_1, pic_2, pic_3;
	private LinearLayout pic_layout, picnum_layout;
	private RelativeLayout pic3_layout;
	private TextView pic_nums;
	/**
	 * Portrait-picture box: a third of the screen width after 34dp of margins, and twice that as
	 * the height.
	 */
	private int sPicItemWidth;
	private int sPicItemHeight;

	public ModCommunityPostItemUI2(Context context, ViewGroup parent) {
		super(context, LayoutInflater.from(context).inflate(R.layout.community3_post_item2, parent, false));
		// If toDip(34) gives 102 on a 1080-pixel screen, the width is (1080 - 102) / 3 = 326 and
		// the height is 652.
		sPicItemWidth = (Variable.WIDTH - Util.toDip(34)) / 3;
		sPicItemHeight = sPicItemWidth * 2;
	}

	@Override
	public void assignView() {
		super.assignView();
		pic_layout = (LinearLayout) retrieveView(R.id.pic_layout);
		pic_1 = (ImageView) retrieveView(R.id.pic_1);
		pic_2 = (ImageView) retrieveView(R.id.pic_2);
		pic_3 = (ImageView) retrieveView(R.id.pic_3);
		pic3_layout = (RelativeLayout) retrieveView(R.id.pic3_layout);
		picnum_layout = (LinearLayout) retrieveView(R.id.picnum_layout);
		pic_nums = (TextView) retrieveView(R.id.pic_nums);
		pic_vertical = (ImageView) retrieveView(R.id.pic_vertical);
	}

	@Override
	public void setData(Community3TopicBean bean, int position) {
		super.setData(bean, position);
		if (bean.getImages() != null && bean.getImages().size() > 0) {

			IndexPicBean individualPic = null;
			pic_1.setVisibility(View.VISIBLE);
			// Portrait mode applies only to a lone image; with two or more, even a portrait first
			// image goes into the grid.
			if (bean.getImages().size() == 1) {
				individualPic = bean.getImages().get(0);
			} else {
				individualPic = null;
			}
			if (individualPic != null && individualPic.isVerticalPic()) {
				showVerticalPic(pic_vertical, individualPic);
				pic_vertical.setVisibility(View.VISIBLE);
				pic_layout.setVisibility(View.GONE);
			} else {
				pic_vertical.setVisibility(View.GONE);
				pic_layout.setVisibility(View.VISIBLE);
				if (bean.getImages().size() == 1) {
					pic_2.setVisibility(View.GONE);
					pic3_layout.setVisibility(View.GONE);
					// A lone landscape image: if toDip(24) gives 72 on a 1080-pixel screen, the
					// width is 1008 and the height 504.
					picWidth = Variable.WIDTH - Util.toDip(24);
					picHeight = picWidth / 2;
					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(0), pic_1, picWidth, picHeight, 0);
				} else if (bean.getImages().size() == 2) {
					pic_2.setVisibility(View.VISIBLE);
					pic3_layout.setVisibility(View.GONE);
					picWidth = picHeight = (Variable.WIDTH - Util.toDip(29)) / 2;

					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(0), pic_1, picWidth, picHeight, 0);
					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(1), pic_2, picWidth, picHeight, 0);
				} else {
					pic_2.setVisibility(View.VISIBLE);
					pic3_layout.setVisibility(View.VISIBLE);
					// Only the first three images are loaded; the badge shows the total from
					// pics_num followed by "图" once it exceeds 3.
					picWidth = picHeight = (Variable.WIDTH - Util.toDip(34)) / 3;

					if (ConvertUtils.toInt(bean.getPics_num()) > 3) {
						picnum_layout.setVisibility(View.VISIBLE);
						pic_nums.setText(bean.getPics_num() + "图");
					} else {
						picnum_layout.setVisibility(View.GONE);
					}

					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(0), pic_1, picWidth, picHeight, 0);
					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(1), pic_2, picWidth, picHeight, 0);
					ModCommunity3CommonUtil.loadImage(mContext, bean.getImages().get(2), pic_3, picWidth, picHeight, 0);
				}

				// Only the heights are forced here, so each row matches the computed size while
				// the widths come from the layout.
				pic_1.getLayoutParams().height = picHeight;
				pic_2.getLayoutParams().height = picHeight;
				pic_3.getLayoutParams().height = picHeight;
				pic3_layout.getLayoutParams().height = picHeight;
			}
		}
	}

	/**
	 * Keeps the image's aspect ratio at the fixed height sPicItemHeight; for example a 600x1200
	 * image with a 652-pixel height gets a width of 600 * 652 / 1200 = 326. A size that won't
	 * parse, or a zero height, throws, and the width stays sPicItemWidth.
	 */
	private void showVerticalPic(ImageView imageView, IndexPicBean pic) {
		int widthImageView = sPicItemWidth;
		try {
			int originalWidth = Integer.parseInt(pic.getImgwidth());
			int originalHeight = Integer.parseInt(pic.getImgheight());
			widthImageView = originalWidth * sPicItemHeight / originalHeight;
		} catch (Exception ex) {
		}

		if (imageView.getLayoutParams() != null) {
			imageView.getLayoutParams().width = widthImageView;
			imageView.getLayoutParams().height = sPicItemHeight;
		}

		ModCommunity3CommonUtil.loadImage(mContext, pic, imageView, widthImageView, sPicItemHeight, 0);
	}

	@Override
	public void setListener(final Community3TopicBean bean) {
		super.setListener(bean);

		pic_vertical.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				goPicView(bean, 0);
			}
		});

		pic_1.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				goPicView(bean, 0);
			}
		});

		pic_2.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				goPicView(bean, 1);
			}
		});

		// The third tile's click sits on its container, so taps on the count badge also open index
		// 2.
		pic3_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				goPicView(bean, 2);
			}
		});
	}

	/**
	 * Non-null images contribute their URLs in list order, and the viewer receives them as the
	 * "urls" array along with the starting "position".
	 */
	private void goPicView(Community3TopicBean bean, int position) {
		List<IndexPicBean> beans = bean.getImages();
		java.util.List<String> urls = new ArrayList<String>();
		for (int i = 0; i < beans.size(); i++) {
			if (beans.get(i) != null) {
				urls.add(beans.get(i).getUrl());
			}
		}
		String[] arrayUrls = new String[urls.size()];
		urls.toArray(arrayUrls);
		Bundle bundle = new Bundle();
		bundle.putSerializable("urls", arrayUrls);
		bundle.putInt("position", position);
		Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
	}

}
