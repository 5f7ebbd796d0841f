/*
 * Holds string keys for a community module, most of them prefixed with settings_. The fields
 * without final can be reassigned at run time, while IS_FROM_DETAIL, ID and POST_ID are fixed.
 */
package com.zenbefen.android.factory.constant;

public class CommunityStyle4Constants {
	public static String TYPE = "settings_type";
	public static String LIST_SINGLE = "settings_single_list";
	public static String LIST_MULTISELECT= "settings_multiselect";
	public static String LIST_RADIO= "settings_radio";
	public static String LIST_MULTITEXT= "settings_multiText";
	public static String LIST_ATTENCHMENT = "settings_attenchment";
    public static String LIST_SELECTED_TEXT = "settings_selected_text_list";
    public static String LIST_SELECTED_IDS = "settings_selected_list";
    public static String BRIEF = "settings_brief";
    public static String UPDATE = "settings_update";
    public static String VIDEO_BRIEF = "settings_video_brief";
    public static String CHOICE_BEAN = "settings_choice_bean";
    public static final String IS_FROM_DETAIL = "is_from_detail";
    public static final String ID = "id";
    /**
     * POST_ID is post_id here, but CommunityConstants.POST_ID is id, so the two are not
     * interchangeable as keys.
     */
    public static final String POST_ID="post_id";

    public static String SHARE_NOTICE = "";
    public static String CAN_DELETE_MY_POST="";
    public static String CAN_DELETE_MY_COMMENT="";


}
