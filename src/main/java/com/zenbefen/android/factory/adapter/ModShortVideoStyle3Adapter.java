/*
 * Binds ShortVideo3Bean items into a feed of video cards: a 16:9 cover sized to the screen width,
 * title, duration badge, source or publisher, click and praise counts, and share and praise
 * controls. Each bind builds a ListVideoBean and stores it as a view tag, so an outside play
 * listener can tell which item was tapped. The shortVideoList_isPlay flag picks the tap wiring.
 * When it is true, the cover goes to the listener given through setVideoPlayListener and only the
 * info area opens the detail page; when false, a tap anywhere on the row opens the detail page.
 * Opening the detail page saves the bean through ExtendDBUtil and sends feed and cloud statistics.
 * Share and praise both reuse getCloudStatisticsShareBean for their statistics payload.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModShortVideoStyle3Adapter extends BaseSimpleSmartRecyclerAdapter<ShortVideo3Bean, RVBaseViewHolder> {
    /**
     * Cover width equals Variable.WIDTH, and imageHeight is derived from it at a 0.5625 (9:16)
     * ratio; a width of 1080 gives (int) 607.5 = 607.
     */
    private int imageWidth;
    private int imageHeight;
    private Map<String, String> api_data;
    private String sign;
    private int colorScheme;
    /**
     * True hides the whole click-count block, read from this module's attrs/hideClickNum setting.
     */
    private final boolean hideClickNum;
    /**
     * Chooses between play-in-list tap wiring and open-detail-on-tap wiring in onBindViewHolder.
     */
    private boolean shortVideoList_isPlay;

    /**
     * Must be called before rows are bound; each bind copies whichever listener is current onto
     * the cover, so rows bound earlier keep the old one.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    private OnClickEffectiveListener listener;

    /**
     * Returns null for an out-of-range position instead of throwing, so callers can pass any index
     * taken from scroll state.
     */
    public ShortVideo3Bean getItemBean(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    public ModShortVideoStyle3Adapter(Context context, String sign, Map<String, String> api_data, boolean shortVideoList_isPlay) {
        super(context);
        this.sign = sign;
        this.api_data = api_data;
        this.shortVideoList_isPlay = shortVideoList_isPlay;
        this.imageWidth = Variable.WIDTH;
        this.imageHeight = (int) (imageWidth * 0.5625);
        // Praised-state colour from the global config attrs/colorScheme, defaulting to #FD5056.
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
        hideClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/hideClickNum", ""));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHeaderView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final ShortVideo3Bean newsBean = items.get(position);
        // A fresh ListVideoBean per bind carries the position, video URL and title; it is tagged
        // on the cover image, and in play mode also on the cover layout that the play listener
        // receives.
        final ListVideoBean videoBean = new ListVideoBean();
        videoBean.setPosition(position);
        videoBean.setUrl(newsBean.getVideo());
        videoBean.setTitle(newsBean.getTitle());
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(videoBean);

        holder.setTextView(R.id.short_video3_index_title_tv, newsBean.getTitle());
        holder.setImageView(R.id.short_video3_index_pic_iv, newsBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);

        ConstraintLayout indexPicLayout = (ConstraintLayout) holder.retrieveView(R.id.short_video3_index_pic_layout);
        // The cover layout and image are forced to imageWidth by imageHeight on every bind,
        // whatever the XML sizes are.
        if (indexPicLayout != null) {
            indexPicLayout.getLayoutParams().width = imageWidth;
            indexPicLayout.getLayoutParams().height = imageHeight;
        }
        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }
        // An empty duration hides the badge; otherwise the badge is shown on a rounded 10dp
        // background in #66000000.
        if (Util.isEmpty(newsBean.getDuration())) {
            holder.setVisibiity(R.id.short_video3_time_tv, false);
        } else {
            holder.setVisibiity(R.id.short_video3_time_tv, true);
            holder.setTextView(R.id.short_video3_time_tv, newsBean.getDuration());
            holder.retrieveView(R.id.short_video3_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor("#66000000")));
        }


        final SubscribeBean subscribeBean = newsBean.getSubscribeBean();
        // A publisher with a non-empty name replaces the plain source text; a missing publisher or
        // an empty name falls back to showSource.
        if (subscribeBean != null) {
            if (Util.isEmpty(subscribeBean.getName())) {
                showSource(holder, newsBean);
            } else {
                showSubscribe(holder, subscribeBean);
            }
        } else {
            showSource(holder, newsBean);
        }
        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        // Counts go through ShortVideo3Util.getText for display; the praise tap handler later
        // writes the raw number instead.
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(newsBean.getClick_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(newsBean.getPraise_num()));
        // Praised items use colorScheme and the filled icon, while the others use opaque grey
        // 0xFF999999 and the outline icon.
        if (newsBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0xFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }

        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                String content_url = "";
                // The generated share link is tried only when a share URL prefix is configured; if
                // it is skipped or comes back empty, the item's own content_url is shared.
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    content_url = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                bundle.putString("content_url", Util.isEmpty(content_url) ? newsBean.getContent_url() : content_url);

                String content = "";
                // Share text is the brief, or the title when the brief is empty.
                if (!Util.isEmpty(newsBean.getBrief())) {
                    content = newsBean.getBrief();
                } else {
                    content = newsBean.getTitle();
                }

                // Cards that have a named publisher wrap the text with Variable.briefPrefix and
                // the title with Variable.titlePostfix; the others share the title and text as
                // they are.
                if (subscribeBean != null && !Util.isEmpty(subscribeBean.getName())) { //带头像的分享
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(content));
                    bundle.putString("title", newsBean.getTitle() + Variable.titlePostfix);

                } else {
                    bundle.putString("title", newsBean.getTitle());
                    bundle.putString("content", content);
                }
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(),
                        Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putBoolean("showCopyLink", true);
                bundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });

        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Praise is one-way: a second tap on a praised item does nothing. The flag is set
                // before the count is parsed. If praise_num is not an integer, the count text and
                // colour stay unchanged, but the icon still switches and the praise is still
                // recorded.
                if (!newsBean.isPraise()) {
                    newsBean.setPraise(true);
                    try {
                        int praiseNum = Integer.parseInt(newsBean.getPraise_num());
                        newsBean.setPraise_num(String.valueOf(praiseNum + 1));
                        holder.setTextView(R.id.short_video3_praise_num_tv, newsBean.getPraise_num());
                        holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
                    } catch (Exception e) {

                    }
                    holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
                    CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
                }

            }
        });
        // Play mode: the cover taps go to the external listener with the tagged ListVideoBean,
        // marked vertical when infoType is svideo; the info area opens the detail page.
        if (shortVideoList_isPlay) {
            videoBean.setIsVertical(TextUtils.equals("svideo", newsBean.getInfoType()));
            indexPicLayout.setTag(videoBean);
            indexPicLayout.setOnClickListener(listener);
            holder.retrieveView(R.id.short_video3_info_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });

        } else {
            // Non-play mode: the whole row opens the detail page, and the cover has no listener of
            // its own.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });
        }

    }

    /**
     * Hides the avatar and name and shows the source text only when it is non-empty; this undoes
     * anything showSubscribe set on a recycled holder.
     */
    private void showSource(RVBaseViewHolder holder, ShortVideo3Bean shortVideoBean) {
        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, false);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, false);
        if (Util.isEmpty(shortVideoBean.getSource())) {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, true);
            holder.setTextView(R.id.short_video3_harvest_source_tv, shortVideoBean.getSource());
        }
    }

    /**
     * Shows the 34dp avatar and name and hides the source text. Both the avatar and the name open
     * the publisher page.
     */
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean subscribeBean) {

        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, true);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, true);
        holder.setVisibility(R.id.short_video3_harvest_source_tv, false);

        holder.setImageView(R.id.short_video3_harvest_avatar_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(34), SizeUtils.dp2px(34), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, subscribeBean.getName());
        holder.retrieveView(R.id.short_video3_harvest_avatar_civ).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });
        holder.retrieveView(R.id.short_video3_harvest_name_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });

    }

    /**
     * Opens the harvest page with the publisher's site_id as id; a null bean is ignored.
     */
    private void goSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", subscribeBean.getSite_id());
        Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
    }

    /**
     * Builds the play-list link from id, from and channelTag, and stamps the bean with that link,
     * cssid shortVideo, the current user id and the current time in milliseconds. It saves the
     * bean as JSON under its id through ExtendDBUtil, then navigates with the same link and the
     * bean's outlink. A feed click is tracked only when channelTag is non-empty, and cloud
     * statistics come last.
     */
    private void goDetail(ShortVideo3Bean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("from", bean.getFrom());
        map.put("channelTag", bean.getChannelTag());
        String specialOutLink = Go2Util.join(sign, "ModShortVideoStyle3PlayList", map);
        bean.setSpecial_outlink(specialOutLink);
        bean.setCssid("shortVideo");
        bean.setUser_id(Variable.SETTING_USER_ID);
        bean.setWatch_time("" + System.currentTimeMillis());
        ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModShortVideoStyle3PlayList", map), bean.getOutlink(), "", null);

        if (!TextUtils.isEmpty(bean.getChannelTag())) {
            HogeNewsFeedUtil.trackNewsClick(bean.getId(), bean.getChannelTag(), bean.getInfoType());
        }
        statisticsClick(bean);
    }

    /**
     * A click statistic is sent only for items with a non-empty outlink.
     */
    protected void statisticsClick(ShortVideo3Bean bean) {
        if (!TextUtils.isEmpty(bean.getOutlink())) {
            CloudStatisticsUtil.sendContent(mContext, getCloudStatisticsShareBean(bean), String.valueOf(CloudEvent.click));
        }
    }

    /**
     * Copies the item's identifiers and counts into a statistics bean and replaces each empty
     * field with an empty string. content_id takes infoId when from is youliao and the item id
     * otherwise. If a getter throws, the trace is printed and the partly filled bean is still
     * returned.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean news) {
        CloudStatisticsShareBean css = new CloudStatisticsShareBean();
        try {
            css.setId(Util.isEmpty(news.getId()) ? "" : news.getId());
            css.setSite_id(Util.isEmpty(news.getSite_id()) ? "" : news.getSite_id());
            if (TextUtils.equals("youliao", news.getFrom())) {
                css.setContent_id(Util.isEmpty(news.getInfoId()) ? "" : news.getInfoId());
            } else {
                css.setContent_id(Util.isEmpty(news.getId()) ? "" : news.getId());
            }
            css.setContent_fromid(Util.isEmpty(news.getContent_fromid()) ? "" : news.getContent_fromid());
            css.setTitle(Util.isEmpty(news.getTitle()) ? "" : news.getTitle());
            css.setColumn_id(Util.isEmpty(news.getColumn_id()) ? "" : news.getColumn_id());
            css.setColumn_name(Util.isEmpty(news.getColumn_name()) ? "" : news.getColumn_name());
            css.setBundle_id(Util.isEmpty(news.getBundle_id()) ? "" : news.getBundle_id());
            css.setContent_type(String.valueOf(CloudContentType.content));
            css.setModule_id(Util.isEmpty(news.getModule_id()) ? "" : news.getModule_id());
            css.setPraise_num(Util.isEmpty(news.getPraise_num()) ? "" : news.getPraise_num());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return css;
    }

}
