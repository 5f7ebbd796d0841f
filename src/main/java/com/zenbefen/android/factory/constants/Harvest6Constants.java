/*
 * Collects string keys for type, column, site, subscription and sort ids, plus one for a current
 * position.
 */
package com.zenbefen.android.factory.constants;

public class Harvest6Constants {
    public static final String TYPE_ID = "type_id";
    public static final String COLUMN_ID = "column_id";
    public static final String SITE_ID = "site_id";
    public static final String IS_SUBSCRIBE = "is_subscribe";
    public static final String SORT_ID = "sort_id";
    /**
     * Unlike the others, this value does not match its field name, so refer to it by the constant.
     */
    public static final String harvestCurrentPosition = "harvest6_cur_pos";
}
