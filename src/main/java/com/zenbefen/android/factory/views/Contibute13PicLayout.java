/*
 * Shows up to four pictures from a list of URLs inside one inflated layout that holds four image
 * views. The layout is inflated and added to this frame once, at construction. After that, setData
 * chooses which of the four views are visible and splits a picture box between them. The box
 * defaults to 72dp square; setImageSize only takes effect for later setData calls. Each visible
 * view gets its size written into its layout params, and the image is then loaded at that same
 * size through ImageLoaderUtil.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;

public class Contibute13PicLayout extends FrameLayout {
	private ImageView pic1, pic2, pic3, pic4;
	private View view;
	private ArrayList<String> pics;
	private int picWidth, picHeight;
	private Context context;

	public Contibute13PicLayout(Context cx) {
		super(cx);
		init(cx);
	}

	public Contibute13PicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public Contibute13PicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context cx) {
		this.context = cx;
		// The layout is inflated with no parent, so it gets no layout params from one; it is given
		// wrap-content params before it is added to this frame.
		view = LayoutInflater.from(context).inflate(R.layout.contribute13_pic_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		pics = new ArrayList<>();
		// The picture box defaults to 72dp by 72dp, converted to pixels.
		picWidth = Util.dip2px(72);
		picHeight = Util.dip2px(72);
		initViews();
		addView(view);
	}

	private void initViews() {
		pic1 = (ImageView) view.findViewById(R.id.pic1);
		pic2 = (ImageView) view.findViewById(R.id.pic2);
		pic3 = (ImageView) view.findViewById(R.id.pic3);
		pic4 = (ImageView) view.findViewById(R.id.pic4);
	}

	/**
	 * Only stores the box size, so it must be called before setData to change how pictures are
	 * sized.
	 */
	public void setImageSize(int width, int height) {
		picWidth = width;
		picHeight = height;
	}

	/**
	 * Layout depends on the size of the argument only. It needs at least one URL: an empty list
	 * reaches the default branch and get(0) throws. URLs past the fourth are ignored. With a 72px
	 * box, two pictures are 36x72 each. Three pictures give the first 36x72 and the other two
	 * 36x36. Four or more give four 36x36 cells.
	 */
	public void setData(ArrayList<String> pics) {
		this.pics.addAll(pics);
		int size = pics.size();
		switch (size) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.GONE);
				pic3.setVisibility(View.GONE);
				pic4.setVisibility(View.GONE);
				setLayoutParams(pic1, pics.get(0), picWidth, picHeight);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.VISIBLE);
				pic3.setVisibility(View.GONE);
				pic4.setVisibility(View.GONE);
				setLayoutParams(pic1, pics.get(0), picWidth / 2, picHeight);
				setLayoutParams(pic2, pics.get(1), picWidth / 2, picHeight);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.VISIBLE);
				// For three pictures the third URL goes into pic4, and pic3 stays hidden.
				pic3.setVisibility(View.GONE);
				pic4.setVisibility(View.VISIBLE);
				setLayoutParams(pic1, pics.get(0), picWidth / 2, picHeight);
				setLayoutParams(pic2, pics.get(1), picWidth / 2, picHeight / 2);
				setLayoutParams(pic4, pics.get(2), picWidth / 2, picHeight / 2);
				break;
			default:
				pic1.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.VISIBLE);
				pic3.setVisibility(View.VISIBLE);
				pic4.setVisibility(View.VISIBLE);
				setLayoutParams(pic1, pics.get(0), picWidth / 2, picHeight / 2);
				setLayoutParams(pic2, pics.get(1), picWidth / 2, picHeight / 2);
				setLayoutParams(pic3, pics.get(2), picWidth / 2, picHeight / 2);
				setLayoutParams(pic4, pics.get(3), picWidth / 2, picHeight / 2);
				break;
		}
	}

	/**
	 * The view's existing layout params are changed in place, and the same width and height are
	 * passed to the image loader so that the loaded image matches the view.
	 */
	private void setLayoutParams(ImageView pic, String url, int width, int height) {
		pic.getLayoutParams().width = width;
		pic.getLayoutParams().height = height;
		ImageLoaderUtil.loadingImg(context, url, pic,width,height);
	}
}
