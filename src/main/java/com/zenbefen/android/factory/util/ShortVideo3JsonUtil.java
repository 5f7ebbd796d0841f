/*
 * Turns a short-video feed response into a list of ShortVideo3Bean objects. getShortVideoList
 * parses the response text, stores its "offset" in the shared static field and passes the "list"
 * array to getItemBeanList, which calls getItemBean once per element. getItemBean copies the flat
 * string fields and merges the server praise count with a locally stored one. It rewrites the ids
 * of items whose "from" is "youliao" and builds image and video URLs from
 * host/dir/filepath/filename parts, with getSubscribe filling the nested subscription. An
 * exception inside getItemBean leaves that bean partly filled, and the bean is still returned.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideo3JsonUtil {

    /**
     * Holds the "offset" of the most recent response parsed by getShortVideoList and is shared by
     * every caller; it starts at "0", and a response without "offset" sets it to an empty string,
     * because optString returns "" for a missing key.
     */
    public static String offset = "0";

    /**
     * Each index yields one bean in order; optJSONObject gives null for an element that is not an
     * object, and an exception partway through stops the loop and returns the beans built so far.
     */
    public static ArrayList<ShortVideo3Bean> getItemBeanList(JSONArray array) {
        ArrayList<ShortVideo3Bean> mList = new ArrayList<>();
        try {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                mList.add(getItemBean(array.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static ShortVideo3Bean getItemBean(JSONObject obj) {
        ShortVideo3Bean bean = new ShortVideo3Bean();
        try {
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
            bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
            bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
            bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
            bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
            bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
            bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
            bean.setShare_num(JsonUtil.parseJsonBykey(obj, "share_num"));

            //点赞加本地
            String praiseStr = JsonUtil.parseJsonBykey(obj, "praise_num");
            // A missing or empty praise_num counts as 0 before the local count is merged in.
            int praiseNum = TextUtils.isEmpty(praiseStr) ? 0 : ConvertUtils.toInt(praiseStr);
            // module_id is only rewritten further down, so the "youliao" key is picked here
            // directly; this makes the local lookup use the same module key that isPraise uses
            // after the rewrite.
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), TextUtils.equals(JsonUtil.parseJsonBykey(obj, "from"), "youliao") ? "youliao" : bean.getModule_id());
            if (praiseBean != null) {
                // The larger of the two counts wins, e.g. server "5" and local record "6" give
                // "6", while server "9" and local "6" keep "9".
                praiseNum = Math.max(praiseNum, ConvertUtils.toInt(praiseBean.getPraiseNum()));
            }
            bean.setPraise_num(String.valueOf(praiseNum));
            bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "is_praise"));
            bean.setIsTop(JsonUtil.parseJsonBykey(obj, "is_top"));

            bean.setDuration(JsonUtil.parseJsonBykey(obj, "format_duration"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));

            bean.setFrom(JsonUtil.parseJsonBykey(obj, "from"));
            bean.setChannelTag(JsonUtil.parseJsonBykey(obj, "channelTag"));

            bean.setThird_id(JsonUtil.parseJsonBykey(obj, "third_id"));
            bean.setThird_sec_id(JsonUtil.parseJsonBykey(obj, "third_sec_id"));
            bean.setInfoId(JsonUtil.parseJsonBykey(obj, "infoId"));
            //如果是优聊，用infoId替换content_id，并改写module_id,bundle_id
            if (TextUtils.equals(bean.getFrom(), "youliao")) {
                bean.setModule_id("youliao");
                bean.setBundle_id("youliao");
                bean.setContent_id(bean.getInfoId());
            }
            // Runs after the youliao rewrite, so those items are checked under module "youliao"
            // rather than their server module_id.
            bean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id()));
            // Has its own try so that a bad subscribe object does not skip the image, video and
            // index_pics parsing below.
            try {
                bean.setSubscribeBean(getSubscribe(obj.optJSONObject("subscribe")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // indexpic is read as a string and parsed again; if it is not valid JSON text, the
                // constructor throws, the empty catch swallows it and imgUrl stays unset.
                JSONObject indexpicObj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                bean.setImgUrl(JsonUtil.parseJsonBykey(indexpicObj, "host") + JsonUtil.parseJsonBykey(indexpicObj, "dir") + JsonUtil.parseJsonBykey(indexpicObj, "filepath") + JsonUtil.parseJsonBykey(indexpicObj, "filename"));
            } catch (Exception e) {

            }
            try {
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                    JSONObject videoObj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                    // Unlike the image URLs, a "/" is inserted between dir and filepath here;
                    // infoType is read from inside the video object, not from the item.
                    bean.setVideo(JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/" + JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename"));
                    bean.setInfoType(JsonUtil.parseJsonBykey(videoObj, "infoType"));
                }
            } catch (Exception e){

            }
            try {
                List<String> listTitle = new ArrayList<>();
                // child_datas is set only when index_pics is non-empty, keeping one URL per
                // picture in array order, built the same way as indexpic.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "index_pics"))) {
                    JSONArray indexPicsArr = new JSONArray(JsonUtil.parseJsonBykey(obj, "index_pics"));
                    int size = indexPicsArr.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject picObj = indexPicsArr.optJSONObject(i);
                        listTitle.add(JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename"));
                    }
                    bean.setChild_datas(listTitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Never returns null: any exception is caught and the bean filled so far is returned, which
     * may leave later fields such as indexpic unset.
     */
    public static SubscribeBean getSubscribe(JSONObject object) {
        SubscribeBean subscribeBean = new SubscribeBean();
        try {
            subscribeBean.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
            subscribeBean.setSort_id(JsonUtil.parseJsonBykey(object, "sort_id"));
            subscribeBean.setName(JsonUtil.parseJsonBykey(object, "name"));
            subscribeBean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            subscribeBean.setIs_subscribe(JsonUtil.parseJsonBykey(object, "is_subscribe"));
            subscribeBean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
            JSONObject indexPicsObj = object.optJSONObject("indexpic");
            subscribeBean.setIndexpic(JsonUtil.parseJsonBykey(indexPicsObj, "host") + JsonUtil.parseJsonBykey(indexPicsObj, "dir") + JsonUtil.parseJsonBykey(indexPicsObj, "filepath") + JsonUtil.parseJsonBykey(indexPicsObj, "filename"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribeBean;
    }

    /**
     * Returns an empty list when the text is not valid JSON or "list" is missing or empty; offset
     * is updated before that check, so an empty page still moves it, while unparsable text leaves
     * it unchanged.
     */
    public static ArrayList<ShortVideo3Bean> getShortVideoList(String responseInfo) {
        ArrayList<ShortVideo3Bean> list = new ArrayList<>();
        try {
            JSONObject b_obj = new JSONObject(responseInfo);
            JSONArray listArr = b_obj.optJSONArray("list");
            offset = b_obj.optString("offset");
            if (listArr != null && listArr.length() > 0) {
                list = getItemBeanList(listArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
