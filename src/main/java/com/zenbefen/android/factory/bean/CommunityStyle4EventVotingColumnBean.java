/*
 * Inherits every CommunityColumnBean field and accessor and adds only f_id.
 */
package com.zenbefen.android.factory.bean;

/** 活动分类（bbs_type_list）的一项：栏目字段之外还有上级 id（fid）。 */
public class CommunityStyle4EventVotingColumnBean extends CommunityColumnBean {

    private String f_id;

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }
}
