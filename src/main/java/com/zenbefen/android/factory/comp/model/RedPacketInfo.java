/*
 * A fastjson result of one draw. Only win_value needs an explicit @JSONField name; the others map
 * by field name. Code reading a result must test prize for null first.
 */
package com.zenbefen.android.factory.comp.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 红包抽奖结果：中奖时有 prize（简介、金额、单位），未中奖时 prize 为空，msg 说明原因。
 */
public class RedPacketInfo {
    public Prize prize;
    public String msg;

    public Prize getPrize() {
        return prize;
    }

    public String getMsg() {
        return msg;
    }

    public static class Prize {
        public String brief;
        /**
         * Amount kept as text, not a number.
         */
        @JSONField(name = "win_value")
        public String winValue;
        public String title;

        public String getBrief() {
            return brief;
        }

        public String getWinValue() {
            return winValue;
        }

        public String getTitle() {
            return title;
        }
    }
}
