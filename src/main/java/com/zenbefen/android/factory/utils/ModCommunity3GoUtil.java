/*
 * Static helpers that open community screens through Go2Util. Each packs its arguments into a
 * fresh Bundle and joins the caller's sign with a fixed screen name. goCreateComment checks the
 * stored user token first. When there is none, it starts login and calls itself again once login
 * succeeds, so the comment screen opens only for a logged-in user.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

public class ModCommunity3GoUtil {

    /**
     * 参赛话题详情
     */
    public static void goTopicDetail(Context mContext, String sign, String id){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        // Unlike the other helpers, this one goes through startDetailActivity rather than goTo and
        // passes null for the third argument.
        Go2Util.startDetailActivity(mContext,sign, "ModCommunityStyle3TopicDetail",null,bundle);
    }

    /**
     *
     * 帖子详情
     */
    public static void goPostDetail(Context mContext, String sign, String id, int commentCount){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        // The comment count travels under the key position. goPostCommentDetail uses the same keys
        // but targets a different screen name.
        bundle.putInt("position", commentCount);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle3PostDetail1", null),"","",bundle);
    }

    /**
     * 帖子评论详情
     * @param mContext
     * @param sign
     * @param id
     */
    public static void goPostCommentDetail(Context mContext, String sign, String id, int commentCount){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putInt("position", commentCount);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle3PostDetail2", null),"","",bundle);
    }

    /**
     *
     * 话题详情
     */
    public static void goFormDetail(Context context, String sign, Bundle bundle){
        // The caller supplies the whole Bundle and nothing is added to it, so its keys are the
        // caller's responsibility.
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3ForumDetail", null),"","",bundle);
    }

    /**
     *
     * 参赛话题列表
     */
    public static void goTopicListDetail(Context context, String sign, Bundle bundle){
        // Same pattern as goFormDetail: the caller's Bundle is passed through unchanged.
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3HarvestList", null),"","",bundle);
    }

    /**
     * @param sign
     * @param forum_id  版块ID
     * @param isTrends 是否为动态发帖 false 发帖 true 动态
     */
    public static void goSendPostDetail(Context context, String sign,String forum_id,String id,boolean isTrends){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);//帖子ID，编辑需要
        bundle.putString("forum_id",forum_id);//所属版块id 编辑根据此id显示 权限
        bundle.putBoolean("sendTrends",isTrends);// 动态发帖
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3SendPost", null),"","",bundle);
    }

    /**
     * 话题发布
     * @param sign
     */
    public static void goSendTopicDetail(Context context, String sign,String id){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);//帖子ID，编辑需要
        // Only id is sent. Unlike goSendPostDetail, no forum or dynamic flag is added.
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3SendTopic", null),"","",bundle);

    }

    /**
     *
     * 跳到二级板块
     */
    public static void goForumDetail(Context context, String sign, String id){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);//板块id
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3SubForumDetail", null),"","",bundle);
    }

    /**
     * 创建评论
     * @param reply_id 回复评论 不传代表针对帖子
     */
    public static void goCreateComment(Context context, String sign, final String post_id, final String reply_id, final String username) {
        // TextUtils.isEmpty treats both a null and an empty token as logged out.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(context, "请先登录", 0);
            // The callback re-enters this method with the context it receives, so the token check
            // runs again before the screen opens.
            LoginUtil.getInstance(context).goLogin(sign, "login", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    goCreateComment(mContext, sign, post_id, reply_id, username);
                }
            });
            // Nothing opens before login succeeds. If login never succeeds, the comment screen is
            // not shown at all.
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", post_id);// 帖子id
        bundle.putString("reply_id", reply_id);// 回复评论 不传代表针对帖子
        bundle.putString("username", username);// 楼主用户名
        // All three values are put even when null; reply_id null means the comment targets the
        // post.
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle3CreateComment", null), "", "", bundle);

    }
}
