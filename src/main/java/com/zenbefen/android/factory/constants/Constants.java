package com.zenbefen.android.factory.constants;

/**
 * Names shared between screens: Bundle keys, list types and event actions.
 */
public class Constants {

    /** Bundle key: the title a screen shows. */
    public static final String Title = "title";
    /** Bundle key (int): which variant of a list to load. */
    public static final String Type = "type";
    /** Bundle key: the kind of people list, {@link #follow} or {@link #fans}. */
    public static final String listType = "list_type";
    public static final String follow = "follow";
    public static final String fans = "fans";
    /** Bundle key: the user whose list is shown. */
    public static final String user_id = "user_id";
    /** Bundle key (int): height of the main screen's bottom menu in dp. */
    public static final String MENU_HEIGHT = "menu_height";
    /** Bundle key: the action a login was started for. */
    public static final String ACTION = "action";
    /** Event action: lists reload their data. */
    public static final String RefreshData = "refresh_data";
}
