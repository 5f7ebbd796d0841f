/*
 * Gathers the string keys for topics, live and on-demand programs, chat and mixed-media columns.
 * These are configuration keys under attrs/, names of detail screens, action strings and request
 * keys.
 */
package com.zenbefen.android.factory.constrants;

public class Constrants {
    public static final String CONFIG_TOPIC_DETAIL = "attrs/topicDetailOutlink";
    public static final String TOPIC_ID = "id";
    /**
     * This is a module path of the form hd/<name>, unlike the bare ModMixMediaStyle19 detail names
     * below.
     */
    public static final String TOPIC_DETAIL = "hd/ModCommunityStyle3TopicDetail";
    /**
     * Each action string is the lowercase form of its constant name, so both sides of an action
     * must use the same constant.
     */
    public static final String ACTION_REFRESH_TOPIC = "action_refresh_topic";
    public static final String ACTION_PLAY_PROGRAM = "action_play_program";
    public static final String ACTION_PLAY_AUDIO_PROGRAM = "action_play_audio_program";

    public static final String ACTION_PLAYING_CLICK = "action_playing_click";
    public static final String ACTION_PLAYING_AUDIO_CLICK = "action_playing_audio_click";
    public static final String ACTION_CHANGE_CHANNEL_VIDEO = "action_change_channel_video";
    public static final String ACTION_CHANGE_CHANNEL_AUDIO = "action_change_channel_audio";
    public static final String ACTION_CHANGE_CHANNEL_AND_TYPE = "action_change_channel_and_type";

    public static final String CHANNEL_SAVE_TIME = "is_audio";
    /**
     * 直播
     */
    public static final String LIVE_BEAN_ID = "id";
    public static final String IS_AUDIO = "is_audio";
    public static final String IS_VIDEO_TYPE = "attrs/isVideoType";
    /**
     * Three detail-screen names, one each for audio, video and complex detail under
     * ModMixMediaStyle19.
     */
    public static final String AUDIO_VOD_DETAIL = "ModMixMediaStyle19VodAudioDetail";
    public static final String VIDEO_VOD_DETAIL = "ModMixMediaStyle19VodVideoDetail";
    public static final String VIDEO_COMPLEX_DETAIL = "ModMixMediaStyle19ComplexDetail";
    public static final String MIX_MEDIA_COLUMN ="attrs/mixmedia_column";//ModMixMediaStyle19

    /**
     * 评论
     */
    public static final String POST_CHAT = "PostChat";
    /**
     * Keys for posting a chat message: the chat room id, the message text and the program id.
     */
    public static final String CHAT_ROOM_ID = "chatroom_id";
    public static final String POST_MESSAGE = "message";
    public static final String LIVE_PROGRAM_ID = "program_id";
    /**
     * Request key for fetching a chat room's messages.
     */
    public static final String API_KEY_GET_CHATROOM_INFO = "get_chatroom_messages";

    /**
     *话题
     */
    public static final String topicAnchorOutlink = "attrs/topicAnchorOutlink";
    /**
     * Configuration key read from attrs/ for the number of rows.
     */
    public static final String NUM_OF_ROWS = "attrs/numberOfRows";
}
