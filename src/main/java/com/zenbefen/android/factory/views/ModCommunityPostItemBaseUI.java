/*
 * Acts as the RecyclerView view holder base for community post cards: it binds the author or forum
 * header, time, brief, and praise/comment/share counts, and wires the click actions. Callers must
 * run assignView first, because every other method uses the views it looks up. setAdapter loads
 * the module config keyed by sign and the button color, setShowFormnView chooses forum-style or
 * user-style headers, and both must precede setData and setListener, which read those fields.
 * Subclasses extend assignView, setData and setListener, calling super first, to add picture
 * layouts.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModCommunity3PostAdapter;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 首页帖子类型基类ViewHolder
 *
 */
public class ModCommunityPostItemBaseUI extends RVBaseViewHolder {

	protected CircleImageView topic_avatar;
	protected TextView topic_username;
	protected TextView topic_detail_attention;
	protected TextView topic_pubtime;
	protected TextView topic_content;
	protected LinearLayout favor_layout, comment_layout, share_layout;
	protected ImageView favor_img;
	protected TextView topic_favor_num, topic_comment_num, topic_share_num;
	/**
	 * Picture size in pixels, computed by subclasses for the current item's image layout.
	 */
	protected int picWidth;
	protected int picHeight;

	protected Community3TopicBean itemBean;
	/**
	 * Data index of the bound item, refreshed by setData; click handlers read this field when
	 * clicked, not when registered.
	 */
	protected int position;
	protected ModCommunity3PostAdapter adapter;
	protected Context mContext;
	protected String sign;
	protected Map<String, String> module_data;
	protected Map<String, String> api_data;
	/**
	 * Default color, replaced in setAdapter by the configured button background color, with
	 * #1FADE5 passed as the fallback.
	 */
	protected int buttonColor = 0xff046ffc;
	private boolean showAttention;
	private boolean showFormIndexpic;

	public ModCommunityPostItemBaseUI(Context context, View view) {
		super(view);
		this.mContext = context;
	}

	public void assignView() {
		topic_avatar = (CircleImageView) retrieveView(R.id.topic_avatar);
		topic_username = (TextView) retrieveView(R.id.topic_username);
		topic_pubtime = (TextView) retrieveView(R.id.topic_pubtime);
		topic_content = (TextView) retrieveView(R.id.topic_content);
		favor_layout = (LinearLayout) retrieveView(R.id.topic_favor_layout);
		comment_layout = (LinearLayout) retrieveView(R.id.topic_comment_layout);
		share_layout = (LinearLayout) retrieveView(R.id.topic_share_layout);
		favor_img = (ImageView) retrieveView(R.id.topic_favor_img);
		topic_favor_num = (TextView) retrieveView(R.id.topic_favor_num);
		topic_comment_num = (TextView) retrieveView(R.id.topic_comment_num);
		topic_share_num = (TextView) retrieveView(R.id.topic_share_num);
		topic_detail_attention = (TextView) retrieveView(R.id.topic_detail_attention);
	}

	/**
	 * Only the follow button's visibility is applied here; showFormIndexpic takes effect on the
	 * next setData.
	 */
	public void setShowFormnView(boolean pShowAttention, boolean pShowFormIndexpic) {
		showAttention = pShowAttention;
		showFormIndexpic = pShowFormIndexpic;
		topic_detail_attention.setVisibility(pShowAttention ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ModCommunity3PostAdapter adapter, String sign) {
		this.adapter = adapter;
		this.sign = sign;
		this.module_data = ConfigureUtils.getModuleData(sign);
		// api_data stays null when the module has no config; otherwise it is parsed from the
		// module's "api" entry and later passed to the praise request.
		this.api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
		buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#1FADE5");
	}

	public void setData(Community3TopicBean bean, int position) {
		this.itemBean = bean;
		this.position = position;
		// In forum mode the header shows the forum title, and the avatar falls back to the forum's
		// index picture when the post's avatar is empty; in user mode it shows the user name and
		// avatar with no fallback.
		if (showFormIndexpic) {
			topic_username.setText(bean.getForum_title());
			String url = bean.getAvatar();
			if (!Util.isEmpty(url)) { // api返回了avatar字段 不为空
				ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), topic_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
			} else {
				url = bean.getForum_info_indexpic();
				ImageLoaderUtil.loadingImg(mContext, url, topic_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
			}
		} else {
			topic_username.setText(bean.getUser_name());
			ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), topic_avatar, ImageLoaderUtil.default_avatar, Util.toDip(43), Util.toDip(43));
		}
		topic_pubtime.setText(MXUTimeFormatUtil.getChangeChengTime(bean.getCreate_time()));

		topic_content.setText(bean.getBrief());

		// A praised post gets the filled icon and a red count (#F62A2A), and any other value gets
		// the outline icon and a gray count.
		if (ConvertUtils.toBoolean(bean.getIs_praised())) {
			ThemeUtil.setImageResource(favor_img, R.drawable.community3_post_favored_icon);
			topic_favor_num.setTextColor(Color.parseColor("#F62A2A"));
		} else {
			ThemeUtil.setImageResource(favor_img, R.drawable.community3_post_favor_icon);
			topic_favor_num.setTextColor(Color.parseColor("#999999"));
		}
		topic_favor_num.setText(ModCommunity3CommonUtil.getNum(bean.getPraise_num()));
		// When post_fid is exactly "0" the count comes from comment_count, otherwise from
		// comment_num; for example post_fid "12" shows comment_num.
		topic_comment_num.setText(TextUtils.equals("0", bean.getPost_fid()) ? ModCommunity3CommonUtil.getNum(bean.getComment_count()) : ModCommunity3CommonUtil.getNum(bean.getComment_num()));
		topic_share_num.setText(ModCommunity3CommonUtil.getNum(bean.getShare_num()));

		showSubscribeView(bean);
	}


	private void showSubscribeView(final Community3TopicBean bean) {
		// An is_care of "0" or empty counts as not followed and shows the subscribe label with a
		// stroke border in buttonColor; any other value shows the subscribed label in gray with a
		// fixed background.
		if (TextUtils.equals("0", bean.getIs_care()) || Util.isEmpty(bean.getIs_care())) {
			topic_detail_attention.setText(Variable.subscribe_button_title);
			topic_detail_attention.setTextColor(buttonColor);
			ThemeUtil.setStrokeBg(topic_detail_attention, buttonColor, Util.toDip(12));
		} else {
			topic_detail_attention.setText(Variable.subscribed_button_title);
			topic_detail_attention.setTextColor(ColorUtil.getColor("#999999"));
			topic_detail_attention.setBackgroundResource(R.drawable.community_post_attentioned_bg);
		}
	}

	public void setListener(final Community3TopicBean bean) {
		itemView.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				ModCommunity3GoUtil.goPostDetail(mContext, sign, bean.getId(), position);
			}
		});

		// Only the avatar is null-checked, so the share, comment, favor and follow views must
		// exist in every subclass layout.
		if(topic_avatar != null){
			topic_avatar.setOnClickListener(new OnClickEffectiveListener() {

				@Override
				public void onClickEffective(View v) {
					ModCommunity3GoUtil.goForumDetail(mContext, sign, bean.getForum_id());
				}
			});
		}
		

		share_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				Go2Util.goShareActivity(mContext, sign, ModCommunity3CommonUtil.getPostShareBundle(bean), null);

			}
		});

		comment_layout.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				ModCommunity3GoUtil.goCreateComment(mContext, sign, bean.getId(), "", "");
			}
		});

		topic_detail_attention.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// The current follow state is passed so the action can toggle it; with a null
				// callback, nothing here updates the bean or the button after it completes.
				ModCommunity3CommonUtil.clickAttentionAction(mContext, sign, module_data, ConvertUtils.toBoolean(bean.getIs_care()), bean.getForum_info_id(), null);
			}
		});
		
		favor_layout.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View view) {
				// Sends the current praised state so the request toggles it; on success the bean's
				// count is adjusted locally and the row is redrawn.
				ModCommunity3CommonUtil.clickPraisePostAction(mContext, sign, api_data, ConvertUtils.toBoolean(bean.getIs_praised()), bean.getId(), new ModCommunity3CommonUtil.TopicPaiseListenter() {
					
					@Override
					public void success(boolean isPraise) {
						CustomToast.showToast(mContext, isPraise ? "点赞成功" : "取消点赞成功", 0);
						if (isPraise) {
							ModCommunity3CommonUtil.addPraise(bean);
						}else {
							ModCommunity3CommonUtil.reducePraise(bean);
						}
						// Adds adapter.getStart() to the data position so the refresh targets the
						// adapter row that shows this bean.
						adapter.notifyItemChanged(position + adapter.getStart());
					}
					@Override
					public void error(boolean isPraise) {
						CustomToast.showToast(mContext, isPraise ? "点赞失败" : "取消点赞失败", 0);
					}
				});
			}
		});

	}

	public void setImageSize() {

	}

	/**
	 * 设置视频播放按钮
	 */
	public void setVideoListener(View.OnClickListener listener, int position) {

	}

}
