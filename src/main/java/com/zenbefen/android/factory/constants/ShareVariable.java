package com.zenbefen.android.factory.constants;

/**
 * Share settings: the address prefix of shared pages ("" to share the content's own address).
 */
public class ShareVariable {

    public static String share_url_prefix = "";
}
