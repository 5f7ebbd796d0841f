/*
 * Shared helpers for community 3 screens. They adjust a topic's praise flag and count in memory,
 * load images, shorten large counts, and build share and comment Bundles. They also send
 * post-praise and follow requests. Both network actions first require Variable.SETTING_USER_TOKEN;
 * without it they show a toast, start login and send nothing. Results go back through the two
 * listener interfaces, and a successful follow also updates SubscribeActionUtil.careMap and posts
 * a "community3_attention_action" event.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Community3HarvestItemBean;
import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModCommunity3CommonUtil {

    public static final String ACTION_COMMENT_SUCCESS = "community3_comment_success";//评论成功
    public static final String ACTION_SEND_TOPIC = "community3_send_topic";//发主题成功
    public static final String ACTION_SEND_POST = "community3_send_post";//发帖子成功

    /**
     * Both callbacks receive the praise state that was requested, i.e. the opposite of the state
     * passed in, whether the request succeeded or not.
     */
    public interface TopicPaiseListenter{
        public abstract void success(boolean type);
        public abstract void error(boolean type);
    }

    /**
     * success receives the new follow state, the opposite of the isAttention passed in; error
     * carries no state.
     */
    public interface IForumAttionListenter{
        public abstract void success(boolean type);
        public abstract void error();
    }

    /**
     * Only changes the bean in memory, e.g. count "7" becomes "8" and is_praised becomes "1".
     */
    public static void addPraise(Community3TopicBean topicBean){
        topicBean.setIs_praised("1");
        topicBean.setPraise_num(""+(ConvertUtils.toInt(topicBean.getPraise_num())+1));
    }

    public static void reducePraise(Community3TopicBean topicBean){
        topicBean.setIs_praised("0");
        // The count is floored at zero: "0" would become -1, so "0" is stored instead.
        topicBean.setPraise_num((ConvertUtils.toInt(topicBean.getPraise_num())-1>=0?""+(ConvertUtils.toInt(topicBean.getPraise_num())-1):"0"));
    }

    /**
     * Same flow as the style 4 loader, but a default_id of 0 selects the loading_50 placeholder.
     */
    public static void loadImage(Context mContext,IndexPicBean indexPicBean,ImageView imageView,int width,int height,int default_id){
        if(default_id == 0){
            default_id = ImageLoaderUtil.loading_50;
        }
        if(indexPicBean == null){
            imageView.setImageResource(default_id);
            return;
        }
        if(Util.isEmpty(indexPicBean.getUrl())){
            imageView.setImageResource(default_id);
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put(ImageLoaderUtil.IMAGE_URL,TextUtils.isEmpty(indexPicBean.getUrl())?"":indexPicBean.getUrl());
        String imagewidth = (Util.isEmpty(indexPicBean.getImgwidth())?null:indexPicBean.getImgwidth());
        String imageheight = (Util.isEmpty(indexPicBean.getImgheight())?null:indexPicBean.getImgheight());
        options.put(ImageLoaderUtil.PLEASE_HOLDER,default_id);
        options.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT,imagewidth+","+imageheight);
        options.put(ImageLoaderUtil.WIDTH_HEIGHT,width+","+height);

        ImageLoaderUtil.loadingImg(mContext,imageView,options,null);
    }

    /**
     * Counts above 10000 are divided by 10000 and rounded to one decimal by ConvertUtils.round
     * with the "万" suffix, e.g. 12345 gives 1.2345 and "1.2万"; exactly 10000 stays "10000" because
     * the test is strict, and negative values give "0".
     */
    public static String getNum(String str){
        int num = ConvertUtils.toInt(str);
        if(num > 10000) {
            double value = (num *1.0/10000);
            return ConvertUtils.round((float) value,1)+"万";
        }else{
            return num>=0?""+num:"0";
        }
    }

    /**
     * Returns null for a null bean or an empty title. When share_url_prefix is set, the link comes
     * from ShareUtils.getShareLink; otherwise it starts from the bean's content_url and is changed
     * only when bundle_id is non-empty.
     */
    public static Bundle getShareBundle(Community3HarvestItemBean harvestItemBean) {
        if(harvestItemBean == null || TextUtils.isEmpty(harvestItemBean.getTitle())){
            return null;
        }
        String content_url = "";
        if(!TextUtils.isEmpty(ShareVariable.share_url_prefix)){
            content_url = ShareUtils.getShareLink(harvestItemBean.getModule_id(),harvestItemBean.getId(),null,null);
        }else{
            content_url = Util.isEmpty(harvestItemBean.getContent_url()) ? "" : harvestItemBean.getContent_url();
            String HG_Out_Link = "";
            if(!TextUtils.isEmpty(harvestItemBean.getBundle_id())) {
                // Only vod, news and tuji get an out-link path; any other bundle id leaves
                // HG_Out_Link empty.
                if(TextUtils.equals(harvestItemBean.getBundle_id(),"vod")){
                    HG_Out_Link = "vod/VideoDetail";
                }else if(TextUtils.equals(harvestItemBean.getBundle_id(),"news")){
                    HG_Out_Link = "news/NewsDetail";
                }else if(TextUtils.equals(harvestItemBean.getBundle_id(),"tuji")){
                    HG_Out_Link = "tuji/PhotosDetail";
                }
                if(TextUtils.isEmpty(Variable.SHARE_Default_Link)){
                    if(content_url.contains("?")) {
                        content_url = content_url + "&_hgOutLink=" + HG_Out_Link + "&id=" + harvestItemBean.getId();
                    }else{
                        content_url = content_url + "?_hgOutLink=" + HG_Out_Link + "&id=" + harvestItemBean.getId();
                    }
                }else{
                    // With a default link configured, vod and news both map to the pages/news
                    // page; other bundle ids keep content_url unchanged.
                    if(TextUtils.equals(harvestItemBean.getBundle_id(),"vod")){
                        content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + harvestItemBean.getId();
                    }else if(TextUtils.equals(harvestItemBean.getBundle_id(),"news")){
                        content_url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + harvestItemBean.getId();
                    }else if(TextUtils.equals(harvestItemBean.getBundle_id(),"tuji")){
                        content_url = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + harvestItemBean.getId();
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", harvestItemBean.getId());
        bundle.putString("content_url", content_url);
        bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(harvestItemBean.getBrief()));
        bundle.putString("title", harvestItemBean.getTitle() + Variable.titlePostfix);
        // The share picture URL is requested at 640 by 480, converted through Util.toDip.
        bundle.putString("pic_url",Util.getImageUrlByWidthHeight(harvestItemBean.getImgUrl(),Util.toDip(640), Util.toDip(480)));
        bundle.putBoolean("showCopyLink", false);
        return bundle;
    }

    /**
     * Returns null for a null bean. The post id fills both "id" and "bbs_forumid", and pic_url is
     * added only when the index picture has a non-null URL.
     */
    public static Bundle getPostShareBundle(Community3TopicBean beans) {
        if(beans == null){
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", beans.getId());
        bundle.putString("bbs_forumid", beans.getId());
        bundle.putString("title", beans.getTitle());
        bundle.putString("content", beans.getContent());
        bundle.putString("content_url", beans.getContent_url());
        bundle.putBoolean("showCopyLink", false);
        if(beans.getIndexPicBean() != null && beans.getIndexPicBean().getUrl() != null){
            bundle.putString("pic_url", beans.getIndexPicBean().getUrl());
        }
        return bundle;
    }

    /**
     * bean must not be null, since its getters are called directly before the statistics helper's
     * null check is reached.
     */
    public static Bundle getCommentBundle(Community3HarvestItemBean bean){
        Bundle bundle = new Bundle();
        bundle.putString("cmid", bean.getId());
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("content_id", bean.getContent_fromid());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("column_name", bean.getColumn_name());
        bundle.putString("content_title", bean.getTitle());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(bean));
        return bundle;
    }

    /**
     * Returns null only for a null item; content_type is always the CloudContentType.content
     * value.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(Community3HarvestItemBean itemBean) {
        CloudStatisticsShareBean shareBean = null;
        if (itemBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(itemBean.getSite_id());
            shareBean.setBundle_id(itemBean.getBundle_id());
            shareBean.setColumn_id(itemBean.getColumn_id());
            shareBean.setColumn_name(itemBean.getColumn_name());
            shareBean.setContent_fromid(itemBean.getContent_fromid());
            shareBean.setContent_id(itemBean.getContent_id());
            shareBean.setPublish_time(itemBean.getPublish_time());
            shareBean.setTitle(itemBean.getTitle());
            shareBean.setModule_id(itemBean.getModule_id());
            shareBean.setContent_type(String.valueOf(CloudContentType.content));
            shareBean.setId(itemBean.getId());
        }
        return shareBean;
    }

    /**
     * Without a login token, this shows a toast and starts login; after a successful login it
     * posts "praise_login_success" under sign, and the praise request itself is not sent.
     */
    public static void clickPraisePostAction(final Context mContext, final String sign, Map<String,String> api_data, final boolean isPraised, String id,final TopicPaiseListenter listenter) {

        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "请先登录", 0);
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    EventUtil.getInstance().post(sign, "praise_login_success", "");
                }
            });
            return;
        }
        String url = "";
        // An already praised post is un-praised by adding op=del; otherwise the same endpoint adds
        // a praise.
        if (isPraised) {
            url = ConfigureUtils.getUrl(api_data, "bbs_post_praise") + "&post_id=" + id +"&op=del";

        } else {
            url = ConfigureUtils.getUrl(api_data, "bbs_post_praise") + "&post_id=" + id;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // Success is judged only by a non-empty response that does not contain
                // "ErrorCode"; no JSON is parsed.
                if (!TextUtils.isEmpty(response) && !response.contains("ErrorCode")) {
                    if(listenter != null){
                        listenter.success(!isPraised);
                    }
                } else {
                    if (listenter != null) {
                        listenter.error(!isPraised);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorInfo) {
                // A network failure does not call the listener, and mContext must be an Activity
                // for this cast.
                ValidateHelper.showFailureError((Activity) mContext, errorInfo);
            }
        });

    }

    /**
     * Unlike post praise, the endpoints are looked up in the map parsed from api_data's "api"
     * entry; when api_data is null, a null map is passed to getUrl.
     */
    public static void clickAttentionAction(final Context mContext, final String sign, Map<String,String> api_data, final boolean isAttention, final String uorf_id, final IForumAttionListenter listenter) {

        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "请先登录", 0);
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
            return;
        }
        Map<String, String> map = null;
        if (api_data != null){
            map = ConfigureUtils.toMap(api_data.get("api"));
        }

        String url = "";
        // An existing follow is removed through bbs_care_deleteCare; otherwise bbs_care_care adds
        // one, both with care_type=1.
        if (isAttention) {
            url = ConfigureUtils.getUrl(map, "bbs_care_deleteCare") + "&uorf_id=" + uorf_id + "&care_type=1";

        } else {
            url = ConfigureUtils.getUrl(map, "bbs_care_care") + "&care_type=1&uorf_id=" + uorf_id;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if "care" is missing, which skips the careMap update,
                        // the event and the listener, leaving only the stack trace.
                        CustomToast.showToast(mContext, jsonObject.getString("care"), 102);

                        Bundle bundle = new Bundle();
                        bundle.putString("id", uorf_id);
                        bundle.putBoolean("is_care", !isAttention);
                        // Records the new state by uorf_id before the event is posted.
                        SubscribeActionUtil.careMap.put(uorf_id, !isAttention);
                        EventUtil.getInstance().post("community3_attention_sign", "community3_attention_action", bundle);
                        if(listenter != null){
                            listenter.success(!isAttention);
                        }

                    } catch (JSONException e) {
                       e.printStackTrace();
                    }

                } else {
                    if (listenter != null) {
                        listenter.error();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorInfo) {
                // The listener is told first, then the failure is shown; mContext must be an
                // Activity for the cast.
                if (listenter != null) {
                    listenter.error();
                }
                ValidateHelper.showFailureError((Activity) mContext, errorInfo);
            }
        });

    }

}
