package com.zenbefen.android.factory.comp.utils;

/**
 * 红包链接判断
 */
public class RedPacketUtil {

    /** Whether the link opens a red packet (its path names "red-packet"). */
    public static boolean checkRedPacket(String link) {
        return link != null && link.contains("red-packet");
    }
}
