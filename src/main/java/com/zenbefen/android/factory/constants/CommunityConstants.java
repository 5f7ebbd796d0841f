/*
 * Reads community colors and feature switches for one module from its configuration map. Each
 * accessor looks up one attrs/ key, and the color accessors also draw on the global
 * ConfigureUtils.config_map.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class CommunityConstants {

	public static String SHARE_NOTICE = "";
	public static String CAN_DELETE_MY_POST="";
	public static String CAN_DELETE_MY_COMMENT="";

	public static final String GET_POST_TYPE = "get_post_type";
	public static final String POST_ID = "id";
	
	/**
	 * Reads attrs/button_backgroundcolor from the module map. ConfigureUtils.getMultiColorByMain
	 * also gets the global map, its attrs/colorScheme key and a #ffffff default.
	 */
	public static final int getButtonBg(Map<String, String> map) {
		return ConfigureUtils.getMultiColorByMain(map, ConfigureUtils.config_map,
				"attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff");
	}
	/**
	 * The global attrs/colorScheme value, read with an empty default, is passed as the third
	 * argument for the module's button color.
	 */
	public static final int getMainColor(Map<String, String> map) {
		return ConfigureUtils.getMultiColor(map,
				"attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(
						ConfigureUtils.config_map, "attrs/colorScheme", ""));
	}

	/**
	 * This and the next two accessors return the raw flag string stored under their attrs/ key,
	 * with an empty default.
	 */
	public static final String getHotShot(Map<String, String> map) {
	    return ConfigureUtils.getMultiValue(map, "attrs/hasHotShot","");
    }

	public static final String getEventSign(Map<String, String> map) {
	    return ConfigureUtils.getMultiValue(map, "attrs/hasEvent","");
    }

	public static final String getEventVoteSign(Map<String, String> map) {
		return ConfigureUtils.getMultiValue(map, "attrs/hasVoting","");
	}
}
